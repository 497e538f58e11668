package com.pribevel.dataClasses

import com.pribevel.enums.Hint

/**
 * Row model wrapping a single Hint value.
 */
data class HintRowItem(val eHint: Hint)
