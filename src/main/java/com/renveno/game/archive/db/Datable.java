/*
 * Marks a field for saving; fields names the sub-fields to store separately, and dataType gives
 * each one's table type by index.
 */
package com.renveno.game.archive.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Datable {
    String[] fields() default {};
    Class[] dataType() default {};
}
