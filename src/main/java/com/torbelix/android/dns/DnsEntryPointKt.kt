/*
 * Lets code outside constructor injection get the DnsManager by looking up DnsEntryPoint on the
 * application component. Java callers reach it through the DnsEntryPointKt class.
 */
@file:JvmName("DnsEntryPointKt")

package com.torbelix.android.dns

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

fun retrieveDnsManager(@ApplicationContext appContext: Context): DnsManager =
    EntryPointAccessors.fromApplication(appContext, DnsEntryPoint::class.java).dnsManager()
