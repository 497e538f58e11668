/*
 * Four question image kinds: normal, zoom, emoji and tap.
 */
package app.model

enum class QuestionImageType{
    TYPE_NORMAL,
    TYPE_ZOOM,
    TYPE_EMOJI,
    TYPE_TAP
}
