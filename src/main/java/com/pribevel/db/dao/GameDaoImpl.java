/*
 * Reads and writes game_table through suspending calls that each run a Callable through
 * CoroutinesRoom.execute on the shared RoomDatabase. Writes use two prepared pieces built once in
 * the constructor. One is an insertion adapter that binds a GameModel into an INSERT OR REPLACE.
 * The other is a shared UPDATE that flags one game as rewarded. Reads bind a pooled
 * RoomSQLiteQuery, walk the Cursor, and rebuild each GameModel field by field. In both directions
 * titles are stored as JSON text through JsonConverters, and booleans are stored as 1 or 0.
 */
package com.pribevel.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.JsonConverters;
import com.pribevel.db.models.GameModel;
import com.pribevel.db.models.GameTitleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl implements GameDao {
    // Every call in this class goes through this one database, for transactions, queries and
    // statement preparation.
    private final RoomDatabase database;

    // Because the query uses INSERT OR REPLACE, inserting a game that clashes with an existing row
    // on a unique key overwrites that row instead of failing.
    private final EntityInsertionAdapter<GameModel> insertAdapter;

    // This statement is compiled once and reused, so each use must pair acquire() with release().
    private final SharedSQLiteStatement markRewardedStatement;

    public GameDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<GameModel>(database) {
            @Override
            public String createQuery() {
                // The eight placeholders are filled by index in bind(), so the column order here
                // and the indexes 1 to 8 there must stay in step.
                return "INSERT OR REPLACE INTO `game_table` (`id`,`package_name`,`image`,`reward_amount`,`titles`,`available`,`is_rewarded`,`is_supported`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GameModel value) {
                // Each nullable string is bound as SQL NULL when absent, because bindString does
                // not accept null.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPackageName());
                }
                if (value.getImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getImage());
                }
                statement.bindLong(4, value.getRewardAmount());
                // The titles list is stored as one JSON string, and a null converter result is
                // stored as NULL.
                final String _tmp = JsonConverters.gameTitleListToJson(value.getTitles());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // Booleans are stored as 1 or 0, and the read paths turn them back with "!= 0".
                statement.bindLong(6, value.isAvailable() ? 1L : 0L);
                statement.bindLong(7, value.isRewarded() ? 1L : 0L);
                statement.bindLong(8, value.isSupported() ? 1L : 0L);
            }
        };
        this.markRewardedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE game_table SET is_rewarded = 1 WHERE id=?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No extra type converters are declared, so the list is empty.
        return Collections.emptyList();
    }

    @Override
    public Object insertGame(final GameModel game, Continuation<? super Unit> $completion) {
        // The true argument asks CoroutinesRoom to run the Callable off the caller's thread as a
        // write inside a transaction, and the result reaches the caller through $completion.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert runs inside an explicit transaction that only commits when
                // setTransactionSuccessful() is reached; if insert() throws, the finally block
                // ends the transaction without it, and nothing is written.
                database.beginTransaction();
                try {
                    insertAdapter.insert(game);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object markGameAsRewarded(final String gameId, Continuation<? super Unit> $completion) {
        // Sets is_rewarded to 1 on the row whose id matches. If no row matches, the UPDATE changes
        // zero rows and raises no error.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The prepared statement is shared; release() in the finally block hands it back,
                // so it must be called on every path, including failures.
                final SupportSQLiteStatement _stmt = markRewardedStatement.acquire();
                if (gameId == null) {
                    // A null gameId binds NULL, and because "id = NULL" is never true in SQL, no
                    // row is updated in that case.
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, gameId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to the shared pool only after the transaction has
                    // ended, whether the update succeeded or threw.
                    markRewardedStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllGames(Continuation<? super List<GameModel>> $completion) {
        // Only rows flagged is_supported = 1 are returned, so games stored with is_supported 0
        // never reach the caller. An empty table gives an empty list, not null.
        final String _sql = "SELECT * FROM game_table WHERE is_supported = 1";
        // The query takes 0 bound arguments, and the pooled RoomSQLiteQuery is handed back in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument means this read runs without a transaction, and the cancellation
        // signal is tied to the caller's coroutine.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<GameModel>>() {
            @Override
            public List<GameModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so that column
                    // order in "SELECT *" does not matter. A missing column throws here, before
                    // any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_amount");
                    final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final int _cursorIndexOfIsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rewarded");
                    final int _cursorIndexOfIsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_supported");
                    // The list is given the cursor's row count as its starting capacity, since
                    // there is one GameModel per row.
                    final List<GameModel> _result = new ArrayList<GameModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GameModel _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final int _tmpRewardAmount;
                        _tmpRewardAmount = _cursor.getInt(_cursorIndexOfRewardAmount);
                        final List<GameTitleModel> _tmpTitles;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTitles)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTitles);
                        }
                        // The stored JSON text, or null for a NULL column, is handed to the
                        // converter, which produces the titles list.
                        _tmpTitles = JsonConverters.jsonToGameTitleList(_tmp);
                        final boolean _tmpAvailable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
                        // Any stored value other than 0 reads as true; for example, 1 gives true
                        // and 0 gives false.
                        _tmpAvailable = _tmp_1 != 0;
                        final boolean _tmpIsRewarded;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRewarded);
                        _tmpIsRewarded = _tmp_2 != 0;
                        final boolean _tmpIsSupported;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSupported);
                        _tmpIsSupported = _tmp_3 != 0;
                        // The constructor arguments follow the column order of the table: id,
                        // package_name, image, reward_amount, titles, available, is_rewarded and
                        // is_supported.
                        _item = new GameModel(_tmpId, _tmpPackageName, _tmpImage, _tmpRewardAmount, _tmpTitles, _tmpAvailable, _tmpIsRewarded, _tmpIsSupported);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query returned to the pool even when reading a
                    // row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getGameById(final String id, Continuation<? super GameModel> $completion) {
        // Looks up one game by id and completes with null when no row matches.
        final String _sql = "SELECT * from game_table WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and "id = NULL" matches no row, so the result is then null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<GameModel>() {
            @Override
            public GameModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_amount");
                    final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final int _cursorIndexOfIsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rewarded");
                    final int _cursorIndexOfIsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_supported");
                    final GameModel _result;
                    // Only the first row is read, so if several rows shared an id, the rest would
                    // be ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        final int _tmpRewardAmount;
                        _tmpRewardAmount = _cursor.getInt(_cursorIndexOfRewardAmount);
                        final List<GameTitleModel> _tmpTitles;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfTitles)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTitles);
                        }
                        _tmpTitles = JsonConverters.jsonToGameTitleList(_tmp);
                        final boolean _tmpAvailable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
                        _tmpAvailable = _tmp_1 != 0;
                        final boolean _tmpIsRewarded;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRewarded);
                        _tmpIsRewarded = _tmp_2 != 0;
                        final boolean _tmpIsSupported;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSupported);
                        _tmpIsSupported = _tmp_3 != 0;
                        _result = new GameModel(_tmpId, _tmpPackageName, _tmpImage, _tmpRewardAmount, _tmpTitles, _tmpAvailable, _tmpIsRewarded, _tmpIsSupported);
                    } else {
                        // An empty result gives null rather than throwing, so callers must handle
                        // a missing game.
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
}
