/*
 * Three targets, each with a lowercase string value matching its name.
 */
package app.model

enum class OpenTarget(val value: String) {
    COINS("coins"),
    WEB("web"),
    SCREEN("screen")
}
