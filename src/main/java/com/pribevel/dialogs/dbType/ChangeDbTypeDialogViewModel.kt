/*
 * Feeds a dialog that picks the active database type: loadDbTypes reads question and point totals
 * for each allowed type on the IO dispatcher, turns each into a row with a completion percentage
 * and an active flag, and sends the rows, highest percentage first, once through a channel that
 * the UI reads as uiEvents.
 */
package com.pribevel.dialogs.dbType

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pribevel.dataClasses.DbTypeItem
import app.ui.rows.LevelItem
import com.pribevel.db.PribevelDatabase
import app.model.DbType
import app.managers.PreferencesManager
import app.util.AppConfig
import app.ui.extensions.sendFragmentEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ChangeDbTypeDialogViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager,
    pribevelDb: PribevelDatabase
) : ViewModel() {

    /**
     * A default Channel has no buffer, so a send waits until a collector of uiEvents takes the
     * event.
     */
    private val eventChannel = Channel<DialogState>()
    val uiEvents = eventChannel.receiveAsFlow()

    val dao = pribevelDb.questionDao


    fun loadDbTypes() {
        viewModelScope.launch(Dispatchers.IO) {
            val dbTypesSorted = ArrayList<LevelItem>()
            val currentDbType = preferencesManager.currentDbTypeCode

            val dbTypes = ArrayList(AppConfig.allowedRegions)
            dbTypes.forEach { dbType ->
                val totalQuestions = dao.getQuestionCount(dbType.code) ?: 0
                val totalPoints = dao.getTotalPoints(dbType.code) ?: 0
                // Integer math guarded against zero: 30 questions and 120 points give 3000 / 120 =
                // 25, and a zero in either count gives 0.
                val completePercent = if (totalQuestions != 0 && totalPoints != 0)
                    (totalQuestions * 100) / totalPoints
                else
                    0
                val isActive = currentDbType == dbType.code

                val dbTypeItem =
                    LevelItem.DbType(DbTypeItem(dbType, completePercent, isActive))
                dbTypesSorted.add(dbTypeItem)
            }

            // The cast holds because only LevelItem.DbType rows are added above, and rows with
            // equal percentages keep their order because the sort is stable.
            dbTypesSorted.sortByDescending { (it as LevelItem.DbType).dbTypeItem.completePercent }

            sendFragmentEvent(eventChannel, DialogState.AfterInit(dbTypesSorted))
        }
    }


    fun selectDbType(eDbType: DbType) {
        preferencesManager.currentDbTypeCode = eDbType.code
    }


    sealed class DialogState {
        data class AfterInit(val dbTypes: List<LevelItem>) : DialogState()
    }
}
