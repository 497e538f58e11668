/*
 * Builds the rows of the hint dialog from hintsDialogData and sends them to the dialog as one
 * NotifyRecycler event. The caller sets hintsDialogData and then calls emitHints; while the data
 * is null, emitHints sends nothing. Which rows appear depends on the hint type, on whether the
 * question image is a zoom image, and on which one-time hints were already used.
 */
package com.pribevel.fragments.questions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Hint
import app.model.HintType
import app.model.QuestionImageType
import app.ui.extensions.sendFragmentEvent
import app.ui.rows.LevelItem
import com.pribevel.dataClasses.HintRowItem
import com.pribevel.dataClasses.HintsDialogData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ChooseHintDialogViewModel(
    application: Application
) : ViewModel() {

    /**
     * Must be set before emitHints is called. Every branch below reads this same value.
     */
    var hintsDialogData: HintsDialogData? = null
    private val stateChannel: Channel<HintDialogState> = Channel()

    sealed class HintDialogState {
        data class NotifyRecycler(val data: List<LevelItem>) : HintDialogState()
    }

    val state: Flow<HintDialogState> = stateChannel.receiveAsFlow()

    fun emitHints() {
        hintsDialogData?.let {
            val items = ArrayList<LevelItem>()
            // Example: a normal question with a zoom image, an unused zoom hint and an already
            // used letter-removal hint gives three rows: reveal one letter, zoom out, reveal
            // answer.
            when(it.eTopicType) {
                HintType.TYPE_NORMAL -> {
                    items.add(LevelItem.HintRow(HintRowItem(Hint.REVEAL_ONE_LETTER)))
                    // Zoom-out is offered only for zoom images and only until it has been used.
                    // The multiple-choice branch applies the same rule.
                    if (it.eQuestionImageType == QuestionImageType.TYPE_ZOOM && !it.isZoomHintUsed) {
                        items.add(LevelItem.HintRow(HintRowItem(Hint.IMAGE_ZOOM_OUT)))
                    }
                    if (!it.isRemoveUnnecessaryLettersHintUsed) {
                        items.add(LevelItem.HintRow(HintRowItem(Hint.REMOVE_UNNECESSARY_LETTERS)))
                    }
                    items.add(LevelItem.HintRow(HintRowItem(Hint.REVEAL_ANSWER)))
                }
                HintType.TYPE_MC -> {
                    items.add(LevelItem.HintRow(HintRowItem(Hint.REMOVE_ONE_ANSWER)))
                    if (it.eQuestionImageType == QuestionImageType.TYPE_ZOOM && !it.isZoomHintUsed) {
                        items.add(LevelItem.HintRow(HintRowItem(Hint.IMAGE_ZOOM_OUT)))
                    }
                }
                HintType.TYPE_FTD -> {
                    items.add(LevelItem.HintRow(HintRowItem(Hint.REVEAL_ONE_DIFFERENCE)))
                    items.add(LevelItem.HintRow(HintRowItem(Hint.REVEAL_ANSWER)))
                }
                else -> {}
            }
            viewModelScope.sendFragmentEvent(stateChannel,
                HintDialogState.NotifyRecycler(items)
            )
        }
    }
}
