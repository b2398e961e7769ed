// Stand-in for Realm (io.realm): Realm's database engine is native Android code that does not load
// on the JVM, where this app runs under Robolectric. This in-memory store does the same work for the
// members the app calls (see README).
package io.realm;

import android.content.Context;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One store per configuration name, kept in memory from init on. Writes apply at once; results
 * run their query again when a transaction commits, so they keep their rows while it runs.
 */
public class Realm {
    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static final Gson gson = new Gson();
    final Store store;

    static class Store {
        final Map<Class<?>, List<Object>> objects = new HashMap<>();
        final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

        List<Object> objectsOf(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(clazz, list);
            }
            return list;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        stores.clear();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        Store store = stores.get(defaultConfiguration.name);
        if (store == null) {
            store = new Store();
            stores.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        // writes apply at once; the results refresh when the transaction commits
    }

    public void commitTransaction() {
        for (Iterator<WeakReference<RealmResults<?>>> it = store.liveResults.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) it.remove();
        }
        for (WeakReference<RealmResults<?>> ref : new ArrayList<>(store.liveResults)) {
            RealmResults<?> results = ref.get();
            if (results != null) results.refresh();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void delete(Class<? extends RealmObject> clazz) {
        for (Object object : store.objectsOf(clazz)) ((RealmObject) object).store = null;
        store.objects.remove(clazz);
    }

    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        return copyToRealmOrUpdate(gson.fromJson(json.toString(), clazz));
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        return createObjectFromJson(clazz, json);
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, JSONArray json) {
        Object array = gson.fromJson(json.toString(), Array.newInstance(clazz, 0).getClass());
        for (int i = 0; i < Array.getLength(array); i++) copyToRealmOrUpdate(clazz.cast(Array.get(array, i)));
    }

    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        createAllFromJson(clazz, json);
    }

    /** Stores the object, or copies its fields into the stored one with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<Field> fields = fields(object.getClass());
        for (Field field : fields) {
            if (get(field, object) instanceof RealmList) {
                RealmList<RealmObject> list = (RealmList<RealmObject>) get(field, object);
                for (int i = 0; i < list.size(); i++) list.set(i, copyToRealmOrUpdate(list.get(i)));
            }
        }
        List<Object> stored = store.objectsOf(object.getClass());
        Field key = null;
        for (Field field : fields) if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
        for (Object existing : stored) {
            if (existing == object) return object;
            if (key != null && Objects.equals(get(key, existing), get(key, object))) {
                for (Field field : fields) set(field, existing, get(field, object));
                return (E) existing;
            }
        }
        object.store = store;
        stored.add(object);
        return object;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) if (field.getName().equals(name)) return field;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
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
}
