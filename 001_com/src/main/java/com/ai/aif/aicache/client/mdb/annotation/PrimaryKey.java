/*
 * Marker annotation for fields, kept at run time and carrying no values, so reflection can test
 * whether a field has it.
 */
package com.ai.aif.aicache.client.mdb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {

}
