package com.ads.insert.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an insert action class with the app id of the ad SDK it serves; read at run time by
 * AdInsertLoader.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdAnnotation {
    String adAppId();
}
