/*
 * Field-level container annotation holding an array of XChange entries; with source retention the
 * compiler discards it, so it appears only in source and generated docs.
 */
package com.valtelin.listeners.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.cryptomorin.xseries.base.annotations.XChange;

import org.jetbrains.annotations.ApiStatus;

/**
 * Lists the changes recorded for a field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XChanges {
    XChange[] value();
}
