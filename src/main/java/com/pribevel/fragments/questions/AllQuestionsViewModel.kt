/*
 * Loads the questions of one topic level from the database on an IO coroutine and hands them to
 * the fragment as a single AfterInit event over a channel. It also exposes flags read from
 * preferences, forwards question-open analytics and resets a question for a retry. Nothing is
 * emitted on state until init is called. The list is built with the locale code read at the moment
 * init runs.
 */
package com.pribevel.fragments.questions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.rows.LevelItem
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.util.AppLogger
import app.ui.extensions.sendFragmentEvent
import com.pribevel.dataClasses.QuestionItem
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AllQuestionsViewModel(
    pribevelDb: PribevelDatabase,
    private val preferencesManager: PreferencesManager,
    private val analyticsEventsManager: AnalyticsLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val questionDao = pribevelDb.questionDao()
    /**
     * A default Channel() has no buffer, so an event is handed over only when a collector is
     * receiving. receiveAsFlow gives each event to one collector and does not replay it to later
     * ones.
     */
    private val questionsChannel: Channel<AllQuestionsState> = Channel()

    val state: Flow<AllQuestionsState> = questionsChannel.receiveAsFlow()

    sealed class AllQuestionsState {
        data class AfterInit(val data: List<LevelItem>) : AllQuestionsState()
    }

    /**
     * Reads preferences on every access, so it can differ from the code init captured if the
     * setting changes afterwards.
     */
    val localeCode: String
        get() = preferencesManager.currentDbTypeCode

    fun init(args: AllQuestionsFragmentArgs) {
        // Captured once so the log line and the query use the same code even if the preference
        // changes while the coroutine runs.
        val localeCode = preferencesManager.currentDbTypeCode
        AppLogger.log(
            "${AllQuestionsViewModel::class.java.simpleName}-> init: args $args localeCode: $localeCode"
        )
        viewModelScope.launch(Dispatchers.IO) {
            // Rows keep the DAO's order. An empty query result still sends an AfterInit event,
            // with an empty list.
            val items = ArrayList<LevelItem>()
            questionDao.getQuestionsForLevel(
                localeCode,
                args.topicId,
                args.levelNum
            ).forEach { questionModel ->
                items.add(LevelItem.Question(QuestionItem(questionModel)))
            }
            sendFragmentEvent(questionsChannel, AllQuestionsState.AfterInit(items))
        }
    }

    val isPremiumUser: Boolean
        get() = preferencesManager.isPremium

    fun logQuestionSelected(questionModel: QuestionModel) {
        analyticsEventsManager.logQuestionOpen(
            questionModel.topicId,
            questionModel.levelNum,
            questionModel.questionId
        )
    }

    fun logQuestionShown(questionModel: QuestionModel) {
        analyticsEventsManager.logQuestionOpen(
            questionModel.topicId,
            questionModel.levelNum,
            questionModel.questionId
        )
    }

    /*FTD*/
    fun onRetryFtdQuestion(questionModel: QuestionModel) {
        // Blocks the calling thread until the work inside has finished, so the stored question is
        // updated by the time the method returns.
        runBlocking {
            with(questionModel) {
                setStatus(1)
                clearFtdPointsFound()
                setSolvingTime(0L)
            }
            // The fields are changed on the model before the write so that the stored row carries
            // the reset status, the cleared points and a zero solving time.
            questionDao.insertQuestion(questionModel)
        }
    }
}
