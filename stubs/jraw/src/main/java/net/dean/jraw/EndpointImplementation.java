// Stand-in for JRAW 0.9's net.dean.jraw.EndpointImplementation annotation.
package net.dean.jraw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with the reddit endpoints it reaches.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EndpointImplementation {
    Endpoints[] value();
}
