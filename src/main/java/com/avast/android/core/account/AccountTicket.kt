/*
 * Models an account ticket as a type tag plus its raw string, serialized through a generated Moshi
 * adapter. Companion helpers turn a type-to-value map or a prefixed raw string into tickets and
 * look up a value by type.
 */
package com.avast.android.core.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountTicket(
	val type: String,
	val value: String,
) {

	companion object {

		fun load(json: Map<String, String>?): List<AccountTicket> {
			val tickets: MutableList<AccountTicket> = ArrayList()
			if (json != null) {
				for ((key, value) in json) {
					tickets.add(AccountTicket(key, value))
				}
			}
			return tickets
		}

		/**
		 * Prefixes are tested in the order DEVT, LICT, NVAT, and the whole string is kept as the
		 * value, so "LICTabc" gives type LICT and value "LICTabc".
		 */
		fun from(ticket: String?): AccountTicket? {
			return when {
				ticket != null && ticket.startsWith(SupportedTicketType.TicketType.DEVT) -> AccountTicket(
					SupportedTicketType.TicketType.DEVT,
					ticket
				)
				ticket != null && ticket.startsWith(SupportedTicketType.TicketType.LICT) -> AccountTicket(
					SupportedTicketType.TicketType.LICT,
					ticket
				)
				ticket != null && ticket.startsWith(SupportedTicketType.TicketType.NVAT) -> AccountTicket(
					SupportedTicketType.TicketType.NVAT,
					ticket
				)
				else -> {
					// unknown ticket type
					null
				}
			}
		}

		fun find(tickets: List<AccountTicket>?, type: String): String? {
			// findLast makes the last entry win when types repeat; a null list or no match yields
			// null.
			return tickets?.findLast { it.type == type }?.value
		}
	}

	@Retention(AnnotationRetention.SOURCE)
	annotation class SupportedTicketType {

		companion object TicketType {
			const val DEVT = "DEVT"
			const val LICT = "LICT"
			const val NVAT = "NVAT"
		}
	}
}
