package com.valtelin.listeners.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * Gives meta information on when a field was added and removed.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XInfo {
    /**
     * The version this was added.
     */
    String since();

    /**
     * The version this was removed.
     */
    String removedSince() default "";
}
