package com.torbelix.android.metafs.bitmap

/**
 * Represents a "model" (the term used in Glide for an image, which will be loaded) for image retrieved from an external request.
 */
class RemoteImageModel(path: String) : TentaImageModel(TentaImageModel.SupportedType.SOMETHING_ELSE_REMOTE, path)
