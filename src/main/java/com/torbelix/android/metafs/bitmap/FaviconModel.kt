package com.torbelix.android.metafs.bitmap

/**
 * Model for handling the model type for favicon images
 */
class FaviconModel(path: String) :
  TentaImageModel(1, path)
