/*
 * Lists the two request methods; a constant's name is sent as the method string.
 */
package com.torbelix.android.request

enum class HttpMethod {
  GET,
  POST
}
