package com.avast.android.utils.java;

import java.lang.reflect.Field;

/**
 * Utility class for working with fields of beans.
 */
public final class BeanUtils {

    /**
     * Loops through all public fields and copies them from the source object to the destination one, even if they are null.
     */
    public static <T> void copyFields(T destination, T source) throws Exception {
        // Fields come from the source's runtime class, public ones only, inherited ones included;
        // the destination must be an instance of that class or set() throws.
        Class<?> tClass = source.getClass();
        for (Field field : tClass.getFields()) {
            Object obj = field.get(source);
            field.set(destination, obj);
        }
    }


    /**
     * Loops through all public fields and copies them from the source object to the destination one, except fields with null
     * value.
     */
    public static <T> void copyNotNullFields(T destination, T source) throws Exception {
        Class<?> tClass = source.getClass();
        // Primitive fields are boxed by get() and are never null, so they are always copied here.
        for (Field field : tClass.getFields()) {
            Object obj = field.get(source);
            if (null != obj) {
                field.set(destination, obj);
            }
        }
    }


}
