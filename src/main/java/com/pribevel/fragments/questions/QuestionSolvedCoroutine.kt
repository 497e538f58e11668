package com.pribevel.fragments.questions

import kotlinx.coroutines.delay

/**
 * The delay holds the feedback on screen before the busy flag is cleared and the next question is
 * loaded.
 */
suspend fun QuestionMcFragment.runQuestionSolved(delayMillis: Long) {
    delay(delayMillis)
    baseViewModel.setBusy(false)
    // With no questions left, the result screen is shown.
    if (gameSessionViewModel.hasMoreQuestions()) {
        questionViewModel.loadNextQuestion(navArgs.categoryId,navArgs.levelId)
        gameSessionViewModel.onNextQuestion()
        showExitDialog()
    } else navigateToResult()
}
