/*
 * Lets several MappedMinecraftName annotations be grouped on one type or method, kept at runtime
 * so they can be read through reflection.
 */
package com.valtelin.listeners.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cryptomorin.xseries.reflection.proxy.annotations.MappedMinecraftName;

/**
 * Container for multiple {@link MappedMinecraftName} annotations.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MappedMinecraftNames {
    // Named value so the grouped annotations can be written as a bare array.
    MappedMinecraftName[] value();
}
