/*
 * Twelve ids, each the constant name lowercased without underscores, except for the two noted
 * below.
 */
package app.model

/**
 * Holds the id of each quiz game.
 */
enum class QuizType(val id: String) {
    ZOOM_QUIZ("zoomquiz"),

    CELEB_QUIZ("celebquiz"),

    LOGO_QUIZ_MC("logoquizmc"),

    EMOJI_QUIZ("emojiquiz"),

    /**
     * The id spells out "pictures" instead of "pics".
     */
    FOUR_PICS_QUIZ("fourpicturesquiz"),

    LOGO_QUIZ("logoquiz"),

    SUPER_QUIZ("superquiz"),

    /**
     * The id drops the plural: "differencequiz".
     */
    DIFFERENCES_QUIZ("differencequiz"),

    CELEB_QUIZ_MC("celebquizmc"),

    PICS_QUIZ("picsquiz"),

    LOGO_QUIZ_TAP_MC("logoquiztapmc"),

    LOGO_QUIZ_MC_2("logoquizmc2")

}
