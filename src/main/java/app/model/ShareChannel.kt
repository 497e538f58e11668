/*
 * Five share channels: four named after social apps plus REWARDED_VIDEO.
 */
package app.model

enum class ShareChannel {
    FACEBOOK,
    INSTAGRAM,
    TIKTOK,
    WHATSAPP,
    REWARDED_VIDEO
}
