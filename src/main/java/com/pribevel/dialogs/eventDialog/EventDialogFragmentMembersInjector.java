/*
 * Static setters that assign AdsManager and SoundManager straight into EventDialogFragment fields,
 * with no null checks and no return value.
 */
package com.pribevel.dialogs.eventDialog;

import com.pribevel.managers.adsManager.AdsManager;

import app.managers.SoundManager;

public final class EventDialogFragmentMembersInjector {
  public static void injectAdsManager(EventDialogFragment instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectSoundManager(EventDialogFragment instance, SoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
