package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Realm 2.x's Realm: an in-memory store, one per process, that keeps the plain model
 * objects themselves. What a transaction changes on them is what later queries return.
 */
public class Realm extends BaseRealm {

    /**
     * Rows by model class, shared by every instance.
     */
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<Class<?>, List<RealmModel>>();

    /**
     * Work done on the objects of a Realm as one unit.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Nothing to set up: the store lives in memory.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    /**
     * Runs the transaction while holding the store, so transactions on other threads wait for it.
     * An exception from it reaches the caller; changes made before it stay.
     */
    public void executeTransaction(Transaction transaction) {
        // Unlike Realm, which cancels a transaction that throws, nothing here is rolled back.
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /**
     * Stores the object itself as a new row and returns it.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (STORE) {
            List<RealmModel> rows = STORE.get(object.getClass());
            if (rows == null) {
                rows = new ArrayList<RealmModel>();
                STORE.put(object.getClass(), rows);
            }
            // Realm returns a managed copy and demands an open transaction; this stub stores the
            // object itself anywhere.
            rows.add(object);
        }
        return object;
    }

    /**
     * Removes every stored row.
     */
    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    /**
     * Nothing to release; the stored objects stay readable.
     */
    public void close() {
    }

    /**
     * The stored rows of a class whose named fields equal the given values, in insertion order.
     */
    static <E extends RealmModel> List<E> find(Class<E> clazz, List<String> fieldNames, List<Object> values) {
        List<E> found = new ArrayList<E>();
        synchronized (STORE) {
            List<RealmModel> rows = STORE.get(clazz);
            if (rows == null)
                return found;
            for (RealmModel row : rows) {
                boolean matches = true;
                for (int i = 0; i < fieldNames.size() && matches; i++) {
                    Object value = fieldValue(row, fieldNames.get(i));
                    matches = (values.get(i) == null) ? value == null : values.get(i).equals(value);
                }
                if (matches)
                    found.add(clazz.cast(row));
            }
        }
        return found;
    }

    private static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + object.getClass().getSimpleName());
    }

    /**
     * The stand-in keeps no tables; the committed generated proxy compiles against this.
     */
    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no tables");
    }

    /**
     * The stand-in creates no managed rows; the committed generated proxy compiles against this.
     */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("The in-memory Realm keeps no tables");
    }
}
