package com.pribevel.dataClasses

/**
 * Row model for the game-progress line of the statistics list; progress is already formatted.
 */
data class StatisticsGameProgressItem(val progress: String)
