/*
 * Runtime method annotation holding a required method string, an optional path that defaults to
 * empty, and hasBody, false by default.
 */
package net.jalvovia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpMethodRequest {
    String method();
    String path() default "";
    boolean hasBody() default false;
}
