/*
 * Builds, opens and checks the SQLite schema for the app's database class, and hands out its five
 * data-access objects. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create,
 * drop, open and validate the five tables. The library calls these when the file is first made,
 * opened or upgraded, and compares the identity hash stored in the file with the hashes passed
 * here. Each DAO accessor builds its implementation on the first call and caches it in a volatile
 * field, with creation guarded by the instance lock. clearAllTables, the invalidation tracker, the
 * DDL and the validation code each list the same five tables, so adding or renaming a table means
 * changing all of them.
 */
package com.pribevel.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pribevel.db.dao.GameDao;
import com.pribevel.db.dao.GameDaoImpl;
import com.pribevel.db.dao.LevelDao;
import com.pribevel.db.dao.LevelDaoImpl;
import com.pribevel.db.dao.QuestionDao;
import com.pribevel.db.dao.QuestionDaoImpl;
import com.pribevel.db.dao.StatisticsDao;
import com.pribevel.db.dao.StatisticsDaoImpl;
import com.pribevel.db.dao.TopicDao;
import com.pribevel.db.dao.TopicDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PribevelDatabase_Impl extends PribevelDatabase {
  // Cached DAO instances, null until first requested. They are volatile so that the unlocked
  // fast-path read in each accessor sees a fully built object that another thread published inside
  // the lock.
  private volatile GameDao _gameDao;

  private volatile LevelDao _levelDao;

  private volatile QuestionDao _questionDao;

  private volatile StatisticsDao _statisticsDao;

  private volatile TopicDao _topicDao;

  // The library calls this once while setting up the database, and the returned helper fires the
  // delegate's callbacks when the file is first opened. Of the two strings after the delegate, the
  // first must equal the hash that createAllTables writes into room_master_table, and the second
  // is a legacy hash the helper also accepts on open. A file whose stored hash matches neither, at
  // the same version, is rejected on open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. Opening a version 1 file runs QuestionMigration1To2 from getAutoMigrations();
    // any later schema change needs a higher number here and a matching migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the file has no schema yet. Every column is NOT NULL, so each model must
      // supply a value for every field, including every TEXT field; a null string makes the insert
      // fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_table` (`id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `image` TEXT NOT NULL, `reward_amount` INTEGER NOT NULL, `titles` TEXT NOT NULL, `available` INTEGER NOT NULL, `is_rewarded` INTEGER NOT NULL, `is_supported` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (question_local, topic_id, question_id) lets the same question_id
        // exist under several topics or locale values. Inserting a row whose triple already exists
        // is a key conflict. The key order here is what the primary-key positions 1, 2 and 3 in
        // onValidateSchema must match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `question_table` (`question_local` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, `folder` TEXT NOT NULL, `language` INTEGER NOT NULL, `original_random_letters` TEXT NOT NULL, `edited_random_letters` TEXT NOT NULL, `last_try` TEXT NOT NULL, `is_zoom_out_hint_used` INTEGER NOT NULL, `is_remove_unnecessary_letters_hint_used` INTEGER NOT NULL, `answer_txt` TEXT NOT NULL, `question_txt` TEXT NOT NULL, `image` TEXT NOT NULL, `status` INTEGER NOT NULL, `solving_time` INTEGER NOT NULL, `copy_rights_txt` TEXT NOT NULL, `copy_rights_link` TEXT NOT NULL, `mc_answers` TEXT NOT NULL, `correct_answer_index` INTEGER NOT NULL, `answers_count` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `category` TEXT NOT NULL, `ftd_points` TEXT NOT NULL, `tap_points` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `image_size` REAL NOT NULL, `is_found` INTEGER NOT NULL, PRIMARY KEY(`question_local`, `topic_id`, `question_id`))");
        // Keyed by (topic_local, topic_id), so one topic id can have one row per topic_local
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic_table` (`topic_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `folder` TEXT NOT NULL, `image_thumbnail` TEXT NOT NULL, `type` INTEGER NOT NULL, `min_solved_to_open` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_locked` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `total_questions_in_topic` INTEGER NOT NULL, `topic_titles` TEXT NOT NULL, PRIMARY KEY(`topic_local`, `topic_id`))");
        // Keyed by (level_local, topic_id, level_num). Level numbers therefore repeat across
        // topics, and a level is identified only by all three values together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `level_table` (`level_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `try_count` INTEGER NOT NULL, `score` INTEGER NOT NULL, `last_time_tried` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `questions_until_level` INTEGER NOT NULL, `total_number_of_questions` INTEGER NOT NULL, PRIMARY KEY(`level_local`, `topic_id`, `level_num`))");
        // Keyed by topic_id alone, so there is at most one statistics row per topic, with no
        // locale column at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `statistics_table` (`topic_id` INTEGER NOT NULL, `reveal_one_difference_hint_count` INTEGER NOT NULL, `reveal_letter_hint_count` INTEGER NOT NULL, `reveal_answer_hint_count` INTEGER NOT NULL, `remove_one_answer_hint_count` INTEGER NOT NULL, `remove_unnecessary_letters_hint_count` INTEGER NOT NULL, `zoom_out_hint_count` INTEGER NOT NULL, `tap_hint_count` INTEGER NOT NULL, `ftd_wrong_clicks` INTEGER NOT NULL, PRIMARY KEY(`topic_id`))");
        // Holds the schema identity that the open helper reads back on every later open to detect
        // a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps a single row. This hash must stay identical to
        // the identity string passed to RoomOpenHelper, or the next open fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '326d186c354f6c498bfc1dc935293d9a')");
      }

      // Used when an upgrade has no migration path and the builder allows destructive fallback;
      // createAllTables then rebuilds the tables empty. room_master_table is not dropped because
      // createAllTables overwrites its row. Callbacks are told only after every table is gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `game_table`");
        _db.execSQL("DROP TABLE IF EXISTS `question_table`");
        _db.execSQL("DROP TABLE IF EXISTS `topic_table`");
        _db.execSQL("DROP TABLE IF EXISTS `level_table`");
        _db.execSQL("DROP TABLE IF EXISTS `statistics_table`");
        // mCallbacks may be null when no callbacks were registered on the builder, so each
        // forwarding loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so a registered callback can seed rows
      // into the empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters here. mDatabase must be set and the invalidation tracker wired to this
      // connection before user callbacks run, so any work those callbacks do goes through a
      // database whose change tracking is already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps on an upgrade.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after creation or migration. For each table in turn it builds the expected column
      // description and compares it with what TableInfo.read finds in the file. The first mismatch
      // returns false with an Expected/Found dump naming the table and its model class, and the
      // later tables are not checked. A false result stops the database from opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are: name, declared type, NOT NULL, primary-key position (0 means
        // not in the key; 1, 2 and so on give the order in the PRIMARY KEY clause), default value,
        // and origin. For game_table only id is in the key, so it has position 1 and every other
        // column has 0.
        final HashMap<String, TableInfo.Column> _columnsGameTable = new HashMap<String, TableInfo.Column>(8);
        _columnsGameTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("reward_amount", new TableInfo.Column("reward_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("titles", new TableInfo.Column("titles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("is_rewarded", new TableInfo.Column("is_rewarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable.put("is_supported", new TableInfo.Column("is_supported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the DDL declares no foreign keys or indices. Adding an index to the DDL
        // without describing it here makes validation fail on every open.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameTable = new TableInfo("game_table", _columnsGameTable, _foreignKeysGameTable, _indicesGameTable);
        // Reads the real column layout from the file. A missing table yields no columns, so it
        // fails the comparison just like a table with changed columns.
        final TableInfo _existingGameTable = TableInfo.read(_db, "game_table");
        if (!_infoGameTable.equals(_existingGameTable)) {
          return new RoomOpenHelper.ValidationResult(false, "game_table(com.pribevel.db.models.GameModel).\n"
                  + " Expected:\n" + _infoGameTable + "\n"
                  + " Found:\n" + _existingGameTable);
        }
        // 29 columns, the same count as the question_table DDL. Any column added there must also
        // be added here with the same type and nullability.
        final HashMap<String, TableInfo.Column> _columnsQuestionTable = new HashMap<String, TableInfo.Column>(29);
        _columnsQuestionTable.put("question_local", new TableInfo.Column("question_local", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 3 even though this column is listed second in the DDL. The positions follow the
        // PRIMARY KEY clause (question_local = 1, topic_id = 2, question_id = 3), not the column
        // order.
        _columnsQuestionTable.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("level_num", new TableInfo.Column("level_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("language", new TableInfo.Column("language", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("original_random_letters", new TableInfo.Column("original_random_letters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("edited_random_letters", new TableInfo.Column("edited_random_letters", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("last_try", new TableInfo.Column("last_try", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("is_zoom_out_hint_used", new TableInfo.Column("is_zoom_out_hint_used", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("is_remove_unnecessary_letters_hint_used", new TableInfo.Column("is_remove_unnecessary_letters_hint_used", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("answer_txt", new TableInfo.Column("answer_txt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("question_txt", new TableInfo.Column("question_txt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("solving_time", new TableInfo.Column("solving_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("copy_rights_txt", new TableInfo.Column("copy_rights_txt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("copy_rights_link", new TableInfo.Column("copy_rights_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("mc_answers", new TableInfo.Column("mc_answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("correct_answer_index", new TableInfo.Column("correct_answer_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("answers_count", new TableInfo.Column("answers_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("image_type", new TableInfo.Column("image_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("ftd_points", new TableInfo.Column("ftd_points", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("tap_points", new TableInfo.Column("tap_points", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Declared REAL in the DDL. Declaring this column with any other type there would fail the
        // type comparison.
        _columnsQuestionTable.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("image_size", new TableInfo.Column("image_size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("is_found", new TableInfo.Column("is_found", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionTable = new TableInfo("question_table", _columnsQuestionTable, _foreignKeysQuestionTable, _indicesQuestionTable);
        final TableInfo _existingQuestionTable = TableInfo.read(_db, "question_table");
        if (!_infoQuestionTable.equals(_existingQuestionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "question_table(com.pribevel.db.models.QuestionModel).\n"
                  + " Expected:\n" + _infoQuestionTable + "\n"
                  + " Found:\n" + _existingQuestionTable);
        }
        // For topic_table the key positions are topic_local = 1 and topic_id = 2, matching PRIMARY
        // KEY(topic_local, topic_id).
        final HashMap<String, TableInfo.Column> _columnsTopicTable = new HashMap<String, TableInfo.Column>(14);
        _columnsTopicTable.put("topic_local", new TableInfo.Column("topic_local", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("image_thumbnail", new TableInfo.Column("image_thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("min_solved_to_open", new TableInfo.Column("min_solved_to_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("is_locked", new TableInfo.Column("is_locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("is_started", new TableInfo.Column("is_started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("total_questions_in_topic", new TableInfo.Column("total_questions_in_topic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicTable.put("topic_titles", new TableInfo.Column("topic_titles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicTable = new TableInfo("topic_table", _columnsTopicTable, _foreignKeysTopicTable, _indicesTopicTable);
        final TableInfo _existingTopicTable = TableInfo.read(_db, "topic_table");
        if (!_infoTopicTable.equals(_existingTopicTable)) {
          return new RoomOpenHelper.ValidationResult(false, "topic_table(com.pribevel.db.models.TopicModel).\n"
                  + " Expected:\n" + _infoTopicTable + "\n"
                  + " Found:\n" + _existingTopicTable);
        }
        // For level_table the key positions are level_local = 1, topic_id = 2 and level_num = 3,
        // in the same order as the DDL key.
        final HashMap<String, TableInfo.Column> _columnsLevelTable = new HashMap<String, TableInfo.Column>(12);
        _columnsLevelTable.put("level_local", new TableInfo.Column("level_local", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("level_num", new TableInfo.Column("level_num", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("try_count", new TableInfo.Column("try_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("last_time_tried", new TableInfo.Column("last_time_tried", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("is_started", new TableInfo.Column("is_started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("questions_until_level", new TableInfo.Column("questions_until_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLevelTable.put("total_number_of_questions", new TableInfo.Column("total_number_of_questions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelTable = new TableInfo("level_table", _columnsLevelTable, _foreignKeysLevelTable, _indicesLevelTable);
        final TableInfo _existingLevelTable = TableInfo.read(_db, "level_table");
        if (!_infoLevelTable.equals(_existingLevelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "level_table(com.pribevel.db.models.LevelModel).\n"
                  + " Expected:\n" + _infoLevelTable + "\n"
                  + " Found:\n" + _existingLevelTable);
        }
        // Statistics has a single-column key, so topic_id alone carries position 1.
        final HashMap<String, TableInfo.Column> _columnsStatisticsTable = new HashMap<String, TableInfo.Column>(9);
        _columnsStatisticsTable.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("reveal_one_difference_hint_count", new TableInfo.Column("reveal_one_difference_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("reveal_letter_hint_count", new TableInfo.Column("reveal_letter_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("reveal_answer_hint_count", new TableInfo.Column("reveal_answer_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("remove_one_answer_hint_count", new TableInfo.Column("remove_one_answer_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("remove_unnecessary_letters_hint_count", new TableInfo.Column("remove_unnecessary_letters_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("zoom_out_hint_count", new TableInfo.Column("zoom_out_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("tap_hint_count", new TableInfo.Column("tap_hint_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatisticsTable.put("ftd_wrong_clicks", new TableInfo.Column("ftd_wrong_clicks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatisticsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatisticsTable = new TableInfo("statistics_table", _columnsStatisticsTable, _foreignKeysStatisticsTable, _indicesStatisticsTable);
        final TableInfo _existingStatisticsTable = TableInfo.read(_db, "statistics_table");
        if (!_infoStatisticsTable.equals(_existingStatisticsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "statistics_table(com.pribevel.db.models.StatisticsModel).\n"
                  + " Expected:\n" + _infoStatisticsTable + "\n"
                  + " Found:\n" + _existingStatisticsTable);
        }
        // Reached only when all five tables matched their expected layout exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // There is no post-migration work. No table here is an FTS table, so no sync triggers need
      // restoring after onPreMigrate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "326d186c354f6c498bfc1dc935293d9a", "42d8a10dd8a73f37deb5d04b5a2d2f05");
    // The builder's name selects the database file. The callback ties the RoomOpenHelper delegate
    // to this file's create, open and upgrade events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which concrete open helper is used, so a custom
    // factory set on the builder takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Removes every row but keeps the schema and the version. The first call throws if it runs on
  // the main thread. Going through super.beginTransaction keeps the library's transaction
  // bookkeeping in step with the DELETEs.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game_table`");
      _db.execSQL("DELETE FROM `question_table`");
      _db.execSQL("DELETE FROM `topic_table`");
      _db.execSQL("DELETE FROM `level_table`");
      _db.execSQL("DELETE FROM `statistics_table`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. Without setTransactionSuccessful having run, the
      // DELETEs are rolled back.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted pages move into the main file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller already held an outer transaction,
      // the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Registers the five tables whose changes notify observers. Empty maps, because there are no FTS
  // shadow tables and no views. A table left out of this list would never trigger observer
  // updates.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_table","question_table","topic_table","level_table","statistics_table");
  }

  // Double-checked lazy creation. Once the field is set, the fast path returns without locking.
  // All five accessors lock on this same instance, so they only contend while a DAO is first being
  // created.
  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO while this one
        // waited. Without the check, two instances could be built and callers could hold different
        // ones.
        if(_questionDao == null) {
          _questionDao = new QuestionDaoImpl(this);
        }
        return _questionDao;
      }
    }
  }

  // Same lazy, once-only creation as questionDao, caching a GameDaoImpl.
  @Override
  public GameDao gameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }

  // Same pattern again; note that the implementation class here is named TopicDao_Impl, unlike the
  // other four.
  @Override
  public TopicDao topicDao() {
    if (_topicDao != null) {
      return _topicDao;
    } else {
      synchronized(this) {
        if(_topicDao == null) {
          _topicDao = new TopicDao_Impl(this);
        }
        return _topicDao;
      }
    }
  }

  // Same lazy, once-only creation, caching a LevelDaoImpl.
  @Override
  public LevelDao levelDao() {
    if (_levelDao != null) {
      return _levelDao;
    } else {
      synchronized(this) {
        if(_levelDao == null) {
          _levelDao = new LevelDaoImpl(this);
        }
        return _levelDao;
      }
    }
  }

  // Same lazy, once-only creation, caching a StatisticsDaoImpl.
  @Override
  public StatisticsDao statisticsDao() {
    if (_statisticsDao != null) {
      return _statisticsDao;
    } else {
      synchronized(this) {
        if(_statisticsDao == null) {
          _statisticsDao = new StatisticsDaoImpl(this);
        }
        return _statisticsDao;
      }
    }
  }

  // Supplies the only migration, from version 1 to version 2, which the library runs when opening
  // an older file. It is built directly, without any spec from the map, and a new list is returned
  // on each call.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new QuestionMigration1To2());
  }

  // Empty set, so the builder does not need to supply any AutoMigrationSpec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO interface to the converter classes its implementation declares it needs. The
  // library checks these against the converters given to the builder when it starts up, and a
  // missing one stops the database from being built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QuestionDao.class, QuestionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LevelDao.class, LevelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TopicDao.class, TopicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatisticsDao.class, StatisticsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
