/*
 * Function type that maps a Context to an optional value, injectable by name.
 */
package com.torbelix.android.analytics

import android.content.Context

interface RemoteConfigTracker : (Context) -> Any?
