// Stand-in for Realm (io.realm.RealmObject): base class of the realm model classes; in memory they are plain objects.
package io.realm;

public abstract class RealmObject {
}
