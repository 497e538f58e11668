/*
 * Static setters that place a PurchaseManager and a SoundManager directly into LevelsFragment
 * fields, overwriting any earlier value.
 */
package com.pribevel.fragments.levels;

import app.managers.PurchaseManager;
import app.managers.SoundManager;

public final class LevelsFragmentMembersInjector {
  public static void injectPurchaseManager(LevelsFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectSoundManager(LevelsFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
