/*
 * Replaces question_table with a rebuilt copy whose schema uses mc_answers in place of
 * multiple_answers, as a Room migration from version 1 to version 2. The steps run in a fixed
 * order: create the new table, copy every row, drop the old table, rename the new one, and then
 * run the post-migrate hook. The hook comes from a PribevelDatabase.Callback instance held in a
 * field.
 */
package com.pribevel.db;

class QuestionMigration1To2 extends androidx.room.migration.Migration {
    /**
     * The hook is held as an AutoMigrationSpec so that its onPostMigrate can be called once the
     * rebuilt table has taken the old name.
     */
    private final androidx.room.migration.AutoMigrationSpec callback = new PribevelDatabase.Callback();

    public QuestionMigration1To2() {
        // The arguments 1 and 2 are the start and end schema versions, so Room only picks this
        // migration for a database that is at version 1.
        super(1, 2);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Question table updates: rebuild the table, copying multiple_answers into mc_answers
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_question_table` (`question_local` TEXT NOT NULL, " +
                "`question_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, " +
                "`folder` TEXT NOT NULL, `language` INTEGER NOT NULL, `original_random_letters` TEXT NOT NULL, " +
                "`edited_random_letters` TEXT NOT NULL, `last_try` TEXT NOT NULL, `is_zoom_out_hint_used` INTEGER NOT NULL, " +
                "`is_remove_unnecessary_letters_hint_used` INTEGER NOT NULL, `answer_txt` TEXT NOT NULL, `question_txt` TEXT NOT NULL, " +
                "`image` TEXT NOT NULL, `status` INTEGER NOT NULL, `solving_time` INTEGER NOT NULL, `copy_rights_txt` TEXT NOT NULL, " +
                "`copy_rights_link` TEXT NOT NULL, `mc_answers` TEXT NOT NULL, `correct_answer_index` INTEGER NOT NULL, " +
                "`answers_count` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `category` TEXT NOT NULL, `ftd_points` TEXT NOT NULL, " +
                "`tap_points` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `image_size` REAL NOT NULL, `is_found` INTEGER NOT NULL," +
                " PRIMARY KEY(`question_local`, `topic_id`, `question_id`))");
        // The target and source column lists are paired by position, not by name, so both lists
        // must keep the same order; the second entry is where multiple_answers feeds mc_answers.
        // Any old row with a NULL in a column that is now NOT NULL, or with a repeated
        // (question_local, topic_id, question_id) key, makes this INSERT fail.
        database.execSQL("INSERT INTO `_new_question_table` (original_random_letters,mc_answers,level_num,is_remove_unnecessary_letters" +
                "_hint_used,language,solving_time,edited_random_letters,question_txt,copy_rights_txt,answers_count," +
                "question_local,last_try,answer_txt,topic_id,is_found,image_type,is_zoom_out_hint_used,image,image_size," +
                "tap_points,correct_answer_index,question_id,folder,x,y,ftd_points,category,copy_rights_link,status) SELECT " +
                "original_random_letters,multiple_answers,level_num,is_remove_unnecessary_letters_hint_used,language,solving_time," +
                "edited_random_letters,question_txt,copy_rights_txt,answers_count,question_local,last_try,answer_txt,topic_id,is_found," +
                "image_type,is_zoom_out_hint_used,image,image_size,tap_points,correct_answer_index,question_id,folder,x," +
                "y,ftd_points,category,copy_rights_link,status FROM `question_table`");
        // The old table must be dropped before the rename, because the rename needs the name
        // question_table to be free.
        database.execSQL("DROP TABLE `question_table`");
        database.execSQL("ALTER TABLE `_new_question_table` RENAME TO `question_table`");
        // This runs last, so the hook sees the final question_table under its usual name.
        callback.onPostMigrate(database);
    }
}
