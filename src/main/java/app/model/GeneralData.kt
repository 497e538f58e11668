package app.model

/**
 * The older install's settings, kept by Gson under "generalData" in the "MyPrefs" file and copied
 * once into the current preferences. Missing fields keep these defaults.
 */
data class GeneralData(
    val currentDbTypeCode: String = "",
    val isRewardedForLikeFacebookPage: Boolean = false,
    val isRewardedForFollowInstagramPage: Boolean = false,
    val isRewardedForFollowTiktokPage: Boolean = false,
    val isRewardedForWhatsappShare: Boolean = false,
    val isPremium: Boolean = false,
    val isSoundWork: Boolean = true,
    val gameTime: Long = 0L,
    val coins: Int = 0,
    val isFirstRun: Boolean = true
)
