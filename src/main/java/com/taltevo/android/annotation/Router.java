package com.taltevo.android.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the route paths of a page and the types of its route parameters. The route tables
 * (com.taltevo.android.router.RouterMapping_*) list every annotated page with an ExtraTypes built
 * from these parameter lists; parameters not listed travel as String.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {

    /**
     * Route paths, e.g. "topic/detail".
     */
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] longParams() default {};

    String[] booleanParams() default {};

    String[] byteParams() default {};
}
