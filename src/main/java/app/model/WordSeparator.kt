/*
 * isWordSeparatorChar scans all ten constants and returns true only for a listed character marked
 * as a separator. So '-' gives true, '`' gives false because GRAVE_ACCENT is marked false, and 'a'
 * gives false because it is not listed.
 */
package app.model

/**
 * Special characters that may appear in answers.
 *
 * __isWordsSeparator__ tells whether the character separates words.
 */
enum class WordSeparator(val character: Char, val isWordsSeparator: Boolean) {
    SPACE(' ', true),
    AMPERSAND('&', true),
    HYPHEN_MINUS('-', true),
    COLON(':', true),
    DOT('.', true),
    APOSTROPHE('\'', true),
    GRAVE_ACCENT('`', false),
    QUESTION_MARK('?', true),
    QUESTION_MARK_ES('¿', true),
    JAPANESE_MIDDLE_POINT('・', true);

    companion object WordSeparatorLookup {
        fun isWordSeparatorChar(c: Char): Boolean {
            for (sep in values()) {
                if (c == sep.character && sep.isWordsSeparator) {
                    return true
                }
            }
            return false
        }
    }
}
