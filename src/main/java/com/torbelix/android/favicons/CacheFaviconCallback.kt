/*
 * Holds an injected function that receives a favicon row, or null.
 */
package com.torbelix.android.favicons

import javax.inject.Inject

class CacheFaviconCallback @Inject constructor(val function: (FaviconEntity?) -> Unit) {

}
