// Stand-in for Realm's io.realm.annotations.RealmClass (Realm's mobile database, whose native
// library cannot load on the JVM). name is the stored class name the schema knows it by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
    String name() default "";

    boolean embedded() default false;
}
