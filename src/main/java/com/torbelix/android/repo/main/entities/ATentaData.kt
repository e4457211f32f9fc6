/*
 * Base whose identity is its id alone: equals and hashCode both use only id, so rows with equal
 * ids are equal whatever their other fields hold.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.Ignore
import java.util.Date
import org.apache.commons.lang3.builder.HashCodeBuilder

abstract class ATentaData(id: Long, state: Byte, creationTime: Date) : ABaseEntity(id, state, creationTime) {
	@Ignore
	constructor() : this(0, 1, Date())

	override fun equals(other: Any?): Boolean = try {
		other is ATentaData && other.id == id
	} catch (e: Exception) {
		false
	}

	override fun hashCode(): Int = HashCodeBuilder(17, 37)
		.append(id).toHashCode()
}
