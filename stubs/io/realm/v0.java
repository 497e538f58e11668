// Stand-in for Realm: io.realm.v0 is the name the project's ZoomProps (com/pribevel/database) gives the proxy
// interface the Realm transformer generates for it (com_pribevel_database_ZoomPropsRealmProxyInterface), with
// its accessors: D/O0 zoom, Z/H panX, w0/I0 panY, O/i1 isFound.
package io.realm;

public interface v0 {
    float D();

    void O0(float zoom);

    float Z();

    void H(float panX);

    float w0();

    void I0(float panY);

    boolean O();

    void i1(boolean isFound);
}
