/*
 * Static setters, one per dependency, each writing a single field of the given MigrationDbService;
 * they need those fields to be visible from this package.
 */
package com.pribevel.service;

import com.pribevel.db.PribevelDatabase;

import app.managers.AnalyticsLogger;
import app.managers.PreferencesManager;
import app.core.MigrationHelper;

/**
 * Sets the injected fields of {@link MigrationDbService}.
 */
public final class ServiceFieldInjector {

    /**
     * The AnalyticsLogger is stored in the field named analyticsEventsManager.
     */
    public static void injectAnalyticsEventsManager(MigrationDbService instance, AnalyticsLogger analyticsLogger) {
        instance.analyticsEventsManager = analyticsLogger;
    }

    /**
     * The database is stored in pribevelDb.
     */
    public static void injectDatabase(MigrationDbService instance, PribevelDatabase database) {
        instance.pribevelDb = database;
    }

    public static void injectMigrationHelper(MigrationDbService instance, MigrationHelper migrationHelper) {
        instance.migrationHelper = migrationHelper;
    }

    public static void injectPreferencesManager(MigrationDbService instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }
}
