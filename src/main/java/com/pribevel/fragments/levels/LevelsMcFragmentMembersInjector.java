/*
 * Static setters that write PurchaseManager, SoundManager and AdsManager straight into
 * LevelsMcFragment fields. Each call overwrites its field, and nothing here orders the three calls
 * or checks for null.
 */
package com.pribevel.fragments.levels;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class LevelsMcFragmentMembersInjector {
  public static void injectPurchaseManager(LevelsMcFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectSoundManager(LevelsMcFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectAdsManager(LevelsMcFragment instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
