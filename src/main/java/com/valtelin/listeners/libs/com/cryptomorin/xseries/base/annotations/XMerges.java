/*
 * Field-level annotation holding an array of XMerge entries; unlike its source-retained siblings
 * it is kept at runtime, so reflection can read it from loaded classes.
 */
package com.valtelin.listeners.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cryptomorin.xseries.base.annotations.XMerge;

import org.jetbrains.annotations.ApiStatus;

/**
 * Lists the merges recorded for a field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ApiStatus.Internal
public @interface XMerges {
    XMerge[] value();
}
