/*
 * Represents a primitive value kind plus nullability and requirement bits, and converts between
 * Java classes, JSON objects and JSON text. fromClass maps void, primitive int, primitive double
 * and String to a type code. toJSON turns the code into a type name and the flag bits into
 * nullable and required booleans. fromJSON and fromString reverse that and accept only version 1,
 * and a parsed type always carries one flag from each pair: nullable or not-null, and required or
 * optional.
 */
package com.torbelix.android.utils.javascript

import org.json.JSONException
import org.json.JSONObject

/**
 * JavascriptType
 * * * * * * *
 * A persistable type which represents primitives, null, and optional return
 * parameters.
 * * * * * * *
 */
class JavascriptType {
  /**
   * Holds one of the TYPE_ codes; 0 means unset and makes toJSON throw.
   */
  var typeValue = 0
  /**
   * Bit set built from the FLAG_ constants.
   */
  var flags = 0
  /**
   * Stays 0 until fromClass or fromJSON sets it; toJSON writes it as is, but fromJSON rejects
   * anything other than VERSION_1.
   */
  var version = 0

  @Throws(JavascriptTypeException::class)
  fun toJSON(): JSONObject {
    try {
      val json = JSONObject()
      json.put("version", version)
      val typeStr = when (typeValue) {
        TYPE_VOID -> TSTR_VOID
        TYPE_INT -> TSTR_INT
        TYPE_NUMBER -> TSTR_NUMBER
        TYPE_STRING -> TSTR_STRING
        else -> throw JavascriptTypeException("Unknown type offset")
      }
      json.put("type", typeStr)
      // Only the FLAG_NULLABLE and FLAG_REQUIRED bits are written, so a cleared bit and an
      // explicit NOT_NULL or OPTIONAL bit both serialize as false; for example, flags 9 (8 or 1)
      // give nullable true and required true.
      json.put(
        "nullable",
        flags and FLAG_NULLABLE > 0
      ) // NOT NULL + NOT NULLABLE == INDETERMINATE RETURN
      json.put(
        "required",
        flags and FLAG_REQUIRED > 0
      ) // NOT REQUIRED + NOT OPTIONAL == INDETERMINATE RETURN
      return json
    } catch (je: JSONException) {
      throw JavascriptTypeException("Unable to write json type", je)
    }
  }

  companion object {
    // json format supports primitives, void returns, and nullables
    const val VERSION_1: Int = 1

    // static defs
    // 1 bit types
    const val FLAG_RETURN: Int = 1 shl 4
    const val FLAG_NULLABLE: Int = 1 shl 3
    const val FLAG_NOT_NULL: Int = 1 shl 2
    const val FLAG_OPTIONAL: Int = 1 shl 1
    const val FLAG_REQUIRED: Int = 1

    // 8 bit types
    const val TYPE_VOID: Int = 1
    const val TYPE_INT: Int = 2
    const val TYPE_NUMBER: Int = 3
    const val TYPE_STRING: Int = 4

    // primitive type strings
    const val TSTR_STRING: String = "string"
    const val TSTR_NUMBER: String = "number"
    const val TSTR_INT: String = "integer"
    const val TSTR_VOID: String = "void"

    // factories
    fun fromClass(clazz: Class<*>, flags: Int): JavascriptType {
      val type = JavascriptType()
      // Any other class, including boxed Integer or Double, leaves typeValue at 0.
      if (clazz == Void.TYPE) {
        type.typeValue = TYPE_VOID
      } else if (clazz == Int::class.javaPrimitiveType) {
        type.typeValue = TYPE_INT
      } else if (clazz == Double::class.javaPrimitiveType) {
        type.typeValue = TYPE_NUMBER
      } else if (clazz == String::class.java) {
        type.typeValue = TYPE_STRING
      }
      type.version = VERSION_1
      // Flags are taken as given; nothing here enforces one bit per pair.
      type.flags = type.flags or flags
      return type
    }

    // parse/serialize
    @Throws(JavascriptTypeException::class)
    fun fromJSON(jo: JSONObject): JavascriptType {
      try {
        val type = JavascriptType()
        type.version = jo.getInt("version")
        if (type.version != VERSION_1) {
          throw JavascriptTypeException("Unsupported version")
        }
        // get primitive type
        val typeStr = jo.getString("type")
        when (typeStr) {
          TSTR_VOID -> type.typeValue = TYPE_VOID
          TSTR_INT -> type.typeValue = TYPE_INT
          TSTR_NUMBER -> type.typeValue = TYPE_NUMBER
          TSTR_STRING -> type.typeValue = TYPE_STRING
          else -> throw JavascriptTypeException("Unknown type '$typeStr'")
        }

        // get flags
        if (jo.optBoolean("nullable", false)) {
          type.flags = type.flags or FLAG_NULLABLE
        } else {
          type.flags = type.flags or FLAG_NOT_NULL
        }

        if (jo.optBoolean("required", true)) {
          type.flags = type.flags or FLAG_REQUIRED
        } else {
          type.flags = type.flags or FLAG_OPTIONAL
        }

        // return
        return type
      } catch (je: JSONException) {
        throw JavascriptTypeException("Unable to parse json type", je)
      }
    }

    @Throws(JavascriptTypeException::class)
    fun fromString(json: String?): JavascriptType {
      if (json == null) {
        throw JavascriptTypeException("Unable to parse json type of null")
      }
      try {
        return fromJSON(JSONObject(json))
      } catch (je: JSONException) {
        throw JavascriptTypeException("Unable to parse json type", je)
      }
    }
  }
}
