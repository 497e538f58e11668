/*
 * Two actions, each carrying a sign character: + for INCREASE and - for DECREASE.
 */
package app.model

enum class CoinsCountAction(val sign: String){
    INCREASE("+"),
    DECREASE("-")
}
