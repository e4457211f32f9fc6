package com.torbelix.android.components.cm

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.navigation.NavDirections
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository

@Suppress("MemberVisibilityCanBePrivate")
open class CmInterceptionHelper {

    /**
     * Key comes from the text after the last dot of the class name. For a nested class,
     * CmVpn1Fragment$Interception gives "ASB.CM.CmVpn1Fragment$Interception.handled". Renaming the
     * class changes the key and loses stored state.
     */
    val handledKey = "ASB.CM.${this.javaClass.name.substringAfterLast('.')}.handled"
    val propsRepository = retrieveGlobalPropsRepository()

    /**
     * Function that decides if this should intercept or not the current path or UX flow.
     * By default it never intercepts.
     * @param context the current Context
     * @return a boolean whether it should intercept
     */
    @WorkerThread
    open fun shouldIntercept(context: Context?): Boolean = false

    /**
     * Getter function:
     * @return the proper {@link NavDirections} based on the specific CM case, null by default
     */
    open fun getDirection(): NavDirections? = null

    /**
     * Function that sets the [CM] interaction as handled once it has been triggered.
     */
    open fun setHandled() {}

    companion object {
        /**
         * 24 * 60 * 60000 = 86,400,000 ms, one day.
         */
        const val DAY = 24 * 60 * 60000L
    }
}
