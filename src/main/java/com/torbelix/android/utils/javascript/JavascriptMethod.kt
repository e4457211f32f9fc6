/*
 * Describes a function by name, argument list, return type and version, and serializes it to a
 * JSON object with the keys name, arguments, return and version. Each argument is written through
 * JavascriptArgument.toJSON and the return type through JavascriptType.toJSON, so their exceptions
 * propagate out of this method unchanged.
 */
package com.torbelix.android.utils.javascript

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JavascriptMethod
 * * * * * * *
 * Contains information about a javascript function.
 * * * * * * *
 */
class JavascriptMethod {
  var name: String? = null
  var arguments: Array<JavascriptArgument?>? = null
  var javascriptType: JavascriptType? = null
  var version = VERSION_1

  // parse / serialize
  @Throws(JavascriptMethodException::class, JavascriptArgumentException::class, JavascriptTypeException::class)
  fun toJSON(): JSONObject {
    try {
      val json = JSONObject()
      json.put("name", name ?: throw JavascriptMethodException("Missing name"))
      if (arguments == null || arguments!!.isEmpty()) {
        json.put("arguments", JSONArray())
      }
      val array = JSONArray()
      // A null arguments array serializes as an empty JSON array.
      for (argument in arguments ?: emptyArray()) {
        array.put(argument?.toJSON())
      }
      json.put("arguments", array)
      json.put("return", javascriptType?.toJSON() ?: throw JavascriptMethodException("Missing return"))
      json.put("version", version)
      return json
    } catch (je: JSONException) {
      throw JavascriptMethodException("Unable to write method", je)
    }
  }

  companion object {
    // static defs
    const val VERSION_1: Int = 1
  }
}
