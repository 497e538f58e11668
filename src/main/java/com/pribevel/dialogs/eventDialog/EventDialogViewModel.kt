/*
 * Holds the event dialog's data and reward state. getRewardAmount doubles the base amount once
 * state leaves INITIAL. showRewardVideo asks AdsManager for a rewarded ad that matches the event
 * type, and EventDialogFragment hears the result through AdsManager's event flow.
 */
package com.pribevel.dialogs.eventDialog

import android.app.Application
import androidx.lifecycle.ViewModel
import com.pribevel.dataClasses.EventDialogData
import com.pribevel.dataClasses.RewardVideoData
import app.model.AdType as EventDialogState
import app.model.EventDialogType
import com.pribevel.managers.adsManager.AdsManager
import app.util.FailMessages.RewardType as RewardedAdType

class EventDialogViewModel(
    application: Application,
    private val adsManager: AdsManager

) : ViewModel() {

    lateinit var eventDialogData: EventDialogData

    var state = EventDialogState.INITIAL

    fun getRewardAmount(): Int {
        // Any state other than INITIAL counts as rewarded: a rewardAmount of 50 reads 50 before
        // and 100 after.
        if (state == EventDialogState.INITIAL) return eventDialogData.rewardAmount

        return eventDialogData.rewardAmount * 2
    }


    fun showRewardVideo() {
        val name = when (eventDialogData.eventDialogType) {
            EventDialogType.LEVEL_UNLOCK -> RewardVideoData(
                rewardedAdType = RewardedAdType.LEVEL_UNLOCKED_DOUBLE_UP,
                rewardAmount = 80,
                rewardedVideoEventType = "level_unlocked_double_up",
                rewardedVideoCoinsEventType = "level_unlocked_double_up",
            )
            EventDialogType.LEVEL_FINISH -> RewardVideoData(
                rewardedAdType = RewardedAdType.LEVEL_FINISHED_DOUBLE_UP,
                rewardAmount = 80,
                rewardedVideoEventType = "level_finished_double_up",
                rewardedVideoCoinsEventType = "level_finished_double_up",
            )

            // Topic and game events have no double-up video, so the call returns without showing
            // an ad.
            EventDialogType.TOPIC_UNLOCK -> return
            EventDialogType.TOPIC_FINISH -> return
            EventDialogType.GAME_FINISH -> return
        }

        adsManager.showRewardedAd(name)
    }

    fun markRewarded() {
        state = EventDialogState.REWARDED

    }

}
