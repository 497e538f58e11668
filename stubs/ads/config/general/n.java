// Stand-in for IronSource's mediation-initialization listener, under the minified names the code calls
// (ads.config.general.n): y = onInitSuccess(ad units, revived, configurations), b = onStillInProgressAfter15Secs,
// f = onInitFailed(reason). Only e.f.d.p1.a implements it; nothing in the stand-in calls it.
package ads.config.general;

import java.util.List;

import ads.config.settings.i_2;
import e.f.d.h0;

public interface n {
    void y(List<h0.a> adUnits, boolean revived, i_2 configurations);

    void b();

    void f(String reason);
}
