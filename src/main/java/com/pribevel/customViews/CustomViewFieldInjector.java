/*
 * Static setter writing a preferences manager directly into TapsView's field, with no null check.
 */
package com.pribevel.customViews;

import app.managers.PreferencesManager;

public final class CustomViewFieldInjector {
  public static void injectPreferencesManager(TapsView instance, PreferencesManager param) {
    instance.preferencesManager = param;
  }
}
