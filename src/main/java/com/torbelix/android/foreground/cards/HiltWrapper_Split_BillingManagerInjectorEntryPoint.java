/*
 * Installs Split.BillingManagerInjectorEntryPoint into the singleton component, so its accessor
 * methods can be reached from the application-level graph through Hilt's entry point lookup.
 */
package com.torbelix.android.foreground.cards;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = Split.class
)
public interface HiltWrapper_Split_BillingManagerInjectorEntryPoint extends Split.BillingManagerInjectorEntryPoint {
}
