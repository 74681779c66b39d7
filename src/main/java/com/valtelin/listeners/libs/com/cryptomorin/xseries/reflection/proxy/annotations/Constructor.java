package com.valtelin.listeners.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the following method as a constructor instead of a method.
 * This makes the parameters of the proxy method to be the parameters of the
 * constructor.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Constructor {
}
