package app.ui.extensions

// Returns the percentage of the number of righAnswers relative to the number of totalAnswers as an integer value.
fun percentOf(rightAnswers: Int, totalAnswers: Int): Int {
    // Truncates, so 2 of 3 gives 66; a zero total gives 0 or Int.MAX_VALUE.
    return (100f / totalAnswers * rightAnswers).toInt()
}
