/*
 * Describes a method's name, arguments and return type, and writes them to JSON only. Each
 * argument and the return type serialize themselves through their own toJSON. JSON failures become
 * an unchecked JavascriptMethodException, and argument or type errors propagate unchanged.
 */
package com.torbelix.android.util.javascript;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptMethod {

    public static final int VERSION_1 = 1;

    public int mVersion = VERSION_1;
    public String mName;
    public JavascriptArgument[] mArguments;
    public JavascriptType mReturn;

    public JSONObject toJSON() throws JavascriptMethodException, JavascriptArgumentException, JavascriptTypeException {
        try {
            JSONObject obj = new JSONObject();

            if (mName == null) {
                throw new JavascriptMethodException("Missing name");
            }

            obj.put("name", mName);

            if (mArguments == null || mArguments.length == 0) {
                obj.put("arguments", new JSONArray());
            }

            // The "arguments" key is always written. Null or empty arguments give an empty array,
            // so a method with no arguments writes "arguments": [].
            JSONArray a = new JSONArray();
            if (mArguments != null) {
                for (JavascriptArgument arg : mArguments) {
                    a.put(arg.toJSON());
                }
            }
            obj.put("arguments", a);

            // The return type is checked only after all arguments have been written, so an
            // argument error is thrown before a missing-return error.
            if (mReturn == null) {
                throw new JavascriptMethodException("Missing return");
            }

            obj.put("return", mReturn.toJSON());

            obj.put("version", mVersion);

            return obj;
        } catch (JSONException e) {
            throw new JavascriptMethodException("Unable to write method", e);
        }
    }

}
