/*
 * Adds to the manager contract a check for consumers and a download that takes a header and DNS
 * data and may return null.
 */
package com.torbelix.android.services.mimic;

import android.support.annotation.Nullable;

import elbero.DnsData;
import elbero.HttpHeader;
import elbero.HttpResponse;

public interface IVaultManager extends IMimicManager {
	boolean hasNoConsumers();

	@Nullable
	HttpResponse download(String s, HttpHeader header, DnsData dnsData);
}
