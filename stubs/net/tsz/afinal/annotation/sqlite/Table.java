/*
 * Stand-in for the afinal library, which no registry serves: names the SQLite table FinalDb keeps
 * a class in (the class name, dots as underscores, when name is empty).
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name() default "";
}
