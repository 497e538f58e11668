// Stand-in for Realm (io.realm.RealmQuery): filters and sorts the objects of one class in an in-memory realm.
// g(field) is the sort(field) the project calls under that name (com/pribevel/database/RealmQueries).
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> items;

    RealmQuery(List<E> items) {
        // The objects are fixed when where() runs, so ones stored later are missing from findAll,
        // unlike Realm, which runs the query at findAll.
        this.items = new ArrayList<>(items);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E item : items) {
            if (Objects.equals(DynamicRealmObject.read(item, fieldName), value)) {
                kept.add(item);
            }
        }
        items.clear();
        items.addAll(kept);
        return this;
    }

    /** sort(fieldName), ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> g(String fieldName) {
        Collections.sort(items, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable left = (Comparable) DynamicRealmObject.read(a, fieldName);
                Comparable right = (Comparable) DynamicRealmObject.read(b, fieldName);
                if (left == null || right == null) {
                    return left == null ? (right == null ? 0 : -1) : 1;
                }
                return left.compareTo(right);
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }
}
