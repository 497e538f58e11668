// Stand-in for IronSource's RewardedVideoListener, under the minified names the code calls (e.f.d.u1.s):
// e = onRewardedVideoAdOpened, k = onRewardedVideoAdStarted, q = onRewardedVideoAdEnded,
// r = onRewardedVideoAdRewarded, j = onRewardedVideoAdClosed, f = onRewardedVideoAdShowFailed,
// s = onRewardedVideoAdClicked, m = onRewardedVideoAvailabilityChanged.
package e.f.d.u1;

import ads.config.settings.n;
import e.f.d.r1.c_2;

public interface s {
    void e();

    void k();

    void q();

    void r(n placement);

    void j();

    void f(c_2 error);

    void s(n placement);

    void m(boolean available);
}
