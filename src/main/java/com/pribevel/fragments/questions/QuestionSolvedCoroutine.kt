package com.pribevel.fragments.questions

import kotlinx.coroutines.delay

/**
 * The delay holds the feedback on screen before the busy flag is cleared and the next question is
 * loaded.
 */
suspend fun QuestionMcFragment.runQuestionSolved(delayMillis: Long) {
    delay(delayMillis)
    baseViewModel.setBusy(false)
    // With no questions left, the level is scored and the result dialog is shown.
    if (!gameSessionViewModel.isLastQuestion()) {
        navigateToResult()
    } else {
        gameSessionViewModel.onLevelFinished()
        viewModel.onLevelFinished(args.topicId, args.levelNum)
        showExitDialog()
    }
}
