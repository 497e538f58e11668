// Stand-in for Realm (io.realm.internal.RealmObjectProxy): the interface of transformer-generated proxies. No
// proxies exist in memory, so nothing implements it; M0 is realm$injectObjectContext under the name ZoomProps calls.
package io.realm.internal;

public interface RealmObjectProxy {
    void M0();
}
