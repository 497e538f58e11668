// Stand-in for Realm (io.realm.RealmResults): the result list of an in-memory RealmQuery.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) {
        // A fixed copy, unlike Realm's live results.
        super(items);
    }
}
