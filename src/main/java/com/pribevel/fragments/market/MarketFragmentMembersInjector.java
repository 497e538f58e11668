/*
 * Four static setters that each put one dependency directly into a MarketFragment field, which
 * therefore must be reachable from this package. There are no checks: null is stored as given,
 * repeat calls overwrite, and call order does not matter.
 */
package com.pribevel.fragments.market;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.AnalyticsLogger;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class MarketFragmentMembersInjector {

    public static void injectAdsManager(MarketFragment marketFragment, AdsManager adsManager) {
        marketFragment.adsManager = adsManager;
    }

    public static void injectAnalyticsEventsManager(MarketFragment marketFragment, AnalyticsLogger analyticsEventsManager) {
        marketFragment.analyticsEventsManager = analyticsEventsManager;
    }

    public static void injectPurchaseManager(MarketFragment marketFragment, PurchaseManager purchaseManager) {
        marketFragment.purchaseManager = purchaseManager;
    }

    public static void injectSoundManager(MarketFragment marketFragment, SoundManager soundManager) {
        marketFragment.soundManager = soundManager;
    }

}
