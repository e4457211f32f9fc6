/*
 * Creates WebShieldViewModel instances, which need no dependencies, so each get returns a fresh
 * view model.
 */
package com.torbelix.android.webshield;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebShieldViewModel_Factory implements Factory<WebShieldViewModel> {
  @Override
  public WebShieldViewModel get() {
    return newInstance();
  }

  public static WebShieldViewModel_Factory create() {
    // Returns the one shared factory held in InstanceHolder instead of allocating a factory on
    // every call.
    return InstanceHolder.INSTANCE;
  }

  public static WebShieldViewModel newInstance() {
    return new WebShieldViewModel();
  }

  public static final class InstanceHolder {
    public static final WebShieldViewModel_Factory INSTANCE = new WebShieldViewModel_Factory();
  }
}
