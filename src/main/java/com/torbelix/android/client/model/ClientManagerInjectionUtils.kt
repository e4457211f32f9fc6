/*
 * Looks up ClientVM through ClientEntryPoint from the application's Hilt component; the
 * no-argument overload uses AppVM.app as that context.
 */
package com.torbelix.android.client.model

import android.content.Context
import com.torbelix.android.repo.AppVM
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

fun retrieveClientManager(@ApplicationContext appContext: Context): ClientVM {
    val entryPoint = EntryPointAccessors.fromApplication(appContext, ClientEntryPoint::class.java)
    return entryPoint.clientManager()
}

fun retrieveClientManager() : ClientVM = retrieveClientManager(AppVM.app)
