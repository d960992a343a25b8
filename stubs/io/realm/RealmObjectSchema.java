// Stand-in for Realm's io.realm.RealmObjectSchema (Realm's mobile database, whose native library
// cannot load on the JVM). Records field names and whether each allows null.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final String className;
    /** Field name to "allows null". */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    void putField(String fieldName, boolean nullable) {
        fields.put(fieldName, nullable);
    }

    /** A primitive type (such as Kotlin's Boolean::class.java) makes the field required. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        checkNew(fieldName);
        fields.put(fieldName, !fieldType.isPrimitive());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, false);
        return this;
    }

    /** For a list of values the nullability is that of its elements. */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        fields.put(fieldName, !primitiveType.isPrimitive());
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean isNullable(String fieldName) {
        return fields.get(existing(fieldName));
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        fields.put(existing(fieldName), nullable);
        return this;
    }

    private void checkNew(String fieldName) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    private String existing(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return fieldName;
    }
}
