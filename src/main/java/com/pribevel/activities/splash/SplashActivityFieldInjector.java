/*
 * Static setters that write the core data helper and sound manager straight into SplashActivity
 * fields, without null checks.
 */
package com.pribevel.activities.splash;

import app.core.CoreDataHelper;
import app.managers.SoundManager;

public final class SplashActivityFieldInjector {
  public static void injectCoreDataHelper(SplashActivity instance, CoreDataHelper param) {
    instance.coreDataHelper = param;
  }

  public static void injectSoundManager(SplashActivity instance, SoundManager param) {
    instance.soundManager = param;
  }
}
