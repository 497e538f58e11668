/*
 * Enumerates five about-row kinds with no data attached.
 */
package app.model

enum class AboutRowType{
    APP_VERSION,
    PRIVACY_POLICY,
    FIREBASE_TOKEN,
    CREDIT,
    WRITE_US
}
