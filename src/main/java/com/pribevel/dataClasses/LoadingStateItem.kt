/*
 * Holds loading, retry and error-message state; the defaults mean loading, with no retry and no
 * error.
 */
package com.pribevel.dataClasses

data class LoadingStateItem(
    val isLoading: Boolean = true,
    val isRetry: Boolean = false,
    val errorMessage: String = ""
)
