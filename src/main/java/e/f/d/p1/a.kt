/*
 * Implements n: when config is non-null, y calls a().c().b() and a().c().a() on it and keeps
 * neither result; b and f do nothing.
 */
package e.f.d.p1

import e.f.d.h0
import ads.config.settings.i_2
import ads.config.general.n

class a : n {

    override fun y(
        list: List<h0.a>?,
        flag: Boolean,
        config: i_2?
    ) {
        if (config != null) {
            config.a().c().b()
            config.a().c().a()
        }
    }

    override fun b() {
    }

    override fun f(s: String?) {
    }
}
