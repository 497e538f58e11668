/*
 * Five event kinds: level unlock and finish, topic unlock and finish, and game finish.
 */
package app.model

enum class EventDialogType{
    LEVEL_UNLOCK,
    LEVEL_FINISH,
    TOPIC_UNLOCK,
    TOPIC_FINISH,
    GAME_FINISH
}
