/*
 * Runtime-retained parameter annotation carrying one name string, readable by reflection on method
 * parameters.
 */
package com.torbelix.android.util.javascript;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface JSName {
    String value();
}
