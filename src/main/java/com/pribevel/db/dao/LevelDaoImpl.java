/*
 * Maps LevelModel objects to and from rows of level_table and runs each database call as a
 * coroutine task through CoroutinesRoom. The constructor builds one insertion adapter, one update
 * adapter and six shared single-column UPDATE statements, all tied to the same RoomDatabase. Write
 * methods bind their arguments to one of these and run it inside a database transaction; the
 * shared statements are acquired before binding and released in a finally block. Read methods bind
 * a pooled RoomSQLiteQuery before scheduling, then build a LevelModel from each cursor row by
 * reading twelve columns by name and turning stored integers back into booleans. Rows are
 * addressed by the triple level_local, topic_id and level_num.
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

import com.pribevel.db.models.LevelModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements LevelDao, whose methods are Kotlin suspend functions: each takes a Continuation and
 * returns Object, which holds either the result or the coroutine suspension marker.
 */
public final class LevelDaoImpl implements LevelDao {
  /**
   * Supplies connections, transactions and statement pools; every adapter and shared statement
   * below is bound to this instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole LevelModel rows with INSERT OR REPLACE, so a row that clashes with an existing
   * one on a uniqueness constraint replaces it instead of raising an error.
   */
  private final EntityInsertionAdapter<LevelModel> __insertionAdapterOfLevelModel;

  /**
   * Rewrites every column of the row found by the entity's own level_local, topic_id and
   * level_num; only updateLevel uses it.
   */
  private final EntityDeletionOrUpdateAdapter<LevelModel> __updateAdapterOfLevelModel;

