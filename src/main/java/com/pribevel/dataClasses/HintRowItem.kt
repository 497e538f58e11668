package com.pribevel.dataClasses

import app.model.Hint

/**
 * Row model wrapping a single Hint value.
 */
data class HintRowItem(val eHint: Hint)
