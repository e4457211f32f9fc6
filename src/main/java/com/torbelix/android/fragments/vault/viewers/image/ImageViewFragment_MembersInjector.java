/*
 * Fills ImageViewFragment's metaFsManager field from a Provider; the static create method builds
 * the injector, and injectMembers delegates to the static field setter.
 */
package com.torbelix.android.fragments.vault.viewers.image;

import com.torbelix.android.metafs.data.MetaFsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata({})
public final class ImageViewFragment_MembersInjector implements MembersInjector<ImageViewFragment> {

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public ImageViewFragment_MembersInjector(Provider<MetaFsManager> metaFsManagerProvider) {
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  public static MembersInjector<ImageViewFragment> create(
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new ImageViewFragment_MembersInjector(metaFsManagerProvider);
  }

  @Override
  public void injectMembers(ImageViewFragment instance) {
    // A fresh get() runs on each injection, so whether instances share one MetaFsManager depends
    // only on the provider's scoping.
    injectMetaFsManager(instance, metaFsManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.vault.viewers.image.ImageViewFragment.metaFsManager")
  public static void injectMetaFsManager(ImageViewFragment instance, MetaFsManager metaFsManager) {
    // The field is assigned directly, so it must stay non-private and visible within this package.
    instance.metaFsManager = metaFsManager;
  }
}
