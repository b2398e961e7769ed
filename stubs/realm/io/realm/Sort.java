// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
