package com.pribevel.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.w0;
import androidx.room.z;

import com.pribevel.db.JsonConverters;
import com.pribevel.db.models.GameModel;
import com.pribevel.db.models.GameTitleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.p;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl implements GameDao {
    private final q0 database;

    private final e0<GameModel> insertAdapter;

    private final w0 markRewardedStatement;

    public GameDaoImpl(q0 database) {
        this.database = database;
        this.insertAdapter = new e0<GameModel>(database) {
            @Override
            public String d() {
                // OR REPLACE makes a second insert with the same key overwrite the stored row, so
                // insertGame also works as an update.
                return "INSERT OR REPLACE INTO `game_table` (`id`,`package_name`,`image`,`reward_amount`,`titles`,`available`,`is_rewarded`,`is_supported`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(d.r.a.f_2 statement, GameModel value) {
                if (value.getId() == null) {
                    statement.k0(1);
                } else {
                    statement.r(1, value.getId());
                }
                if (value.getPackageName() == null) {
                    statement.k0(2);
                } else {
                    statement.r(2, value.getPackageName());
                }
                if (value.getImage() == null) {
                    statement.k0(3);
                } else {
                    statement.r(3, value.getImage());
                }
                statement.N(4, value.getRewardAmount());
                // Titles are stored as one JSON text column; a null result binds SQL NULL rather
                // than an empty string.
                final String _tmp = JsonConverters.gameTitleListToJson(value.getTitles());
                if (_tmp == null) {
                    statement.k0(5);
                } else {
                    statement.r(5, _tmp);
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0, and reads treat any
                // non-zero value as true.
                statement.N(6, value.getAvailable() ? 1L : 0L);
                statement.N(7, value.isRewarded() ? 1L : 0L);
                statement.N(8, value.isSupported() ? 1L : 0L);
            }
        };
        this.markRewardedStatement = new w0(database) {
            @Override
            public String d() {
                final String _query = "UPDATE game_table SET is_rewarded = 1 WHERE id=?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertGame(final GameModel game, kotlin.s.d_2<? super p> $completion) {
        return z.b(database, true, new Callable<p>() {
            @Override
            public p call() throws Exception {
                // The insert runs inside an explicit transaction that only commits when C() is
                // reached; if i() throws, the finally block ends the transaction without it, and
                // nothing is written.
                database.c();
                try {
                    insertAdapter.i(game);
                    database.C();
                    return p.a;
                } finally {
                    database.g();
                }
            }
        }, $completion);
    }

    @Override
    public Object markGameAsRewarded(final String gameId, kotlin.s.d_2<? super p> $completion) {
        return z.b(database, true, new Callable<p>() {
            @Override
            public p call() throws Exception {
                // The prepared statement is shared; f() in the finally block hands it back, so it
                // must be called on every path, including failures.
                final d.r.a.f_2 _stmt = markRewardedStatement.a();
                // A null id binds NULL, and "id = NULL" matches no row, so the update then changes
                // nothing.
                if (gameId == null) {
                    _stmt.k0(1);
                } else {
                    _stmt.r(1, gameId);
                }
                database.c();
                try {
                    _stmt.t();
                    database.C();
                    return p.a;
                } finally {
                    database.g();
                    markRewardedStatement.f(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllGames(kotlin.s.d_2<? super List<GameModel>> $completion) {
        // Rows with is_supported = 0 are left out, so a game stored through insertGame may not
        // show up in this list.
        final String _sql = "SELECT * FROM game_table WHERE is_supported = 1";
        // The query has no parameters, hence an argument count of 0.
        final t0 _statement = t0.j(_sql, 0);
        final CancellationSignal _cancellationSignal = androidx.room.a1.c_2.a();
        // The false flag runs this read outside a transaction; the cancellation signal lets a
        // cancelled coroutine stop the query.
        return z.a(database, false, _cancellationSignal, new Callable<List<GameModel>>() {
            @Override
            public List<GameModel> call() throws Exception {
                // Column indexes are looked up by name once per query rather than per row, so the
                // order of columns returned by SELECT * does not matter.
                final Cursor _cursor = androidx.room.a1.c_2.d(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.a1.b.e(_cursor, "id");
                    final int _cursorIndexOfPackageName = androidx.room.a1.b.e(_cursor, "package_name");
                    final int _cursorIndexOfImage = androidx.room.a1.b.e(_cursor, "image");
                    final int _cursorIndexOfRewardAmount = androidx.room.a1.b.e(_cursor, "reward_amount");
                    final int _cursorIndexOfTitles = androidx.room.a1.b.e(_cursor, "titles");
                    final int _cursorIndexOfAvailable = androidx.room.a1.b.e(_cursor, "available");
                    final int _cursorIndexOfIsRewarded = androidx.room.a1.b.e(_cursor, "is_rewarded");
                    final int _cursorIndexOfIsSupported = androidx.room.a1.b.e(_cursor, "is_supported");
                    // Sized from the row count up front; an empty table gives an empty list, never
                    // null.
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
                        // A NULL titles column is passed on as null; the converter decides what
                        // list that becomes.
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
                        _item = new GameModel(_tmpId, _tmpPackageName, _tmpImage, _tmpRewardAmount, _tmpTitles, _tmpAvailable, _tmpIsRewarded, _tmpIsSupported);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both the cursor and the query statement are released in finally, so early
                    // exits and exceptions still free them.
                    _cursor.close();
                    _statement.H();
                }
            }
        }, $completion);
    }

    @Override
    public Object getGameById(final String id, kotlin.s.d_2<? super GameModel> $completion) {
        // A null id binds NULL, which matches nothing, so the result is null.
        final String _sql = "SELECT * from game_table WHERE id = ?";
        final t0 _statement = t0.j(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.k0(_argIndex);
        } else {
            _statement.r(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = androidx.room.a1.c_2.a();
        return z.a(database, false, _cancellationSignal, new Callable<GameModel>() {
            @Override
            public GameModel call() throws Exception {
                final Cursor _cursor = androidx.room.a1.c_2.d(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.a1.b.e(_cursor, "id");
                    final int _cursorIndexOfPackageName = androidx.room.a1.b.e(_cursor, "package_name");
                    final int _cursorIndexOfImage = androidx.room.a1.b.e(_cursor, "image");
                    final int _cursorIndexOfRewardAmount = androidx.room.a1.b.e(_cursor, "reward_amount");
                    final int _cursorIndexOfTitles = androidx.room.a1.b.e(_cursor, "titles");
                    final int _cursorIndexOfAvailable = androidx.room.a1.b.e(_cursor, "available");
                    final int _cursorIndexOfIsRewarded = androidx.room.a1.b.e(_cursor, "is_rewarded");
                    final int _cursorIndexOfIsSupported = androidx.room.a1.b.e(_cursor, "is_supported");
                    final GameModel _result;
                    // Only the first matching row is read; if no row matches, the method returns
                    // null rather than throwing.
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
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.H();
                }
            }
        }, $completion);
    }
}
