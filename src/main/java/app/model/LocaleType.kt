/*
 * Two locale kinds, language and country, with no data.
 */
package app.model

enum class LocaleType {
    LANGUAGE,
    COUNTRY
}
