/*
 * Stores and loads rows of topic_table, mapping each TopicModel's fourteen fields to columns and
 * back. Writes go through one insert adapter, one update adapter keyed on topic_local and
 * topic_id, and four shared UPDATE statements that each set a single flag column to 1. Each write
 * runs in its own transaction through CoroutinesRoom, so callers suspend until it commits or rolls
 * back. Reads bind their arguments, run the query with a cancellation signal, and rebuild
 * TopicModel objects column by column. During that rebuild, 0/1 integers become booleans and the
 * topic_titles JSON text becomes a list through JsonConverters. All adapters and statements are
 * built once in the constructor and share the one RoomDatabase.
 */
package com.pribevel.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.JsonConverters;
import com.pribevel.db.models.TopicModel;
import com.pribevel.db.models.TopicTitleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TopicDao_Impl implements TopicDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against, and the
   * source of every transaction opened here.
   */
  private final RoomDatabase __db;

  /**
   * Reused by both insertTopic and insertTopics, so single and batch inserts share the same INSERT
   * OR REPLACE statement and binding order.
   */
  private final EntityInsertionAdapter<TopicModel> __insertionAdapterOfTopicModel;

  /**
   * Used only by updateTopic; its WHERE clause matches on the model's own topic_local and
   * topic_id, so a model can only update the row whose key it already carries.
   */
  private final EntityDeletionOrUpdateAdapter<TopicModel> __updateAdapterOfTopicModel;

  /**
   * Each shared statement holds one compiled single-column UPDATE that is handed out by acquire
   * and returned by release in the matching set method.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetStarted;

  private final SharedSQLiteStatement __preparedStmtOfSetUnlocked;

  private final SharedSQLiteStatement __preparedStmtOfSetFinished;

  /**
   * Backs unlockTopic, which therefore writes is_purchased = 1 and leaves is_unlocked as it is.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetPurchased;

  public TopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicModel = new EntityInsertionAdapter<TopicModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a unique or primary key
        // makes SQLite delete the old row and insert the new one. Re-inserting a topic therefore
        // overwrites every column, including the started, unlocked, finished and purchased flags.
        return "INSERT OR REPLACE INTO `topic_table` (`topic_local`,`topic_id`,`title`,`folder`,`image_thumbnail`,`type`,`min_solved_to_open`,`is_purchased`,`is_locked`,`is_started`,`is_unlocked`,`is_finished`,`total_questions_in_topic`,`topic_titles`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TopicModel value) {
        if (value.getTopicLocal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTopicLocal());
        }
        statement.bindLong(2, value.getTopicId());
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getFolder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFolder());
        }
        if (value.getImageThumbnail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImageThumbnail());
        }
        statement.bindLong(6, value.getType());
        statement.bindLong(7, value.getMinSolvedToOpen());
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false; the readers below turn any
        // nonzero value back into true.
        _tmp = value.isPurchased() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocked() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isStarted() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUnlocked() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFinished() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        statement.bindLong(13, value.getTotalQuestionsInTopic());
        final String _tmp_5;
        // The topic title list is stored as a single JSON string column; when the converter
        // returns null, the column is written as SQL NULL.
        _tmp_5 = JsonConverters.topicTitleListToJson(value.getTopicTitles());
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
      }
    };
    this.__updateAdapterOfTopicModel = new EntityDeletionOrUpdateAdapter<TopicModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement, undo its own changes and
        // raise an error. Placeholders 15 and 16 are the WHERE key and come after the fourteen SET
        // values.
        return "UPDATE OR ABORT `topic_table` SET `topic_local` = ?,`topic_id` = ?,`title` = ?,`folder` = ?,`image_thumbnail` = ?,`type` = ?,`min_solved_to_open` = ?,`is_purchased` = ?,`is_locked` = ?,`is_started` = ?,`is_unlocked` = ?,`is_finished` = ?,`total_questions_in_topic` = ?,`topic_titles` = ? WHERE `topic_local` = ? AND `topic_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TopicModel value) {
        // Placeholders 1 to 14 mirror the insert binding above, so both adapters must be kept in
        // step with the column list.
        if (value.getTopicLocal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTopicLocal());
        }
        statement.bindLong(2, value.getTopicId());
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getFolder() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFolder());
        }
        if (value.getImageThumbnail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImageThumbnail());
        }
        statement.bindLong(6, value.getType());
        statement.bindLong(7, value.getMinSolvedToOpen());
        final int _tmp;
        _tmp = value.isPurchased() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocked() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isStarted() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUnlocked() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isFinished() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        statement.bindLong(13, value.getTotalQuestionsInTopic());
        final String _tmp_5;
        _tmp_5 = JsonConverters.topicTitleListToJson(value.getTopicTitles());
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
        // The key is bound a second time for the WHERE clause. Because the same values are written
        // to and matched on the key columns, this path never moves a row to a different key. With
        // a null topic_local, the comparison topic_local = NULL is never true in SQL, so no row is
        // updated.
        if (value.getTopicLocal() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getTopicLocal());
        }
        statement.bindLong(16, value.getTopicId());
      }
    };
    this.__preparedStmtOfSetStarted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only is_started. A key that matches no row updates zero rows without raising an
        // error, and running it on a row already started leaves that row unchanged.
        final String _query = "UPDATE topic_table SET is_started = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUnlocked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only is_unlocked; is_locked is a separate column and is not touched by this
        // statement.
        final String _query = "UPDATE topic_table SET is_unlocked = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_finished = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPurchased = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_purchased = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because JsonConverters is called through static methods inside the
   * binding and reading code rather than being supplied as a converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertTopic(final TopicModel topic, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write for Room. Inside, the insert runs in its own
    // transaction, and setTransactionSuccessful is reached only if insert returns without
    // throwing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTopicModel.insert(topic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally commits when the transaction was marked successful and rolls
          // back otherwise; leaving it out would keep the transaction open on this connection.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns the row matching both key columns, or null when none exists. Binding follows the
   * placeholder order in the SQL, so topicLocal goes to index 1 even though topicId is the first
   * parameter.
   */
  @Override
  public Object getTopic(final int topicId, final String topicLocal,
      final Continuation<? super TopicModel> $completion) {
    final String _sql = "SELECT * from topic_table WHERE topic_local = ? AND topic_id = ?";
    // The pooled query object is sized for two arguments and is released in the callable's finally
    // block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (topicLocal == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, topicLocal);
    }
    _statement.bindLong(2, topicId);
    // The signal ties the running query to the calling coroutine, so cancelling that coroutine can
    // cancel the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicModel>() {
      @Override
      public TopicModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per call; getColumnIndexOrThrow throws if
          // a column is absent, so a table and model out of step fail here instead of reading the
          // wrong column.
          final int _cursorIndexOfTopicLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          final TopicModel _result;
          // Only the first row is read; if more than one row matched, the rest are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpTopicLocal;
            if (_cursor.isNull(_cursorIndexOfTopicLocal)) {
              _tmpTopicLocal = null;
            } else {
              _tmpTopicLocal = _cursor.getString(_cursorIndexOfTopicLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            // Any nonzero integer reads as true: a stored 1 gives true and a stored 0 gives false.
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _tmpTopicTitles;
            // The raw JSON text, or null when the column is NULL, is handed to the converter,
            // which decides what list a NULL column becomes.
            _tmpTopicTitles = JsonConverters.jsonToTopicTitleList(_tmp_5);
            _result = new TopicModel(_tmpTopicLocal,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_tmpTopicTitles);
          } else {
            // No matching row gives the caller null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, so the pooled query is
          // returned even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentTopic(final Continuation<? super TopicModel> $completion) {
    // Picks the row with the smallest topic_id across every topic_local value. When several rows
    // share that id, the query does not fix which one is returned. An empty table yields null.
    final String _sql = "SELECT * FROM topic_table ORDER BY topic_id ASC LIMIT 1";
    // No arguments are bound, so the pooled query is acquired with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicModel>() {
      @Override
      public TopicModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopicLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          final TopicModel _result;
          // Only the single row allowed by LIMIT 1 is mapped; it is mapped with the same steps as
          // in getTopic.
          if (_cursor.moveToFirst()) {
            final String _tmpTopicLocal;
            if (_cursor.isNull(_cursorIndexOfTopicLocal)) {
              _tmpTopicLocal = null;
            } else {
              _tmpTopicLocal = _cursor.getString(_cursorIndexOfTopicLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _tmpTopicTitles;
            _tmpTopicTitles = JsonConverters.jsonToTopicTitleList(_tmp_5);
            _result = new TopicModel(_tmpTopicLocal,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_tmpTopicTitles);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns every row with the given topic_local, in whatever order SQLite produces since the
   * query has no ORDER BY. A key with no rows yields an empty list, not null.
   */
  @Override
  public Object getTopicsForGame(final String topicLocal,
      final Continuation<? super List<TopicModel>> $completion) {
    final String _sql = "SELECT * from topic_table WHERE topic_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (topicLocal == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, topicLocal);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopicModel>>() {
      @Override
      public List<TopicModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopicLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          // The list is sized to the cursor's row count up front, so it never has to grow while
          // rows are added.
          final List<TopicModel> _result = new ArrayList<TopicModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops at the end.
          while (_cursor.moveToNext()) {
            final TopicModel _item;
            final String _tmpTopicLocal;
            if (_cursor.isNull(_cursorIndexOfTopicLocal)) {
              _tmpTopicLocal = null;
            } else {
              _tmpTopicLocal = _cursor.getString(_cursorIndexOfTopicLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _tmpTopicTitles;
            _tmpTopicTitles = JsonConverters.jsonToTopicTitleList(_tmp_5);
            _item = new TopicModel(_tmpTopicLocal,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_tmpTopicTitles);
            // Each mapped row is added in cursor order; duplicate rows, if the table held any,
            // would appear as separate items.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * handle runs the UPDATE and returns the number of changed rows, which is discarded here.
   * Updating a topic that is not in the table therefore completes without any error or signal.
   */
  @Override
  public Object updateTopic(final TopicModel topic, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside the transaction, so a constraint failure raised by OR ABORT leaves
          // setTransactionSuccessful unreached and endTransaction rolls back.
          __updateAdapterOfTopicModel.handle(topic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Marks one topic as started. The statement is acquired and bound before the transaction begins
   * and released in finally, so the shared compiled statement is returned for the next caller even
   * when the update throws.
   */
  @Override
  public Object setStarted(final String topicLocal, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetStarted.acquire();
        if (topicLocal == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, topicLocal);
        }
        _stmt.bindLong(2, topicId);
        __db.beginTransaction();
        try {
          // The affected-row count returned here is unused; it is zero when the key matches no
          // row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release must follow endTransaction in the same finally block, and _stmt must not be
          // used after it, since the shared statement may be handed to another caller.
          __preparedStmtOfSetStarted.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Works like setStarted but writes is_unlocked = 1 for the matching topic.
   */
  @Override
  public Object setUnlocked(final String topicLocal, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetUnlocked.acquire();
        if (topicLocal == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, topicLocal);
        }
        _stmt.bindLong(2, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetUnlocked.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Works like setStarted but writes is_finished = 1; no other flag, such as is_started, is
   * changed alongside it.
   */
  @Override
  public Object setFinished(final String topicLocal, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetFinished.acquire();
        if (topicLocal == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, topicLocal);
        }
        _stmt.bindLong(2, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetFinished.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Despite its name, this method binds the key into the is_purchased statement, so it sets
   * is_purchased = 1 and leaves is_unlocked unchanged; setUnlocked is the method that writes
   * is_unlocked.
   */
  @Override
  public Object unlockTopic(final String topicLocal, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetPurchased.acquire();
        if (topicLocal == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, topicLocal);
        }
        _stmt.bindLong(2, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetPurchased.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Inserts the whole list inside one transaction, so a failure on any element rolls back every
   * insert in the batch. If two elements collide on a key, OR REPLACE lets the later one overwrite
   * the earlier one. An empty list commits a transaction that changes nothing.
   */
  @Override
  public Object insertTopics(final ArrayList<TopicModel> topic, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTopicModel.insert(topic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
