// Stand-in for Realm's io.realm.Realm (Realm's mobile database, whose native library cannot load
// on the JVM). Every instance works on one in-memory store (Store) that lasts for the life of the
// process: queries read it, write transactions change it and roll back on an exception.
package io.realm;

import android.content.Context;
import android.os.Looper;

public class Realm {

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The first call sets a default configuration; later calls change nothing. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Opens the store with the default configuration. The first open records its schema version;
     * a later open with a higher version runs the configuration's migration.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (!initialized) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        Store.open(configuration);
        return new Realm(configuration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the block as one write transaction. If it throws, every change it made to the stored
     * rows, objects and lists is undone and the exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. "
                    + "It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        Store.runTransaction(this, transaction);
    }

    /** Stores the object; a row of its class with the same @PrimaryKey value is replaced. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        Store.insertOrUpdate(this, object);
    }

    /** A deep copy of a stored object, with its own nested objects and lists, tied to nothing. */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        return Store.copyFromRealm(realmObject);
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        Store.delete(this, clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /** Only this instance becomes unusable; the stored data stays. */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
