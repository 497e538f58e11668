// Stand-in for IronSource's IronSourceBannerLayout, under the minified name the code calls (e.f.d.i0): a
// plain view holding its size and the banner listener.
package e.f.d;

import android.app.Activity;
import android.widget.FrameLayout;

import e.f.d.u1.a;

public class i0 extends FrameLayout {
    final b0 size;
    boolean destroyed;
    private a bannerListener;

    i0(Activity activity, b0 size) {
        super(activity);
        this.size = size;
    }

    public a getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(a bannerListener) {
        this.bannerListener = bannerListener;
    }
}
