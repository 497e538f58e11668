/*
 * Three hint kinds, TYPE_NORMAL, TYPE_MC and TYPE_FTD, with no data.
 */
package app.model

enum class HintType{
    TYPE_NORMAL,
    TYPE_MC,
    TYPE_FTD
}
