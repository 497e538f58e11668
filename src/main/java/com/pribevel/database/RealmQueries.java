/*
 * Reads whole tables from a Realm, and opens every configured Realm once so pending schema
 * migrations run. The query methods share one pattern: with an open Realm they return detached
 * copies made by copyFromRealm, and with a null or closed Realm they return an empty list.
 */
package com.pribevel.database;

import app.model.DbType;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class RealmQueries {
    private static RealmQueries instance;

    public static RealmQueries getInstance() {
        if (instance == null) {
            instance = new RealmQueries();
        }
        return instance;
    }

    public List<Game> getGames(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            // copyFromRealm detaches the results, so the returned objects stay readable after the
            // Realm closes but no longer track later changes.
            return realm.copyFromRealm(realm.where(Game.class).findAll());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Level> getLevels(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            return realm.copyFromRealm(realm.where(Level.class).findAll());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Question> getQuestions(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            RealmQuery<Question> query = realm.where(Question.class);
            query.g("id");
            return realm.copyFromRealm(query.findAll());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Topic> getTopics(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            return realm.copyFromRealm(realm.where(Topic.class).findAll());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Opening a Realm whose stored schema version is older runs the attached RealmSchemaMigration.
     * Each instance is closed at once because only that side effect is wanted.
     */
    public void migrateRealms() {
        try {
            for (DbType dbType : AppConfig.allowedRegions) {
                RealmConfiguration.Builder configBuilder = AppUtils.createRealmConfig(dbType.getCode());
                configBuilder.migration(new RealmSchemaMigration());
                Realm realm = Realm.getInstance(configBuilder.build());
                realm.close();
            }

            RealmConfiguration.Builder configBuilder = AppUtils.createGeneralRealmConfig();
            configBuilder.migration(new RealmSchemaMigration());
            Realm realm = Realm.getInstance(configBuilder.build());
            realm.close();
        }
        catch (Exception e) {
            ErrorLogger.logException("AppDebugger", e.getMessage(), e);
        }
    }
}
