// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Live results: they run their query again when a transaction commits, then tell listeners. */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    final List<Runnable> listeners = new ArrayList<>();

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        rows = run();
        query.store.liveResults.add(new WeakReference<RealmResults<?>>(this));
    }

    private List<E> run() {
        List<E> result = query.rows();
        if (sortField != null) {
            final Field field = Realm.field(query.clazz, sortField);
            Collections.sort(result, new Comparator<E>() {
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) Realm.get(field, a);
                    Object y = Realm.get(field, b);
                    return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                }
            });
            if (sortOrder == Sort.DESCENDING) Collections.reverse(result);
        }
        return result;
    }

    void refresh() {
        rows = run();
        // Listeners run at once on every refresh, even when no row changed; Realm instead delivers
        // change notifications later, on the looper of the thread that registered them.
        for (Runnable listener : listeners) listener.run();
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, fieldName, sortOrder);
    }
}
