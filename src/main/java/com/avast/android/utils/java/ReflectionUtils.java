package com.avast.android.utils.java;

import com.avast.android.utils.LH;

import java.lang.reflect.Field;

/**
 * Utility class for Java Reflection API related functions.
 */
public final class ReflectionUtils {

    /**
     * Uses reflection to get private field value from given object.
     *
     * @param object Object to get private field from.
     * @param type   Desired type of the private field as a Class.
     * @return Value of the field or {@code null} if it does not exist or an error occurs.
     */
    public static <T> T getPrivateFieldByType(Object object, Class<T> type) {
        // no args, no error
        if (object == null || type == null) {
            return null;
        }
        // Only fields declared on the runtime class itself are searched, not superclass fields.
        // The first field whose type is the requested type or a supertype of it wins. A null
        // result means either no match or a null field value.
        T ret = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getType().isAssignableFrom(type)) {
                // The original accessibility flag is restored after the read.
                boolean accessible = field.isAccessible();
                if (!accessible) {
                    field.setAccessible(true);
                }
                try {
                    //noinspection unchecked
                    ret = (T) field.get(object);
                } catch (IllegalAccessException e) {
                    LH.utils.d(e, "Failed to get private field for " + object.getClass().getName());
                }
                if (!accessible) {
                    field.setAccessible(false);
                }
                return ret;
            }
        }
        return null;
    }


    /**
     * Tries to set the value of an object reflectively where the only knowledge about the field is the field type.
     *
     * @param object    Object to set the field to.
     * @param fieldType Type of the field.
     * @param newValue  New value of the field.
     * @return {@code true} if the field has been set successfully, {@code false} otherwise.
     */
    public static <T> boolean setPrivateFieldByType(Object object, Class<T> fieldType, T newValue) {
        if (object == null || fieldType == null) {
            return false;
        }
        // Matching works as in getPrivateFieldByType: a field of type Object matches any
        // fieldType, so the first compatible declared field is overwritten.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.getType().isAssignableFrom(fieldType)) {
                boolean accessible = field.isAccessible();
                if (!accessible) {
                    field.setAccessible(true);
                }
                boolean success = true;

                try {
                    field.set(object, newValue);
                } catch (IllegalAccessException e) {
                    LH.utils.d(e, "Failed to set private field for " + object.getClass().getName());
                    success = false;
                }

                if (!accessible) {
                    field.setAccessible(false);
                }

                // Returns after the first match even when setting failed; later fields are not
                // tried.
                return success;
            }
        }
        return false;
    }
}
