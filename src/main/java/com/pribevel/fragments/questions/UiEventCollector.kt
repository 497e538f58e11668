/*
 * Consumes question events from the view model's flow and passes each one to the fragment or one
 * of its helpers: content display, answer removal, feedback, sound, coin animation, messages,
 * tutorial and rating. Events are handled one at a time, in the order they are emitted.
 */
package com.pribevel.fragments.questions

import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(private val fragment: QuestionMcFragment) :
    FlowCollector<QuestionMcViewModel.QuestionEvent> {

    override suspend fun emit(value: QuestionMcViewModel.QuestionEvent) {
        when (value) {
            is QuestionMcViewModel.QuestionEvent.InitComplete -> fragment.showQuestionContent(
                value.questionModel, value.mcAnswersData, value.isPremium, value.currentDbTypeCode
            )
            is QuestionMcViewModel.QuestionEvent.OnAnswerRemoved -> fragment.removeAnswer(
                value.removeAnswerIndex
            )
            is QuestionMcViewModel.QuestionEvent.OnQuestionSolved -> fragment.showAnswerFeedback(
               value.isAnswerCorrectly
            )
            is QuestionMcViewModel.QuestionEvent.PlaySound -> fragment.soundManager.playSound(value.sound)
            is QuestionMcViewModel.QuestionEvent.ShowCoinsAnimation -> fragment.baseViewModel.showCoinsAnimation(value.amount,value.eCountAnimAction,)
            is QuestionMcViewModel.QuestionEvent.ShowCategory -> fragment.showMessage(value.categoryText)
            // Events without data are singleton objects, so they are matched by equality rather
            // than with is.
            QuestionMcViewModel.QuestionEvent.ShowTutorial -> fragment.adsManager.showTutorial()
            QuestionMcViewModel.QuestionEvent.ResetHints -> fragment.rateApp()
        }
    }
}
