/*
 * Eight hint constants have amounts from 0 to 300. REVEAL_ANSWER_BY_VIDEOS reuses REVEAL_ANSWER's
 * text with an amount of 0.
 */
package app.model

import com.pribevel.logoquizmc.R

/**
 * It holds the hint types, each with its text and amount.
 */
enum class Hint(val textRes: Int, val rewardAmount: Int) {

    REVEAL_ONE_LETTER(R.string.reveal_one_letter_hint, 40),

    REMOVE_ONE_ANSWER(R.string.remove_one_answer_hint, 40),

    REVEAL_ONE_DIFFERENCE(R.string.reveal_one_difference_hint, 40),

    IMAGE_ZOOM_OUT(R.string.image_zoom_out_hint, 100),

    REMOVE_UNNECESSARY_LETTERS(R.string.remove_unnecessary_letters_hint, 120),

    REVEAL_ANSWER(R.string.reveal_answer_hint, 300),

    REVEAL_ANSWER_BY_VIDEOS(R.string.reveal_answer_hint, 0),

    /**
     * TAP passes 0 as its text resource, so it has no text of its own.
     */
    TAP(0, 40)
}
