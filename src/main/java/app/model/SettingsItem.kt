/*
 * Six settings entries, from sounds through about, with no data.
 */
package app.model

enum class SettingsItem{
    SOUNDS,
    RESET_GAME,
    STATISTICS,
    CHANGE_DB_TYPE,
    CHANGE_LANGUAGE,
    ABOUT
}
