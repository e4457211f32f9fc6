/*
 * Holds one function argument as a name, a JavascriptType and a format version, and converts it to
 * and from org.json objects. toJSON writes the keys name, type (the nested type's own JSON) and
 * version. fromJSON reads only name and type, so a parsed argument keeps the default VERSION_1,
 * and fromString parses text before handing off to fromJSON. JSONExceptions are wrapped in
 * JavascriptArgumentException, while type errors surface as JavascriptTypeException.
 */
package com.torbelix.android.utils.javascript

import org.json.JSONException
import org.json.JSONObject

/**
 * JavascriptArgument
 * * * * * * *
 * Contains information about a javascript function argument.
 * * * * * * *
 */
class JavascriptArgument {
  var name: String? = null
  var type: JavascriptType? = null
  var version = VERSION_1

  // parse / serialize
  @Throws(JavascriptArgumentException::class, JavascriptTypeException::class)
  fun toJSON(): JSONObject {
    try {
      val json = JSONObject()
      // Name and type are both required; a null in either throws before any JSON is returned.
      json.put("name", name ?: throw JavascriptArgumentException("Missing name"))
      json.put("type", type?.toJSON() ?: throw JavascriptArgumentException("Missing type"))
      json.put("version", version)
      return json
    } catch (e: JSONException) {
      throw JavascriptArgumentException("Unable to write argument", e)
    }
  }

  companion object {
    // static defs
    const val VERSION_1: Int = 1
    @Throws(JavascriptArgumentException::class, JavascriptTypeException::class)
    fun fromJSON(jo: JSONObject): JavascriptArgument {
      try {
        val argument = JavascriptArgument()
        // A missing name or type key throws JSONException, which is rewrapped below; errors from
        // JavascriptType.fromJSON pass through unchanged.
        argument.name = jo.getString("name")
        argument.type = JavascriptType.fromJSON(jo.getJSONObject("type"))
        return argument
      } catch (je: JSONException) {
        throw JavascriptArgumentException("Unable to parse argument", je)
      }
    }

    @Throws(JavascriptArgumentException::class, JavascriptTypeException::class)
    fun fromString(json: String?): JavascriptArgument {
      if (json == null) {
        throw JavascriptArgumentException("Unable to parse argument null")
      }
      try {
        // Malformed text fails inside the JSONObject constructor and is rewrapped with its cause.
        return fromJSON(JSONObject(json))
      } catch (je: JSONException) {
        throw JavascriptArgumentException("Unable to parse argument", je)
      }
    }
  }
}
