// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conditions on fields by name. or() joins all conditions before it with all after it:
 * a.b.or().c is (a AND b) OR c. beginGroup() and endGroup() bracket such a part as one condition.
 */
public class RealmQuery<E> {
    final Realm.Store store;
    final Class<E> clazz;
    private List<List<Condition>> groups = new ArrayList<>();
    private final List<List<List<Condition>>> outerGroups = new ArrayList<>();

    private interface Condition {
        boolean matches(Object value);
    }

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String field, final String value) {
        return add(field, new Condition() {
            public boolean matches(Object fieldValue) {
                return Objects.equals(value, fieldValue);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, final Boolean value) {
        return add(field, new Condition() {
            public boolean matches(Object fieldValue) {
                return Objects.equals(value, fieldValue);
            }
        });
    }

    public RealmQuery<E> contains(String field, final String value) {
        return add(field, new Condition() {
            public boolean matches(Object fieldValue) {
                return fieldValue != null && ((String) fieldValue).contains(value);
            }
        });
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        outerGroups.add(groups);
        groups = new ArrayList<>();
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        final List<List<Condition>> group = groups;
        groups = outerGroups.remove(outerGroups.size() - 1);
        groups.get(groups.size() - 1).add(new Condition() {
            public boolean matches(Object object) {
                return matchesAny(group, object);
            }
        });
        return this;
    }

    private static boolean matchesAny(List<List<Condition>> groups, Object object) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) all &= condition.matches(object);
            if (all) return true;
        }
        return false;
    }

    private RealmQuery<E> add(String name, final Condition condition) {
        final Field field = Realm.field(clazz, name);
        groups.get(groups.size() - 1).add(new Condition() {
            public boolean matches(Object object) {
                return condition.matches(Realm.get(field, object));
            }
        });
        return this;
    }

    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (Object object : store.objectsOf(clazz)) {
            if (matchesAny(groups, object)) rows.add(clazz.cast(object));
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
