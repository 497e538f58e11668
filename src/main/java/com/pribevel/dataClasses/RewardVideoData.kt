/*
 * Groups a RewardType, a reward amount and two event-type strings for one rewarded video.
 */
package com.pribevel.dataClasses

import app.util.FailMessages.RewardType

data class RewardVideoData(
    val rewardedAdType: RewardType,
    val rewardAmount: Int,
    val rewardedVideoEventType: String,
    val rewardedVideoCoinsEventType: String
)
