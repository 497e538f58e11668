/*
 * Static setters, each writing one dependency straight into a field of the given MainFragment, so
 * those fields must be visible to this package. The setters are independent of one another: any
 * order gives the same result, calling one again overwrites the field, and a null argument is
 * stored without any check. The class keeps no state.
 */
package com.pribevel.fragments.main;

import com.pribevel.db.PribevelDatabase;
import com.pribevel.managers.adsManager.AdsManager;

import app.managers.AnalyticsLogger;
import app.managers.InterstitialCounter;
import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class MainFragmentMembersInjector {

    public static void injectActionManager(MainFragment mainFragment, InterstitialCounter actionManager) {
        mainFragment.actionManager = actionManager;
    }


    public static void injectAdsManager(MainFragment mainFragment, AdsManager adsManager) {
        mainFragment.adsManager = adsManager;
    }

    public static void injectAnalyticsEventsManager(MainFragment mainFragment, AnalyticsLogger analyticsEventsManager) {
        mainFragment.analyticsEventsManager = analyticsEventsManager;
    }

    /**
     * Only assigns the reference into pribevelDb; nothing is opened or queried here.
     */
    public static void injectDatabase(MainFragment mainFragment, PribevelDatabase pribevelDb) {
        mainFragment.pribevelDb = pribevelDb;
    }

    public static void injectPreferencesManager(MainFragment mainFragment, PreferencesManager prefs) {
        mainFragment.preferencesManager = prefs;
    }

    public static void injectPurchaseManager(MainFragment mainFragment, PurchaseManager purchaseManager) {
        mainFragment.purchaseManager = purchaseManager;
    }

    public static void injectSoundManager(MainFragment mainFragment, SoundManager soundManager) {
        mainFragment.soundManager = soundManager;
    }

}
