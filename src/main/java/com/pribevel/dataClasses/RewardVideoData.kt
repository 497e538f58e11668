package com.pribevel.dataClasses

import app.core.util.AdUtils.RewardedAdType

/**
 * Reward amount travels with both analytics event type strings for one rewarded ad.
 */
data class RewardVideoData(
    val rewardedAdType: RewardedAdType,
    val rewardAmount: Int,
    val rewardedVideoEventType: String,
    val rewardedVideoCoinsEventType: String
)
