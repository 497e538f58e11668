package app.model

/**
 * Holds package names of supported social applications.
 */
enum class SocialApp(val packageName: String) {
    /**
     * Android package names. TIKTOK_LITE has its own package, separate from TIKTOK.
     */
    WHATSAPP("com.whatsapp"),
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    LINE("jp.naver.line.android"),
    TIKTOK("com.zhiliaoapp.musically"),
    TIKTOK_LITE("com.zhiliaoapp.musically.go");
}
