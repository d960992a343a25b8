// Stand-in for Realm's io.realm.RealmQuery (Realm's mobile database, whose native library cannot
// load on the JVM). Filters the stored rows of one class by field values. A field name may be a
// link path such as "exhibition.exhibitionCode"; a row whose link on the path is null matches no
// condition through it.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return condition(fieldName, value, false);
    }

    /** The matching stored rows, in the order they were stored. */
    public RealmResults<E> findAll() {
        List<E> matched = new ArrayList<>();
        for (E row : Store.rows(clazz)) {
            if (matches(row)) {
                matched.add(row);
            }
        }
        return new RealmResults<>(matched);
    }

    /** The first matching row in stored order, or null. */
    public E findFirst() {
        for (E row : Store.rows(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean equal) {
        String[] path = fieldName.split("\\.");
        conditions.add(row -> {
            Object current = row;
            for (String name : path) {
                if (current == null) {
                    return false;
                }
                current = Store.readField(current, name);
            }
            return sameValue(current, value) == equal;
        });
        return this;
    }

    private static boolean sameValue(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number
                && !(stored instanceof Float || stored instanceof Double)) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }
}
