/*
 * One static setter that assigns an AdsManager directly into a LevelMcFinishDialogFragment field.
 */
package com.pribevel.fragments.levels;

import com.pribevel.managers.adsManager.AdsManager;

public final class LevelMcFinishDialogFragmentMembersInjector {
  public static void injectAdsManager(LevelMcFinishDialogFragment instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
