/*
 * Upgrades older Realm files one schema step at a time. migrate() checks oldVersion against each
 * step in ascending order, and every step except the last increments it, so one call applies all
 * steps from the stored version through version 14; newVersion is only logged. For example, a file
 * at version 11 runs the 11, 12, 13 and 14 steps in that order. A step whose target class is
 * missing from the schema changes nothing but still advances the version.
 */
package com.pribevel.database;

import app.util.ErrorLogger;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmSchemaMigration implements RealmMigration {
    private static final String logTag = "c";

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        ErrorLogger.logMessage("AppDebugger", logTag, "Old Version: " + oldVersion + " | New Version: " + newVersion);
        RealmSchema schema = realm.getSchema();

        // Version 6 -> 7: add 'category' field to Question
        if (oldVersion == 6) {
            RealmObjectSchema questionSchema = schema.get("Question");

            if (questionSchema != null) {
                questionSchema.addField("category", String.class);
                // The transform gives every existing Question an empty category instead of leaving
                // the new field unset.
                questionSchema.transform(obj -> obj.setString("category", ""));
            }
            // The increment lets the next block see 7, so the upgrade chains on within this same
            // call.
            oldVersion++;
        }

        // Version 7 -> 8: add new Game & GameTitle classes
        if (oldVersion == 7) {

            // GameTitle is created first because the last call on the Game schema below takes this
            // schema object.
            RealmObjectSchema gameTitleSchema = schema.create("GameTitle")
                    .addField("lang", String.class)
                    .addField("country", String.class)
                    .addField("title", String.class)
                    .addField("image", String.class);

            // Game's id is its primary key, so each stored Game id must be unique.
            schema.create("Game")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("packageName", String.class)
                    .addField("rewardAmount", int.class)
                    .addField("available", boolean.class)
                    .addField("isRewarded", boolean.class)
                    .addField("image", String.class)
                    .b("titles", gameTitleSchema);

            oldVersion++;
        }

        // Version 8 -> 9: add 'isFound' field to ZoomProps & 'points' field to Question object
        if (oldVersion == 8) {

            RealmObjectSchema zoomPropsSchema = schema.get("ZoomProps");
            if (zoomPropsSchema != null) {
                zoomPropsSchema.addField("isFound", boolean.class);
                zoomPropsSchema.transform(obj -> obj.setBoolean("isFound", false));
            }

            RealmObjectSchema questionSchema = schema.get("Question");
            // The points field is added only when both classes exist; zoomPropsSchema is null here
            // when ZoomProps was missing above.
            if (questionSchema != null && zoomPropsSchema != null) {
                questionSchema.b("points", zoomPropsSchema);
            }
            oldVersion++;
        }

        // Version 9 -> 10: add Statistics class
        if (oldVersion == 9) {
            // Statistics rows are keyed by topicId, one row per topic id.
            schema.create("Statistics")
                    .addField("topicId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("strikes", int.class)
                    .addField("revealOneDifferenceCount", int.class)
                    .addField("revealOneLetterHintCount", int.class)
                    .addField("removeUnnecessaryLettersCount", int.class)
                    .addField("revealAnswerCount", int.class)
                    .addField("revealOneAnswerCount", int.class);
            oldVersion++;
        }

        // Version 10 -> 11: add 'supportedInGamesIds' field to Game
        if (oldVersion == 10) {
            RealmObjectSchema gameSchema = schema.get("Game");

            if (gameSchema != null) {
                gameSchema.c("supportedInGamesIds", String.class);
            }
            oldVersion++;
        }

        // Version 11 -> 12: add 'scratchedPoints' field to Question
        if (oldVersion == 11) {
            RealmObjectSchema zoomPropsSchema = schema.get("ZoomProps");
            RealmObjectSchema questionSchema = schema.get("Question");
            // This step looks up ZoomProps again because each step keeps its own locals, and it is
            // skipped if either class is absent.
            if (questionSchema != null && zoomPropsSchema != null) {
                questionSchema.b("scratchedPoints", zoomPropsSchema);
            }
            oldVersion++;
        }

        // Version 12 -> 13: add 'isUnlocked' and 'isFinished' fields to Level
        if (oldVersion == 12) {
            RealmObjectSchema levelObjectSchema = schema.get("Level");

            if (levelObjectSchema != null) {
                // These new boolean fields get no transform, so existing Level rows keep Realm's
                // default of false.
                levelObjectSchema.addField("isUnlocked", boolean.class);
                levelObjectSchema.addField("isFinished", boolean.class);
            }
            oldVersion++;
        }

        // Version 13 -> 14: add 'supportedGamesIds' field to Game
        if (oldVersion == 13) {
            RealmObjectSchema gameSchema = schema.get("Game");
            if (gameSchema != null) {
                gameSchema.c("supportedGamesIds", String.class);
            }
            oldVersion++;
        }

        // Version 14: add 'isStart', 'isEnd' and 'isUnlock' fields to Topic
        if (oldVersion == 14) {
            // This step does not increment oldVersion, so a step placed after it would never be
            // reached from a version-14 file.
            RealmObjectSchema topicSchema = schema.get("Topic");

            if (topicSchema != null) {
                topicSchema.addField("isStart", boolean.class);
                topicSchema.addField("isEnd", boolean.class);
                topicSchema.addField("isUnlock", boolean.class);
            }
        }
    }
}
