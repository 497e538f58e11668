/*
 * Sets TopicsFragment's two injected fields, soundManager and purchaseManager, each through its
 * own static method so either can be set alone.
 */
package com.pribevel.fragments.topics;

import app.managers.PurchaseManager;

import app.managers.SoundManager;

public final class TopicsFragmentMembersInjector {
  public static void injectFactory(TopicsFragment instance, SoundManager factory) {
    instance.soundManager = factory;
  }

  public static void injectDependency(TopicsFragment instance, PurchaseManager dependency) {
    instance.purchaseManager = dependency;
  }
}
