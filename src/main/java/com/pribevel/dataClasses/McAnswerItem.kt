package com.pribevel.dataClasses

import app.core.levels.McAnswersAdapter.McAnswerState

/**
 * state is mutable and part of equals, so changing it changes equality and hashCode.
 */
data class McAnswerItem(
    val text: String,
    var state: McAnswerState = McAnswerState.IDLE
)
