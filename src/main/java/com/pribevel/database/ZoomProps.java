/*
 * Realm model holding a zoom level, pan offsets and a found flag. Every read and write goes
 * through the single-letter accessor overrides rather than touching the fields directly, which
 * lets a Realm proxy subclass redirect them to stored data.
 */
package com.pribevel.database;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.v0;

public class ZoomProps extends RealmObject implements v0 {

    private float zoom;
    private float panX;
    private float panY;
    private boolean isFound;

    public ZoomProps() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M0();
        }
        // The defaults of zero and false are set through those same setters, so a proxy's
        // overrides receive them too.
        O0(0F);
        H(0F);
        I0(0F);
        i1(false);
    }

    public float getZoomLevel() {
        return D();
    }

    public float getPanX() {
        return Z();
    }

    public float getPanY() {
        return w0();
    }

    @Override
    public float D() {
        return zoom;
    }

    @Override
    public void H(float panX) {
        this.panX = panX;
    }

    @Override
    public void I0(float panY) {
        this.panY = panY;
    }

    @Override
    public boolean O() {
        return isFound;
    }

    @Override
    public void O0(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public float Z() {
        return panX;
    }

    @Override
    public void i1(boolean isFound) {
        this.isFound = isFound;
    }

    @Override
    public float w0() {
        return panY;
    }
}
