package com.torbelix.android.sync.job

/**
 * Retrieves data to be used in a synchronization process.
 * */
interface AuxFetcher {

    /**
     * Retrieve byte array data for a provided id and data type
     *
     * @param dataTypeId IModel's data type id
     * @param auxDataId IModel's entity id
     * @return The associated ByteArray data if any
     */
    fun getAuxiliaryData(dataTypeId: Int, auxDataId: String?): ByteArray?
}
