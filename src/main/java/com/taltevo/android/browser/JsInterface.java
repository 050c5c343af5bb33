package com.taltevo.android.browser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a Feature as callable from the page through the JS bridge. The method
 * takes a JsContext, a String (the raw argument) or nothing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsInterface {

    /** Thread the method runs on. */
    RunOnType value() default RunOnType.UI_THREAD;
}
