/*
 * Supplies the RequestManagerRetriever factory, so every request manager Glide builds is a
 * GlideRequests that receives the glide instance, lifecycle, tree node and context unchanged.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.torbelix.android.metafs.bitmap.GlideRequests;

/**
 * Creates the app's {@link GlideRequests} as request managers.
 */
public final class a_2
    implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public final RequestManager build(
          @NonNull Glide glide,
          @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode requestManagerTreeNode,
          @NonNull Context context) {
    // Each call creates a new instance, and nothing is cached here.
    return new GlideRequests(glide, lifecycle, requestManagerTreeNode, context);
  }
}
