// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
