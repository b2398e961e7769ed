// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

import java.util.ArrayList;

/** A list field of a model; its objects are stored in their own class as well. */
public class RealmList<E> extends ArrayList<E> {
}
