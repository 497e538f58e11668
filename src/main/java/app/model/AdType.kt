/*
 * Two ad kinds, initial and rewarded, with no extra data.
 */
package app.model

enum class AdType{
    INITIAL,
    REWARDED
}