  /**
   * Each SharedSQLiteStatement holds one UPDATE that is reused across calls. A caller must acquire
   * it, bind every placeholder and release it afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfStartLevel;

  private final SharedSQLiteStatement __preparedStmtOfUnlockLevel;

  private final SharedSQLiteStatement __preparedStmtOfFinishLevel;

  private final SharedSQLiteStatement __preparedStmtOfPurchaseLevel;

  /**
   * Has a value placeholder ahead of the key placeholders, giving four parameters instead of
   * three; only updateLevelTime uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastTimeTried;

  /**
   * Its WHERE clause lists topic_id before level_num, unlike the other shared statements. Binders
   * must therefore put topicId at index 2 and levelNum at index 3.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateScore;

  /**
   * Stores the SQL for each adapter and statement through createQuery; the library compiles a
   * statement when it is first acquired from the database.
   */
  public LevelDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevelModel = new EntityInsertionAdapter<LevelModel>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders in the listed column order. bind below must use exactly this order,
        // so adding a column means changing both the query and bind together.
        return "INSERT OR REPLACE INTO `level_table` (`level_local`,`topic_id`,`level_num`,`try_count`,`score`,`last_time_tried`,`is_purchased`,`is_started`,`is_unlocked`,`is_finished`,`questions_until_level`,`total_number_of_questions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final LevelModel entity) {
        // levelLocal is the only field checked for null; a null value is stored as SQL NULL
        // instead of being passed to bindString.
        if (entity.getLevelLocal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevelLocal());
        }
        // Integer fields are bound with bindLong, which SQLite uses for every integer width.
        statement.bindLong(2, entity.getTopicId());
        statement.bindLong(3, entity.getLevelNum());
        statement.bindLong(4, entity.getTryCount());
        statement.bindLong(5, entity.getScore());
        statement.bindLong(6, entity.getLastTimeTried());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers below treat any nonzero
        // value as true.
        _tmp = entity.isPurchased() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isStarted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isFinished() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getQuestionsUntilLevel());
        statement.bindLong(12, entity.getTotalNumberOfQuestions());
      }
    };
    this.__updateAdapterOfLevelModel = new EntityDeletionOrUpdateAdapter<LevelModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 12 carry the new values and 13 to 15 locate the row. Both halves come
        // from the same entity, so the key columns are rewritten with the values they already
        // hold. An entity whose key matches no row updates nothing and raises no error. OR ABORT
        // makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `level_table` SET `level_local` = ?,`topic_id` = ?,`level_num` = ?,`try_count` = ?,`score` = ?,`last_time_tried` = ?,`is_purchased` = ?,`is_started` = ?,`is_unlocked` = ?,`is_finished` = ?,`questions_until_level` = ?,`total_number_of_questions` = ? WHERE `level_local` = ? AND `topic_id` = ? AND `level_num` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final LevelModel entity) {
        if (entity.getLevelLocal() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLevelLocal());
        }
        statement.bindLong(2, entity.getTopicId());
        statement.bindLong(3, entity.getLevelNum());
        statement.bindLong(4, entity.getTryCount());
        statement.bindLong(5, entity.getScore());
        statement.bindLong(6, entity.getLastTimeTried());
        final int _tmp;
        _tmp = entity.isPurchased() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isStarted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isFinished() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getQuestionsUntilLevel());
        statement.bindLong(12, entity.getTotalNumberOfQuestions());
        // The key parameters repeat the entity's own values. Changing levelLocal, topicId or
        // levelNum on the entity makes it address a different row; it does not move this one.
        if (entity.getLevelLocal() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLevelLocal());
        }
        statement.bindLong(14, entity.getTopicId());
        statement.bindLong(15, entity.getLevelNum());
      }
    };
    this.__preparedStmtOfStartLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only this flag to 1. In this class it is cleared again only by a full-row write
        // through updateLevel or insertLevels.
        final String _query = "UPDATE level_table SET is_started = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlockLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET is_unlocked = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFinishLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET is_finished = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPurchaseLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET is_purchased = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastTimeTried = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is value, level_num, topic_id, level_local.
        final String _query = "UPDATE level_table SET last_time_tried = ? WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET score = ? WHERE topic_id = ? AND level_num = ? AND level_local = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the full-row update through CoroutinesRoom with inTransaction set to true and also opens
   * its own transaction. The matched-row count from handle is not returned; the coroutine resumes
   * with Unit either way.
   */
  @Override
  public Object updateLevel(final LevelModel level, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the change back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __updateAdapterOfLevelModel.handle(level);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Marks one level as purchased. The argument order is levelLocal, levelNum, topicId. In
   * updateLevelTime, getLevel and updateLevelScore, topicId comes before levelNum, so callers must
   * check each signature.
   */
  @Override
  public Object purchaseLevel(final String levelLocal, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction starts. The finally block releases the
        // statement even when execution fails, returning it to its shared slot.
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurchaseLevel.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        // A null levelLocal binds NULL. Because level_local = NULL is never true in SQL, no row is
        // then updated.
        if (levelLocal == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocal);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfPurchaseLevel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns every level row for one topic and locale in the order SQLite yields them. The SQL has
   * no ORDER BY, so the list is not guaranteed to be sorted by level_num.
   */
  @Override
  public Object getLevelsForTopic(final String levelLocal, final int topicId,
      final Continuation<? super List<LevelModel>> $completion) {
    final String _sql = "SELECT * from level_table WHERE topic_id = ? AND level_local = ?";
    // The query object comes from a pool sized for two arguments. It must be released once the
    // cursor is finished with, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    if (levelLocal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocal);
    }
    // The signal is passed to CoroutinesRoom.execute, which cancels it when the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false: this read runs without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LevelModel>>() {
      @Override
      public List<LevelModel> call() throws Exception {
        // maybeCopy is false, so this is the live cursor rather than an in-memory copy, which is
        // why it is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if
          // a column is missing, so a schema mismatch fails here instead of producing shifted
          // values.
          final int _cursorIndexOfLevelLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          // Capacity is the row count. No matching rows gives an empty list, never null.
          final List<LevelModel> _result = new ArrayList<LevelModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LevelModel _item;
            final String _tmpLevelLocal;
            // level_local is read with a null check so that a NULL cell becomes a null string
            // rather than going through getString.
            if (_cursor.isNull(_cursorIndexOfLevelLocal)) {
              _tmpLevelLocal = null;
            } else {
              _tmpLevelLocal = _cursor.getString(_cursorIndexOfLevelLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            // last_time_tried is the only column read as a long, matching the long parameter of
            // updateLevelTime.
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            // Any nonzero integer maps to true: a stored 2 reads back as true and a 0 as false.
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            // All values are positional, so their order must match the LevelModel constructor
            // exactly.
            _item = new LevelModel(_tmpLevelLocal,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, so the query goes back to the pool
          // only after its results are no longer read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Sets is_finished to 1 for one row. No other column or row changes, and a missing row raises no
   * error.
   */
  @Override
  public Object finishLevel(final String levelLocal, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfFinishLevel.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocal == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocal);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfFinishLevel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sums score over all levels of one topic in one locale. For rows with scores 3, 0 and 5 the
   * result is 8. When no row matches, SUM yields NULL and the method returns null rather than 0,
   * so callers that unbox to int must handle null.
   */
  @Override
  public Object getLevelScore(final String levelLocal, final int topicId,
      final Continuation<? super Integer> $completion) {
    // level_local is the first placeholder here and topic_id the second, the reverse of
    // getLevelsForTopic; the bind order below follows this query.
    final String _sql = "SELECT SUM(score) FROM level_table WHERE level_local=? AND topic_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (levelLocal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocal);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns one row even when nothing matches. This else
          // branch therefore only guards an empty cursor; a null result normally comes from the
          // isNull check.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
   * Returns the sum of score across all topics for one locale. With two topics whose scores total
   * 8 and 4 it returns 12. When no row has that locale, SUM gives NULL and the result is null.
   */
  @Override
  public Object getLevelCountForTopic(final String levelLocal, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT SUM(score) FROM level_table WHERE level_local=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelLocal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocal);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
   * Inserts the whole list in one transaction, so if any row fails, every row from this call is
   * rolled back. An empty list commits without writing. A row that clashes with an existing one
   * replaces it, resetting that row's flags, score and time to the new entity's values.
   */
  @Override
  public Object insertLevels(final ArrayList<LevelModel> levels, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLevelModel.insert(levels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Sets is_unlocked to 1 for the addressed row. Calling it on an already unlocked level or on a
   * missing row changes nothing and raises no error.
   */
  @Override
  public Object unlockLevel(final String levelLocal, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnlockLevel.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocal == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocal);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUnlockLevel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns all level rows for a locale across every topic. The row mapping matches
   * getLevelsForTopic and getLevel, so a column change must be made in all three readers.
   */
  @Override
  public Object getAllLevels(final String levelLocal, final Continuation<? super List<LevelModel>> $completion) {
    final String _sql = "SELECT * from level_table WHERE level_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelLocal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocal);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LevelModel>>() {
      @Override
      public List<LevelModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          final List<LevelModel> _result = new ArrayList<LevelModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LevelModel _item;
            final String _tmpLevelLocal;
            if (_cursor.isNull(_cursorIndexOfLevelLocal)) {
              _tmpLevelLocal = null;
            } else {
              _tmpLevelLocal = _cursor.getString(_cursorIndexOfLevelLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            _item = new LevelModel(_tmpLevelLocal,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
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
   * Stores lastTimeTried exactly as given; nothing here converts its unit. The arguments arrive as
   * topicId then levelNum, but the statement binds levelNum before topicId.
   */
  @Override
  public Object updateLevelTime(final String levelLocal, final int topicId, final int levelNum,
      final long lastTimeTried, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastTimeTried.acquire();
        _stmt.bindLong(1, lastTimeTried);
        _stmt.bindLong(2, levelNum);
        _stmt.bindLong(3, topicId);
        if (levelLocal == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, levelLocal);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLastTimeTried.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns the row for a topic, level number and locale, or null when none matches, which
   * includes a null levelLocal. Only the first cursor row is read, so any further matches would be
   * ignored.
   */
  @Override
  public Object getLevel(final String levelLocal, final int topicId, final int levelNum,
      final Continuation<? super LevelModel> $completion) {
    final String _sql = "SELECT * from level_table WHERE topic_id = ? AND level_num = ? AND level_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, levelNum);
    _argIndex = 3;
    if (levelLocal == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocal);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LevelModel>() {
      @Override
      public LevelModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          final LevelModel _result;
          // moveToFirst returns false when there is no row; the result then stays null and the
          // suspend call resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpLevelLocal;
            if (_cursor.isNull(_cursorIndexOfLevelLocal)) {
              _tmpLevelLocal = null;
            } else {
              _tmpLevelLocal = _cursor.getString(_cursorIndexOfLevelLocal);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            _result = new LevelModel(_tmpLevelLocal,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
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
   * Overwrites score rather than adding to it: a new score of 7 replaces a stored 10. Binding puts
   * topicId before levelNum to follow this statement's own WHERE order.
   */
  @Override
  public Object updateLevelScore(final String levelLocal, final int topicId, final int levelNum, final int score,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScore.acquire();
        _stmt.bindLong(1, score);
        _stmt.bindLong(2, topicId);
        _stmt.bindLong(3, levelNum);
        if (levelLocal == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, levelLocal);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateScore.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Sets is_started to 1. It uses the same binding layout as purchaseLevel, finishLevel and
   * unlockLevel: levelNum, topicId, then levelLocal.
   */
  @Override
  public Object startLevel(final String levelLocal, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfStartLevel.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocal == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocal);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the statement back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfStartLevel.release(_stmt);
        }
      }
    }, $completion);
  }

  // Type converters this DAO needs: none.
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable list, so callers must not add to it.
    return Collections.emptyList();
  }
}
