/*
 * Type annotation kept at runtime for reflective lookup, carrying an optional name and a server
 * type that defaults to COMMON.
 */
package com.misaria.common.singleton.manager.annotation;

import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MisaRiaSingleton {

    String name() default "";

    MisaRiaServerType misaRiaServerType() default MisaRiaServerType.COMMON;
}
