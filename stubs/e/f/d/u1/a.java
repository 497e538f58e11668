// Stand-in for IronSource's BannerListener, under the minified names the code calls (e.f.d.u1.a):
// a = onBannerAdLoaded, c = onBannerAdLoadFailed, g = onBannerAdClicked, n = onBannerAdLeftApplication,
// o = onBannerAdScreenPresented, i = onBannerAdScreenDismissed.
package e.f.d.u1;

import e.f.d.r1.c_2;

public interface a {
    void a();

    void c(c_2 error);

    void g();

    void n();

    void o();

    void i();
}
