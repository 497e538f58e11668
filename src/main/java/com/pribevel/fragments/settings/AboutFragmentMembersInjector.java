/*
 * Stores the NetworkHelper into AboutFragment.utils; a second call overwrites the first.
 */
package com.pribevel.fragments.settings;

import app.util.NetworkHelper;

public final class AboutFragmentMembersInjector {
  public static void injectFactory(AboutFragment instance, NetworkHelper factory) {
    instance.utils = factory;
  }
}
