/*
 * Runtime-visible marker for method parameters, carrying one encoded flag that defaults to false
 * when left out.
 */
package net.jalvovia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedArg {
    boolean encoded() default false;
}
