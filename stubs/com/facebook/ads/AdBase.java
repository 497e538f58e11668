// Stand-in helper for the Facebook Audience Network ads below (not a class of the library): the shared
// load state. A load answers on the main thread without network: loaded; a destroyed ad calls nothing back.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdBase implements Ad {
    boolean loaded;
    boolean destroyed;

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    void load(AdListener listener) {
        post(() -> {
            if (destroyed) return;
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
