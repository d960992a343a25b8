// Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm's mobile database, whose native
// library cannot load on the JVM). Marks the field insertOrUpdate matches rows by.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// FIELD only, so that Kotlin puts it on the backing field of a constructor property, where the
// store reads it by reflection.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
