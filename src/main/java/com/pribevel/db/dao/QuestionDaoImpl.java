/*
 * Stores and reads quiz question rows in the SQLite table question_table through Room, mapping
 * each QuestionModel to 29 bound columns and back. Writes go through insertionAdapter inside an
 * explicit transaction. Reads build a RoomSQLiteQuery, bind their arguments on the calling thread,
 * and hand a Callable to CoroutinesRoom.execute, which runs it on Room's executor and resumes the
 * given Continuation with the result. Each read closes its cursor and then releases the pooled
 * query in a finally block. Every read except isDatabaseSeeded filters on question_local, so rows
 * of different locales stay apart.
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
import com.pribevel.db.models.PointModel;
import com.pribevel.db.models.QuestionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDaoImpl implements QuestionDao {
  // Shared by both adapters and by every query below: reads open cursors on it, and the insert
  // methods begin and end their transactions on it directly.
  private final RoomDatabase database;

  // Holds the INSERT OR REPLACE statement and its bind logic for insertQuestion and
  // insertQuestions. A column added to the table must be handled in this bind method, in the
  // update adapter's bind method and in each cursor-reading block, or the values will not survive
  // a round trip.
  private final EntityInsertionAdapter<QuestionModel> insertionAdapter;

  // Holds the UPDATE OR ABORT statement, which rewrites all 29 columns of the row that matches on
  // locale, topic and question id. If no stored row matches, the statement changes nothing and
  // raises no error.
  private final EntityDeletionOrUpdateAdapter<QuestionModel> updateAdapter;

  // Only the SQL text and the binding code of the adapters are set up here. No statement runs in
  // the constructor, so building this object does not touch the table.
  public QuestionDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<QuestionModel>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
        // then inserts the new one, so storing a question again with the same key overwrites it
        // instead of failing. The order of the column list fixes placeholder numbers 1 to 29,
        // which the bind method below must follow exactly.
        return "INSERT OR REPLACE INTO `question_table` (`question_local`,`question_id`,`level_num`,`topic_id`,`folder`,`language`,`original_random_letters`,`edited_random_letters`,`last_try`,`is_zoom_out_hint_used`,`is_remove_unnecessary_letters_hint_used`,`answer_txt`,`question_txt`,`image`,`status`,`solving_time`,`copy_rights_txt`,`copy_rights_link`,`mc_answers`,`correct_answer_index`,`answers_count`,`image_type`,`category`,`ftd_points`,`tap_points`,`x`,`y`,`image_size`,`is_found`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
        // Each nullable String goes through an explicit branch so that a null field is written as
        // SQL NULL. Placeholder numbers track the column list one for one, and shifting any index
        // would put a value in the wrong column without any error.
        if (value.getQuestionLocale() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionLocale());
        }
        // question_id, level_num and topic_id come from primitive int getters and are bound as
        // longs with no null test, so these three columns never receive NULL from this adapter.
        stmt.bindLong(2, value.getQuestionId());
        stmt.bindLong(3, value.getLevelNum());
        stmt.bindLong(4, value.getTopicId());
        if (value.getFolder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolder());
        }
        stmt.bindLong(6, value.getLanguage());
        if (value.getOriginalRandomLetters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalRandomLetters());
        }
        if (value.getEditedRandomLetters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEditedRandomLetters());
        }
        if (value.getLastTry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastTry());
        }
        // Booleans are stored as 1 for true and 0 for false. The readers below turn any nonzero
        // value back into true, so a stored 2 would also read as true.
        stmt.bindLong(10, value.isZoomOutHintUsed() ? 1 : 0);
        stmt.bindLong(11, value.isRemoveUnnecessaryLettersHintUsed() ? 1 : 0);
        if (value.getAnswerTxt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnswerTxt());
        }
        if (value.getQuestionTxt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestionTxt());
        }
        if (value.getImage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImage());
        }
        // status and solving_time are the columns that the count and average queries filter and
        // aggregate. solving_time is bound from a long and is never NULL when written here.
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getSolvingTime());
        if (value.getCopyRightsTxt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCopyRightsTxt());
        }
        if (value.getCopyRightsLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCopyRightsLink());
        }
        // The multiple-choice answers become one JSON text through the static listToJson. A null
        // result is stored as NULL, so the column holds either JSON text or NULL.
        final String _tmp = JsonConverters.listToJson(value.getMcAnswers());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        stmt.bindLong(20, value.getCorrectAnswerIndex());
        stmt.bindLong(21, value.getAnswersCount());
        stmt.bindLong(22, value.getImageType());
        if (value.getCategory() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCategory());
        }
        // Both point lists are serialized through the JsonConverters.INSTANCE object rather than a
        // static call, and ftd_points and tap_points each hold one JSON string.
        final String _tmp_1 = JsonConverters.INSTANCE.pointListToJson(value.getFtdPoints());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        final String _tmp_2 = JsonConverters.INSTANCE.pointListToJson(value.getTapPoints());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        // The zoom point is flattened rather than stored as JSON: x, y and image size go into
        // three REAL columns and isFound goes into an integer column. For example, a found point
        // at (0.5, 0.25) with size 2.0 binds 0.5, 0.25, 2.0 and 1 to slots 26 to 29.
        final PointModel _tmp_3 = value.getZoomPoint();
        if (_tmp_3 != null) {
          stmt.bindDouble(26, _tmp_3.getX());
          stmt.bindDouble(27, _tmp_3.getY());
          stmt.bindDouble(28, _tmp_3.getImageSize());
          final int _tmp_4 = _tmp_3.isFound() ? 1 : 0;
          stmt.bindLong(29, _tmp_4);
        } else {
          // With no zoom point all four columns become NULL. The readers check for exactly this
          // pattern, all four NULL, to give back a null zoom point.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuestionModel>(database) {
      @Override
      public String createQuery() {
        // The SET list uses the same 29 columns in the same order as the insert, and slots 30 to
        // 32 carry the values for the WHERE clause. Because the key columns appear in SET with the
        // same values that WHERE matches on, the updated row keeps its key.
        return "UPDATE OR ABORT `question_table` SET `question_local` = ?,`question_id` = ?,`level_num` = ?,`topic_id` = ?,`folder` = ?,`language` = ?,`original_random_letters` = ?,`edited_random_letters` = ?,`last_try` = ?,`is_zoom_out_hint_used` = ?,`is_remove_unnecessary_letters_hint_used` = ?,`answer_txt` = ?,`question_txt` = ?,`image` = ?,`status` = ?,`solving_time` = ?,`copy_rights_txt` = ?,`copy_rights_link` = ?,`mc_answers` = ?,`correct_answer_index` = ?,`answers_count` = ?,`image_type` = ?,`category` = ?,`ftd_points` = ?,`tap_points` = ?,`x` = ?,`y` = ?,`image_size` = ?,`is_found` = ? WHERE `question_local` = ? AND `topic_id` = ? AND `question_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionModel value) {
        // Slots 1 to 29 are bound exactly as in the insertion adapter. A change to either bind
        // method has to be made in the other one too, or inserts and updates will store different
        // layouts.
        if (value.getQuestionLocale() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionLocale());
        }
        stmt.bindLong(2, value.getQuestionId());
        stmt.bindLong(3, value.getLevelNum());
        stmt.bindLong(4, value.getTopicId());
        if (value.getFolder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolder());
        }
        stmt.bindLong(6, value.getLanguage());
        if (value.getOriginalRandomLetters() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginalRandomLetters());
        }
        if (value.getEditedRandomLetters() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEditedRandomLetters());
        }
        if (value.getLastTry() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastTry());
        }
        stmt.bindLong(10, value.isZoomOutHintUsed() ? 1 : 0);
        stmt.bindLong(11, value.isRemoveUnnecessaryLettersHintUsed() ? 1 : 0);
        if (value.getAnswerTxt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnswerTxt());
        }
        if (value.getQuestionTxt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestionTxt());
        }
        if (value.getImage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImage());
        }
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getSolvingTime());
        if (value.getCopyRightsTxt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCopyRightsTxt());
        }
        if (value.getCopyRightsLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCopyRightsLink());
        }
        final String _tmp = JsonConverters.listToJson(value.getMcAnswers());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        stmt.bindLong(20, value.getCorrectAnswerIndex());
        stmt.bindLong(21, value.getAnswersCount());
        stmt.bindLong(22, value.getImageType());
        if (value.getCategory() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCategory());
        }
        final String _tmp_1 = JsonConverters.INSTANCE.pointListToJson(value.getFtdPoints());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        final String _tmp_2 = JsonConverters.INSTANCE.pointListToJson(value.getTapPoints());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        final PointModel _tmp_3 = value.getZoomPoint();
        if (_tmp_3 != null) {
          stmt.bindDouble(26, _tmp_3.getX());
          stmt.bindDouble(27, _tmp_3.getY());
          stmt.bindDouble(28, _tmp_3.getImageSize());
          final int _tmp_4 = _tmp_3.isFound() ? 1 : 0;
          stmt.bindLong(29, _tmp_4);
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
        // WHERE clause: primary key columns
        if (value.getQuestionLocale() == null) {
          // A null locale binds NULL, and question_local = NULL is never true in SQL. An update
          // for a model with a null locale therefore matches no row.
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getQuestionLocale());
        }
        // The WHERE slots bind topic id before question id, matching the clause order, while the
        // SET list puts question_id before topic_id. These two orders must not be mixed up when
        // editing.
        stmt.bindLong(31, value.getTopicId());
        stmt.bindLong(32, value.getQuestionId());
      }
    };
    // Delete statement is created but never kept
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so running it would remove every row of every locale
        // and topic.
        final String _query = "DELETE FROM question_table";
        return _query;
      }
    };
  }

  @Override
  public Object insertQuestion(final QuestionModel question,
      final Continuation<? super Unit> arg1) {
    // The true flag marks this as a write, so CoroutinesRoom runs it on Room's transaction
    // executor. The explicit transaction below makes the insert commit or roll back as one unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally block rolls the write back. The exception then passes on to the awaiting
          // coroutine.
          insertionAdapter.insert(question);
          database.setTransactionSuccessful();
          // Unit is returned because the suspend function has no meaningful result; the
          // Continuation simply resumes once the commit is done.
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertQuestions(final ArrayList<QuestionModel> questions,
      final Continuation<? super Unit> arg1) {
    // Every element of the list is written inside one transaction: either all questions are stored
    // or, if any insert throws, none are. An empty list commits a transaction that writes nothing.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Elements are inserted in list order and each one uses OR REPLACE. If two models share
          // the table's key, the later one replaces the earlier, and only one row remains.
          insertionAdapter.insert(questions);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object isDatabaseSeeded(final Continuation<? super Boolean> arg0) {
    // EXISTS returns a single row holding 1 when the table has any row, of any locale, and 0 when
    // it is empty. The seed check therefore does not depend on locale.
    final String _sql = "SELECT EXISTS(SELECT * FROM question_table)";
    // The pooled query is acquired with zero bind slots because the SQL has no placeholders. It
    // must be released after use, which the finally block does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          // The branches for a missing row or a NULL value keep the nullable Boolean shape.
          // Because EXISTS always yields exactly one row, the normal outcome is 1 giving true or 0
          // giving false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed first and the query released second. This happens even when
          // reading throws, so the pooled statement always goes back for reuse.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getQuestion(final String locale, final int topicId, final int levelNum,
      final int questionNum, final Continuation<? super QuestionModel> arg4) {
    // Looks up one question by topic, level, question id and locale. The questionNum argument is
    // bound to question_id.
    final String _sql = "SELECT * from question_table WHERE topic_id = ? AND level_num = ? AND question_id = ? AND question_local = ?";
    // Four slots are acquired and filled here, on the calling thread, before the Callable runs.
    // The captured statement already holds every value when the query executes later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    _statement.bindLong(3, questionNum);
    // A null locale binds NULL, and question_local = NULL never matches. In that case the method
    // resumes with null.
    if (locale == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, locale);
    }
    // The signal is created for CoroutinesRoom.execute and passed to it along with the Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<QuestionModel>() {
      @Override
      public QuestionModel call() throws Exception {
        // maybeCopy is false, so the cursor is used exactly as DBUtil opened it. The null last
        // argument passes no cancellation signal to the query call itself.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name because the query uses SELECT *, so the physical column
          // order of the table does not matter. getColumnIndexOrThrow throws if a name is absent,
          // so a renamed column fails here instead of reading the wrong data.
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final QuestionModel _result;
          // Only the first row is read. If the filters match no row the result is null, and any
          // further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            // Integer columns are read with getInt and have no NULL branch, unlike the String
            // columns.
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            // The stored 1 or 0 becomes a boolean, and any nonzero value reads as true.
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            // solving_time is read with getLong to match the long that the adapters bind.
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final List<String> _tmpMcAnswers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            // Either the JSON text or null from mc_answers is passed to jsonToList. What comes
            // back for null is decided inside JsonConverters.
            _tmpMcAnswers = JsonConverters.jsonToList(_tmp_2);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final List<PointModel> _tmpFtdPoints;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            // Both point lists decode through JsonConverters.INSTANCE, mirroring the
            // pointListToJson calls made when writing.
            _tmpFtdPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_3);
            final List<PointModel> _tmpTapPoints;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTapPoints);
            }
            _tmpTapPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_4);
            final PointModel _tmpZoomPoint;
            // The zoom point is null only when all four of its columns are NULL, the pattern the
            // adapters write for a missing point. If any one of them holds a value, a PointModel
            // is built from all four.
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              // PointModel takes x and y in its constructor. The image size and the found flag are
              // set afterwards through setters.
              _tmpZoomPoint = new PointModel(_cursor.getFloat(_cursorIndexOfX), _cursor.getFloat(_cursorIndexOfY));
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmp_5;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmp_5 = _tmp_6 != 0;
              _tmpZoomPoint.setFound(_tmp_5);
            }
            // The constructor takes zoomPoint before ftdPoints and tapPoints, an order different
            // from the table's columns. Arguments here must follow the constructor's parameter
            // order, not the column order.
            _result = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints,_tmpTapPoints);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg4);
  }

  @Override
  public Object getQuestionsForLevel(final String locale, final int topicId, final int levelNum,
      final Continuation<? super List<QuestionModel>> arg3) {
    // Returns one level's questions sorted by question_id in ascending order. For example, ids
    // stored as 3, 1, 2 come back as 1, 2, 3.
    final String _sql = "SELECT * from question_table WHERE topic_id = ? AND level_num = ? AND question_local = ? ORDER BY question_id asc";
    // Three slots hold topic, level and locale, in the order the placeholders appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          // The list is sized to the cursor's row count up front. With no matching rows the loop
          // never runs and an empty list is returned, not null.
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row.
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final List<String> _tmpMcAnswers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            _tmpMcAnswers = JsonConverters.jsonToList(_tmp_2);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final List<PointModel> _tmpFtdPoints;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            _tmpFtdPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_3);
            final List<PointModel> _tmpTapPoints;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTapPoints);
            }
            _tmpTapPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_4);
            final PointModel _tmpZoomPoint;
            // The same rule as in getQuestion applies: only four NULL columns yield a null zoom
            // point.
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              _tmpZoomPoint = new PointModel(_cursor.getFloat(_cursorIndexOfX), _cursor.getFloat(_cursorIndexOfY));
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmp_5;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmp_5 = _tmp_6 != 0;
              _tmpZoomPoint.setFound(_tmp_5);
            }
            // Each row gets its own QuestionModel, with point lists and a zoom point newly decoded
            // from that row.
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints,_tmpTapPoints);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getAllQuestions(final String locale, final Continuation<? super List<QuestionModel>> arg1) {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them for the locale.
    // A caller that needs a fixed order must sort the list.
    final String _sql = "SELECT * from question_table WHERE question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          // As in getQuestionsForLevel, a locale with no rows, or a null locale, gives an empty
          // list.
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final List<String> _tmpMcAnswers;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            _tmpMcAnswers = JsonConverters.jsonToList(_tmp_2);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final List<PointModel> _tmpFtdPoints;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            _tmpFtdPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_3);
            final List<PointModel> _tmpTapPoints;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTapPoints);
            }
            _tmpTapPoints = JsonConverters.INSTANCE.jsonToPointList(_tmp_4);
            final PointModel _tmpZoomPoint;
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              _tmpZoomPoint = new PointModel(_cursor.getFloat(_cursorIndexOfX), _cursor.getFloat(_cursorIndexOfY));
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmp_5;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmp_5 = _tmp_6 != 0;
              _tmpZoomPoint.setFound(_tmp_5);
            }
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints,_tmpTapPoints);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getCompletedCount(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // Counts every row of one topic in the locale, whatever its status or level. The number is the
    // topic's total question count, not a count of any one status.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Slot 1 takes the topic and slot 2 takes the locale, matching the placeholder order in the
    // SQL.
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields exactly one row holding a number, so the result is 0 or more. The
          // null branches only keep the nullable Integer shape.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getCorrectCount(final String locale, final int topicId, final int levelNum,
      final Continuation<? super Integer> arg3) {
    // Counts status 2 rows of one level within a topic, which is narrower than the topic-wide
    // counts. For example, a level whose rows have statuses 2, 2 and 1 gives 2.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND level_num=? AND status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getWrongCount(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // Counts status 1 rows across all levels of a topic. getAnsweredCount makes the same count for
    // a single level, so adding its results over every level of the topic gives this number.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 1 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getSkippedCount(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // The time range is open at 30 and closed at 60. A solving_time of 30 falls to
    // getPendingCount, 31 and 60 are counted here, and 61 is left to getMaxStreak.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time > 30 AND solving_time <= 60 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getPendingCount(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // Counts status 2 rows with solving_time of 30 or less, which includes 0 and any negative
    // value.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time <= 30 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getProgressRatio(final String locale, final int topicId,
      final Continuation<? super Float> arg2) {
    // Averages solving_time over the topic's status 3 rows. For example, times of 20 and 45 give
    // 32.5. AVG returns NULL when no row matches, and that comes back as null here.
    final String _sql = "SELECT AVG(solving_time) FROM question_table WHERE topic_id=? AND question_local =? AND status = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Float _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getFloat narrows SQLite's double average to a float, so very precise averages lose
              // digits.
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getTotalPoints(final String locale, final Continuation<? super Integer> arg1) {
    // Counts all rows for the locale across every topic, level and status. question_local is the
    // only filter.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getHintCount(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // Counts all status 2 rows of a topic. For rows written by these adapters, which always bind a
    // number to solving_time, this equals getPendingCount plus getSkippedCount plus getMaxStreak
    // for the same topic, since their ranges split status 2 without gap or overlap. For example,
    // times 10, 45 and 90 give 1 + 1 + 1 = 3.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getMaxStreak(final String locale, final int topicId,
      final Continuation<? super Integer> arg2) {
    // This counts the status 2 rows with solving_time above 60 (bronze medals); getPendingCount
    // (gold, up to 30) and getSkippedCount (silver, 31 to 60) count the rest of status 2.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time > 60 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // As in the other COUNT queries, the cursor yields one row, and an empty match gives 0
          // rather than null.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getAccuracy(final String locale, final int topicId, final Continuation<? super Float> arg2) {
    // Averages solving_time over the same status 2 rows that getHintCount counts. For example,
    // times 10, 20 and 60 give 30.0. When there are no such rows, the result is null.
    final String _sql = "SELECT AVG(solving_time) FROM question_table WHERE topic_id=? AND status = 2 AND question_local =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Float _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getAnsweredCount(final String locale, final int topicId, final int levelNum,
      final Continuation<? super Integer> arg3) {
    // Counts status 1 rows for one level of a topic. It applies the same status filter as
    // getWrongCount, narrowed by level_num.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id =? AND level_num =? AND status = 1 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getQuestionCount(final String locale, final Continuation<? super Integer> arg1) {
    // Counts status 2 rows for the locale across all topics and levels. Adding getHintCount over
    // every topic of the locale gives the same number.
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Returns an empty list, meaning the database supplies no converter instances to this class. The
  // JSON conversions above call JsonConverters directly, either statically or through its INSTANCE
  // object.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
