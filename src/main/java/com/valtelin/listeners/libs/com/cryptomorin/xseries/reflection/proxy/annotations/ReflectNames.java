/*
 * Groups several ReflectName annotations on one type or method, kept at runtime for reflection,
 * and flagged as internal API through ApiStatus.Internal.
 */
package com.valtelin.listeners.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cryptomorin.xseries.reflection.proxy.annotations.ReflectName;

import org.jetbrains.annotations.ApiStatus;

/**
 * Container for multiple {@link ReflectName} annotations.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
public @interface ReflectNames {
    // Named value so the grouped annotations can be written as a bare array.
    ReflectName[] value();
}
