// Part of the stand-in for Realm (Realm's mobile database, whose native library cannot load on
// the JVM): the in-memory store behind every Realm instance, kept for the life of the process.
// It holds the very objects written to it, row lists per class in insertion order, and reaches
// nested objects and RealmLists through the objects' fields by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every Realm instance shares the same static tables, lock and schema version here, whatever its
 * configuration; only the configuration's schema version and migration are read. Real Realm keeps
 * a separate database for each configured file.
 */
final class Store {

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new LinkedHashMap<>();
    /** The instance whose write transaction is running, or null. */
    private static Realm writer;
    /** Schema version the store was first opened with; -1 before the first open. */
    private static long schemaVersion = -1;

    private Store() {
    }

    static void open(RealmConfiguration configuration) {
        synchronized (LOCK) {
            // A lower version than the stored one changes nothing: the store outlives the
            // Application objects of one test process, each of which may set its own configuration.
            if (schemaVersion < 0) {
                schemaVersion = configuration.schemaVersion;
            } else if (configuration.schemaVersion > schemaVersion) {
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(currentSchema()),
                            schemaVersion, configuration.schemaVersion);
                }
                schemaVersion = configuration.schemaVersion;
            }
        }
    }

    static void runTransaction(Realm realm, Realm.Transaction transaction) {
        synchronized (LOCK) {
            if (writer != null) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            Snapshot before = new Snapshot(new Graph());
            writer = realm;
            try {
                transaction.execute(realm);
            } catch (Throwable e) {
                before.restore();
                throw e;
            } finally {
                writer = null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.get(clazz);
            // The list is a copy taken at call time, so later inserts and deletes do not show in
            // it. Real Realm returns live results that update after each write.
            return table == null ? Collections.emptyList() : new ArrayList<>((List<E>) table);
        }
    }

    static void insertOrUpdate(Realm realm, RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        synchronized (LOCK) {
            checkWriter(realm);
            List<RealmObject> table = table(object.getClass());
            if (indexOf(table, object) >= 0) {
                return;
            }
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = get(key, object);
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(get(key, table.get(i)), value)) {
                        // For a primary key, the passed instance takes the old one's place in the
                        // table. Other stored objects that still hold the old instance keep its
                        // old values. Real Realm updates the existing row in place, so every link
                        // to it sees the new values.
                        table.set(i, object);
                        return;
                    }
                }
            }
            // The stored row is the caller's own instance, so later changes to its fields reach
            // the store even outside a transaction. Real Realm copies the object in, and its
            // managed objects throw when changed outside a write transaction.
            table.add(object);
        }
    }

    static void delete(Realm realm, Class<?> clazz) {
        synchronized (LOCK) {
            checkWriter(realm);
            table(clazz).clear();
        }
    }

    /** Empties every table; a migration runs inside open, so no write transaction is asked for. */
    static void deleteAll() {
        synchronized (LOCK) {
            for (List<RealmObject> table : TABLES.values()) {
                table.clear();
            }
        }
    }

    static void deleteObject(RealmObject object) {
        synchronized (LOCK) {
            if (writer == null) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
            Graph graph = new Graph();
            if (!graph.objects.containsKey(object)) {
                throw new IllegalStateException("Object malformed: missing object in Realm.");
            }
            List<RealmObject> table = table(object.getClass());
            int index = indexOf(table, object);
            if (index >= 0) {
                table.remove(index);
            }
            for (RealmList<?> list : graph.lists.keySet()) {
                list.removeIf(element -> element == object);
            }
            for (Object holder : graph.objects.keySet()) {
                for (Field field : fields(holder.getClass())) {
                    if (get(field, holder) == object) {
                        set(field, holder, null);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (LOCK) {
            if (object == null || !new Graph().objects.containsKey(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) copy(object, new IdentityHashMap<>());
        }
    }

    /** A field's value by name, or else the value of its getX()/isX()/x() getter. */
    static Object readField(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return get(field, object);
            }
        }
        String capitalized = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + capitalized, "is" + capitalized, name}) {
            try {
                Method method = object.getClass().getMethod(getter);
                return method.invoke(object);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static Object copy(Object value, IdentityHashMap<Object, Object> copies) {
        if (value == null || copies.containsKey(value)) {
            return value == null ? null : copies.get(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            copies.put(value, list);
            for (Object element : (RealmList<?>) value) {
                list.add(copy(element, copies));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Field field : fields(value.getClass())) {
                set(field, copy, copy(get(field, value), copies));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass().getName(), e);
        }
    }

    private static RealmSchema currentSchema() {
        RealmSchema schema = new RealmSchema();
        // The schema is built only from classes that have a reachable stored object, so a model
        // class with no rows is missing from it during a migration. Real Realm's schema lists
        // every class in the file, with or without rows.
        for (Object object : new Graph().objects.keySet()) {
            Class<?> clazz = object.getClass();
            RealmClass realmClass = clazz.getAnnotation(RealmClass.class);
            String name = realmClass != null && !realmClass.name().isEmpty() ? realmClass.name() : clazz.getSimpleName();
            if (schema.get(name) == null) {
                RealmObjectSchema objectSchema = schema.create(name);
                for (Field field : fields(clazz)) {
                    objectSchema.putField(field.getName(),
                            !field.getType().isPrimitive() && !field.isAnnotationPresent(Required.class));
                }
            }
        }
        return schema;
    }

    private static void checkWriter(Realm realm) {
        if (writer != realm) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static int indexOf(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Instance fields of the class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> found = FIELDS.get(clazz);
            if (found == null) {
                found = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            found.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, found);
            }
            return found;
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every object and RealmList reachable from the stored rows, by identity. */
    private static final class Graph {
        final IdentityHashMap<Object, Boolean> objects = new IdentityHashMap<>();
        final IdentityHashMap<RealmList<?>, Boolean> lists = new IdentityHashMap<>();

        Graph() {
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject row : table) {
                    visit(row);
                }
            }
        }

        private void visit(Object value) {
            if (value instanceof RealmList) {
                if (lists.put((RealmList<?>) value, Boolean.TRUE) == null) {
                    for (Object element : (RealmList<?>) value) {
                        visit(element);
                    }
                }
            } else if (value instanceof RealmObject && objects.put(value, Boolean.TRUE) == null) {
                for (Field field : fields(value.getClass())) {
                    visit(get(field, value));
                }
            }
        }
    }

    /** The stored rows, every reachable object's field values and every reachable list's elements. */
    private static final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        private final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
        private final IdentityHashMap<RealmList<?>, List<Object>> elements = new IdentityHashMap<>();

        Snapshot(Graph graph) {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : TABLES.entrySet()) {
                tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            for (Object object : graph.objects.keySet()) {
                List<Field> fields = fields(object.getClass());
                Object[] saved = new Object[fields.size()];
                for (int i = 0; i < saved.length; i++) {
                    saved[i] = get(fields.get(i), object);
                }
                values.put(object, saved);
            }
            for (RealmList<?> list : graph.lists.keySet()) {
                elements.put(list, new ArrayList<>(list));
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            TABLES.clear();
            TABLES.putAll(tables);
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (Map.Entry<RealmList<?>, List<Object>> entry : elements.entrySet()) {
                RealmList<Object> list = (RealmList<Object>) entry.getKey();
                list.clear();
                list.addAll(entry.getValue());
            }
        }
    }
}
