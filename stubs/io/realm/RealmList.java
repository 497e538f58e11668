// Stand-in for Realm (io.realm.RealmList): a list field of a realm object, kept as a plain list in memory.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
