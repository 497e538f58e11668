package com.pribevel.dataClasses

import com.pribevel.db.models.QuestionModel

/**
 * Row model for one card of the questions grid, wrapping its QuestionModel.
 */
data class QuestionItem(val questionModel: QuestionModel)
