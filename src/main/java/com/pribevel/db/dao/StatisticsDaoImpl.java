/*
 * Implements StatisticsDao over Room: every write and read is a suspending call run through
 * CoroutinesRoom.execute on the RoomDatabase given to the constructor. Whole rows go through one
 * insert-or-replace adapter, which insert and update share. Each counter bump uses its own shared
 * UPDATE statement, built once by incrementStatement and reused. Single-counter reads share
 * readCounter, and getAllStatistics maps every row into a StatisticsModel.
 */
package com.pribevel.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.models.StatisticsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access for statistics_table, one row of hint counters per topic. Each increment adds one to
 * its own column of the topic's row; a topic with no row is left without one. Reads of a single
 * counter return null when the topic has no row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDaoImpl implements StatisticsDao {
  // All statements and transactions run on this database; each shared statement is tied to it when
  // built.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StatisticsModel> __insertionAdapterOfStatisticsModel;

  // A shared statement compiles its UPDATE once and hands it out through acquire. Release gives it
  // back for reuse, so every acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfIncrementRevealOneDifferenceHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementRevealLetterHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementRevealAnswerHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementRemoveOneAnswerHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementRemoveUnnecessaryLetterHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementZoomOutHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementTapHintCount;

  private final SharedSQLiteStatement __preparedStmtOfIncrementFtdWrongClicks;

  public StatisticsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: insertStatistics and updateStatistics both write the whole row of the topic.
    this.__insertionAdapterOfStatisticsModel = new EntityInsertionAdapter<StatisticsModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `statistics_table` (`topic_id`,`reveal_one_difference_hint_count`,`reveal_letter_hint_count`,`reveal_answer_hint_count`,`remove_one_answer_hint_count`,`remove_unnecessary_letters_hint_count`,`zoom_out_hint_count`,`tap_hint_count`,`ftd_wrong_clicks`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final StatisticsModel entity) {
        // Bind positions follow the column order in createQuery: topic_id is 1 and
        // ftd_wrong_clicks is 9. Adding a column means changing the query and the bindings
        // together.
        statement.bindLong(1, entity.getTopicId());
        statement.bindLong(2, entity.getRevealOneDifferenceHintCount());
        statement.bindLong(3, entity.getRevealLetterHintCount());
        statement.bindLong(4, entity.getRevealAnswerHintCount());
        statement.bindLong(5, entity.getRemoveOneAnswerHintCount());
        statement.bindLong(6, entity.getRemoveUnnecessaryLetterHintCount());
        statement.bindLong(7, entity.getZoomOutHintCount());
        statement.bindLong(8, entity.getTapHintCount());
        statement.bindLong(9, entity.getFtdWrongClicks());
      }
    };
    // One statement per counter column, all created here, so every increment call reuses an
    // already compiled query.
    this.__preparedStmtOfIncrementRevealOneDifferenceHintCount = incrementStatement(__db, "reveal_one_difference_hint_count");
    this.__preparedStmtOfIncrementRevealLetterHintCount = incrementStatement(__db, "reveal_letter_hint_count");
    this.__preparedStmtOfIncrementRevealAnswerHintCount = incrementStatement(__db, "reveal_answer_hint_count");
    this.__preparedStmtOfIncrementRemoveOneAnswerHintCount = incrementStatement(__db, "remove_one_answer_hint_count");
    this.__preparedStmtOfIncrementRemoveUnnecessaryLetterHintCount = incrementStatement(__db, "remove_unnecessary_letters_hint_count");
    this.__preparedStmtOfIncrementZoomOutHintCount = incrementStatement(__db, "zoom_out_hint_count");
    this.__preparedStmtOfIncrementTapHintCount = incrementStatement(__db, "tap_hint_count");
    this.__preparedStmtOfIncrementFtdWrongClicks = incrementStatement(__db, "ftd_wrong_clicks");
  }

  // The column name is one of the fixed names above; the topic id is bound as a parameter.
  private static SharedSQLiteStatement incrementStatement(final RoomDatabase __db, final String column) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: for tap_hint_count and topic 3, the query is UPDATE statistics_table SET
        // tap_hint_count = tap_hint_count + 1 WHERE topic_id = ?, with 3 bound at run time, so a
        // stored 4 becomes 5. In SQLite a NULL column stays NULL after + 1.
        return "UPDATE statistics_table SET " + column + " = " + column + " + 1 WHERE topic_id = ?";
      }
    };
  }

  @Override
  public Object insertStatistics(final StatisticsModel statistics, final Continuation<? super Unit> $completion) {
    // The true argument marks the call as a transaction, so Room runs the callable on its
    // transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; an exception skips that
        // call, and endTransaction then rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStatisticsModel.insert(statistics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatistics(final StatisticsModel statistics, final Continuation<? super Unit> $completion) {
    // Update goes through the same insert-or-replace, so an update on a topic with no row creates
    // one, and every column is overwritten from the model.
    return insertStatistics(statistics, $completion);
  }

  @Override
  public Object incrementRevealOneDifferenceHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementRevealOneDifferenceHintCount, topicId, $completion);
  }

  @Override
  public Object incrementRevealLetterHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementRevealLetterHintCount, topicId, $completion);
  }

  @Override
  public Object incrementRevealAnswerHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementRevealAnswerHintCount, topicId, $completion);
  }

  @Override
  public Object incrementRemoveOneAnswerHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementRemoveOneAnswerHintCount, topicId, $completion);
  }

  @Override
  public Object incrementRemoveUnnecessaryLetterHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementRemoveUnnecessaryLetterHintCount, topicId, $completion);
  }

  @Override
  public Object incrementZoomOutHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementZoomOutHintCount, topicId, $completion);
  }

  @Override
  public Object incrementTapHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementTapHintCount, topicId, $completion);
  }

  @Override
  public Object incrementFtdWrongClicks(final int topicId, final Continuation<? super Unit> $completion) {
    return increment(__preparedStmtOfIncrementFtdWrongClicks, topicId, $completion);
  }

  private Object increment(final SharedSQLiteStatement statement, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins. It is released in
        // finally after endTransaction, so it goes back to the shared pool even when the update
        // throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindLong(1, topicId);
        __db.beginTransaction();
        try {
          // The affected-row count is not read, so a call on a topic with no row returns just like
          // a call that counted.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPlayCount(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT remove_one_answer_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getStreak(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT zoom_out_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getRank(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT ftd_wrong_clicks FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getBestScore(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT reveal_answer_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getLossCount(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT reveal_one_difference_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getWinCount(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT remove_unnecessary_letters_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  @Override
  public Object getTotalTime(final int topicId, final Continuation<? super Integer> $completion) {
    return readCounter("SELECT reveal_letter_hint_count FROM statistics_table WHERE topic_id = ?", topicId, $completion);
  }

  // RoomSQLiteQuery.acquire takes the placeholder count, 1 here, matching the single ? in every
  // counter query that the getters pass in.
  private Object readCounter(final String _sql, final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, topicId);
    // The cancellation signal lets a cancelled coroutine abort the running query. The false
    // argument runs the read outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the first column of the first row. Example: a row holding 7 gives 7, while no
          // row or a NULL value gives null rather than 0.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released after the cursor closes, whether or not reading threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the whole table in one query outside a transaction, and it can be cancelled just like
  // readCounter.
  @Override
  public Object getAllStatistics(final Continuation<? super List<StatisticsModel>> $completion) {
    final String _sql = "SELECT * FROM statistics_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StatisticsModel>>() {
      @Override
      public List<StatisticsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop. A missing column throws instead
          // of reading the wrong position.
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfRevealOneDifferenceHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_one_difference_hint_count");
          final int _cursorIndexOfRevealLetterHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_letter_hint_count");
          final int _cursorIndexOfRevealAnswerHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_answer_hint_count");
          final int _cursorIndexOfRemoveOneAnswerHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remove_one_answer_hint_count");
          final int _cursorIndexOfRemoveUnnecessaryLetterHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remove_unnecessary_letters_hint_count");
          final int _cursorIndexOfZoomOutHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_out_hint_count");
          final int _cursorIndexOfTapHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_hint_count");
          final int _cursorIndexOfFtdWrongClicks = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_wrong_clicks");
          // Sized from the cursor's row count; an empty table gives an empty list, not null.
          final List<StatisticsModel> _result = new ArrayList<StatisticsModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The arguments follow StatisticsModel's constructor order, and each index must match
            // the parameter it fills.
            final StatisticsModel _item = new StatisticsModel(
                _cursor.getInt(_cursorIndexOfTopicId),
                _cursor.getInt(_cursorIndexOfRevealOneDifferenceHintCount),
                _cursor.getInt(_cursorIndexOfRevealLetterHintCount),
                _cursor.getInt(_cursorIndexOfRevealAnswerHintCount),
                _cursor.getInt(_cursorIndexOfRemoveOneAnswerHintCount),
                _cursor.getInt(_cursorIndexOfRemoveUnnecessaryLetterHintCount),
                _cursor.getInt(_cursorIndexOfZoomOutHintCount),
                _cursor.getInt(_cursorIndexOfTapHintCount),
                _cursor.getInt(_cursorIndexOfFtdWrongClicks));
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

  // Type converters this DAO needs: none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
