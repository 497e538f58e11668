/*
 * Static setters that each write one dependency straight into a MainActivity field, with no null
 * check; a later call overwrites the earlier value. These assignments only compile while those
 * fields stay visible from this package.
 */
package com.pribevel.activities.gamePlay;

import app.managers.PreferencesManager;
import app.managers.PurchaseManager;
import app.managers.SoundManager;

import com.pribevel.managers.adsManager.AdsManager;

public final class MainActivityFieldInjector {
  public static void injectAdsManager(MainActivity instance, AdsManager param) {
    instance.adsManager = param;
  }

  public static void injectPreferencesManager(MainActivity instance, PreferencesManager param) {
    instance.preferencesManager = param;
  }

  public static void injectPurchaseManager(MainActivity instance, PurchaseManager param) {
    instance.purchaseManager = param;
  }

  public static void injectSoundManager(MainActivity instance, SoundManager param) {
    instance.soundManager = param;
  }
}
