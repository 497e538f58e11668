// Stand-in for IronSource's InterstitialListener, under the minified names the code calls (e.f.d.u1.l):
// d = onInterstitialAdReady, b = onInterstitialAdLoadFailed, l = onInterstitialAdOpened,
// p = onInterstitialAdShowSucceeded, h = onInterstitialAdShowFailed, a = onInterstitialAdClosed.
package e.f.d.u1;

import e.f.d.r1.c_2;

public interface l {
    void d();

    void b(c_2 error);

    void l();

    void p();

    void h(c_2 error);

    void onInterstitialAdClicked();

    void a();
}
