/*
 * Represents a value type as an integer code plus bit flags and maps it to and from JSON type
 * strings. fromJSON accepts only version 1 and one of the four type names. It then sets exactly
 * one flag from each pair, nullable or not-null and required or optional. toJSON writes the type
 * string, the version and two booleans taken from FLAG_NULLABLE and FLAG_REQUIRED. fromClass
 * builds a type from a Java class and caller-supplied flags. All JSON errors become an unchecked
 * JavascriptTypeException.
 */
package com.torbelix.android.util.javascript;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptType {

    public static final String TSTR_VOID = "void";
    public static final String TSTR_INT = "integer";
    public static final String TSTR_NUMBER = "number";
    public static final String TSTR_STRING = "string";

    public static final int VERSION_1 = 1;

    public static final int TYPE_VOID = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_NUMBER = 3;
    public static final int TYPE_STRING = 4;

    /**
     * Each flag is a distinct bit so flags combine with |. For example, required and not-null give
     * 1 | 4 = 5.
     */
    public static final int FLAG_REQUIRED = 1;
    public static final int FLAG_OPTIONAL = 2;
    public static final int FLAG_NOT_NULL = 4;
    public static final int FLAG_NULLABLE = 8;
    public static final int FLAG_RETURN   = 16;

    /**
     * 0 means no type is set, and toJSON throws for it.
     */
    public int mType = 0;
    public int mFlags = 0;
    /**
     * Stays 0 unless set by fromJSON or fromClass, and toJSON writes whatever value it holds.
     */
    public int mVersion = 0;

    public static JavascriptType fromJSON(JSONObject json) throws JavascriptTypeException {
        try {
            JavascriptType type = new JavascriptType();

            type.mVersion = json.getInt("version");
            // Any version other than 1 is rejected before the type name is even read.
            if (type.mVersion != VERSION_1) {
                throw new JavascriptTypeException("Unsupported version");
            }

            String typeString = json.getString("type");
            switch (typeString) {
                case TSTR_VOID:
                    type.mType = TYPE_VOID;
                    break;
                case TSTR_INT:
                    type.mType = TYPE_INT;
                    break;
                case TSTR_NUMBER:
                    type.mType = TYPE_NUMBER;
                    break;
                case TSTR_STRING:
                    type.mType = TYPE_STRING;
                    break;
                default:
                    throw new JavascriptTypeException("Unknown type '"+typeString+"'");
            }

            // An absent "nullable" counts as false and sets FLAG_NOT_NULL.
            boolean nullable = json.optBoolean("nullable", false);
            if (nullable) {
                type.mFlags |= FLAG_NULLABLE;
            } else {
                type.mFlags |= FLAG_NOT_NULL;
            }

            // An absent "required" counts as true. For example, {"version":1,"type":"string"}
            // gives mType 4 and mFlags 4 | 1 = 5.
            boolean required = json.optBoolean("required", true);
            if (required) {
                type.mFlags |= FLAG_REQUIRED;
            } else {
                type.mFlags |= FLAG_OPTIONAL;
            }

            return type;
        } catch (JSONException e) {
            throw new JavascriptTypeException("Unable to parse json type", e);
        }
    }

    /**
     * Invalid JSON text is wrapped in the same exception as invalid content.
     */
    public static JavascriptType fromString(String str) throws JavascriptTypeException {
        try {
            return fromJSON(new JSONObject(str));
        } catch (JSONException e) {
            throw new JavascriptTypeException("Unable to parse json type", e);
        }
    }

    public JSONObject toJSON() throws JavascriptTypeException {
        try {
            JSONObject obj = new JSONObject();

            obj.put("version", mVersion);

            String t;
            switch (mType) {
                case TYPE_VOID:
                    t = TSTR_VOID;
                    break;
                case TYPE_INT:
                    t = TSTR_INT;
                    break;
                case TYPE_NUMBER:
                    t = TSTR_NUMBER;
                    break;
                case TYPE_STRING:
                    t = TSTR_STRING;
                    break;
                default:
                    throw new JavascriptTypeException("Unknown type offset");
            }
            obj.put("type", t);

            // Only the NULLABLE and REQUIRED bits are written; NOT_NULL, OPTIONAL and RETURN are
            // not. Flags 5 therefore write nullable false and required true, which fromJSON reads
            // back as 5.
            obj.put("nullable", (mFlags & FLAG_NULLABLE) > 0);
            obj.put("required", (mFlags & FLAG_REQUIRED) > 0);

            return obj;
        } catch (JSONException e) {
            throw new JavascriptTypeException("Unable to write json type", e);
        }
    }

    /**
     * Only the primitives int and double, void and String are recognised. Any other class,
     * including boxed Integer, leaves mType 0, which toJSON rejects. The flags are ORed in exactly
     * as given with nothing defaulted, so fromClass(String.class, 0) writes nullable false and
     * required false.
     */
    public static JavascriptType fromClass(Class<?> cls, int flags) {
        JavascriptType type = new JavascriptType();

        if (void.class.equals(cls)) {
            type.mType = TYPE_VOID;
        } else if (int.class.equals(cls)) {
            type.mType = TYPE_INT;
        } else if (double.class.equals(cls)) {
            type.mType = TYPE_NUMBER;
        } else if (String.class.equals(cls)) {
            type.mType = TYPE_STRING;
        }

        type.mVersion = VERSION_1;

        type.mFlags |= flags;

        return type;
    }

}
