/*
 * Message that a domain could not be whitelisted, built only when invoked.
 */
package com.torbelix.android.repo.main

internal class WhitelistAddFailureMessage(private val domain: String) : () -> Any {
  override fun invoke() = "could not whitelist $domain"
}
