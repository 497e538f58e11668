/*
 * Holds an answer's text and a mutable AnswerState that starts at IDLE when none is given.
 */
package com.pribevel.dataClasses

import app.levels.adapter.McAnswerAdapter.AnswerState

data class McAnswerItem(
    val text: String,
    var state: AnswerState = AnswerState.IDLE
)
