/*
 * Assigns the given SoundManager to SettingsFragment.soundManager, overwriting any value already
 * there.
 */
package com.pribevel.fragments.settings;

import app.managers.SoundManager;

public final class SettingsFragmentMembersInjector {
  public static void injectFactory(SettingsFragment instance, SoundManager factory) {
    instance.soundManager = factory;
  }
}
