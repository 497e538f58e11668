/*
 * Static setter writing the core data helper into MyApplication's field, with no null check.
 */
package com.pribevel.app;

import app.core.CoreDataHelper;

public final class ApplicationFieldInjector {
  public static void injectCoreDataHelper(MyApplication instance, CoreDataHelper param) {
    instance.coreDataHelper = param;
  }
}
