/*
 * Suspending data-access contract for game rows: insert, look up by string id, list all, mark
 * rewarded.
 */
package com.pribevel.db.dao

import com.pribevel.db.models.GameModel

interface GameDao {
    suspend fun insertGame(game: GameModel)

    suspend fun getGameById(id: String): GameModel?

     suspend fun getAllGames(): List<GameModel>

     suspend fun markGameAsRewarded(id: String)

    companion object
}
