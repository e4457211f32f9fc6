/*
 * Holds a byte array of image data together with a size value, both set once in the constructor
 * and exposed through getters.
 */
package com.torbelix.android.media.util;

import android.support.annotation.NonNull;

/**
 * Basic file image data object.
 */
public class ImageData {

  int size;
  byte[] imageData;

  public ImageData(int size, @NonNull final byte[] imageData) {
    this.size = size;
    this.imageData = imageData;
  }

  public int getSize() {
    return size;
  }

  public byte[] getImageData() {
    return imageData;
  }
}
