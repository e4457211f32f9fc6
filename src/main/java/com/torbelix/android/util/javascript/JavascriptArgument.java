/*
 * Describes one named, typed argument and converts it to and from JSON. Parsing reads "name" and a
 * nested "type" object, while writing also emits "version". Every org.json failure is rethrown as
 * an unchecked JavascriptArgumentException, and type problems surface as JavascriptTypeException
 * from JavascriptType.
 */
package com.torbelix.android.util.javascript;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptArgument {

    public static final int VERSION_1 = 1;

    public String mName;
    public JavascriptType mType;
    public int mVersion = VERSION_1;

    public static JavascriptArgument fromJSON(JSONObject json) throws JavascriptArgumentException, JavascriptTypeException {
        try {
            JavascriptArgument arg = new JavascriptArgument();

            arg.mName = json.getString("name");
            // The argument's own version is not read, so mVersion stays VERSION_1 after parsing.
            arg.mType = JavascriptType.fromJSON(json.getJSONObject("type"));

            return arg;
        } catch (JSONException e) {
            throw new JavascriptArgumentException("Unable to parse argument", e);
        }
    }

    public static JavascriptArgument fromString(String str) throws JavascriptArgumentException, JavascriptTypeException {
        try {
            // Malformed JSON text and malformed content are reported with the same message.
            return fromJSON(new JSONObject(str));
        } catch (JSONException e) {
            throw new JavascriptArgumentException("Unable to parse argument", e);
        }
    }

    /**
     * Name and then type are checked, so a missing field throws before any partial object is
     * returned.
     */
    public JSONObject toJSON() throws JavascriptArgumentException, JavascriptTypeException {
        try {
            JSONObject obj = new JSONObject();

            if (mName == null) {
                throw new JavascriptArgumentException("Missing name");
            }

            obj.put("name", mName);

            if (mType == null) {
                throw new JavascriptArgumentException("Missing type");
            }

            obj.put("type", mType.toJSON());
            obj.put("version", mVersion);

            return obj;
        } catch (JSONException e) {
            throw new JavascriptArgumentException("Unable to write argument", e);
        }
    }

}
