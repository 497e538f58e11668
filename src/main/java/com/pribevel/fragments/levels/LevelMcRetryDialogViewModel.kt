/*
 * Runs a one-shot countdown and publishes each tick and the finish as TimerEvent values through a
 * Channel that is exposed as a Flow. Call setDuration before startTimer, because the
 * CountDownTimer reads duration only when it is built, and a second startTimer call returns early.
 * Each tick and the finish launch their own coroutine in viewModelScope to send, so the timer
 * callback never waits for a collector. The timer is cancelled when the ViewModel is cleared.
 */
package com.pribevel.fragments.levels

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.managers.PreferencesManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LevelMcRetryDialogViewModel
    (application: Application, private val preferencesManager: PreferencesManager)
    : ViewModel() {

    private var duration: Long = 0
    var levelNum: Int = -1
    private val events = Channel<TimerEvent>()
    // receiveAsFlow hands each event to only one collector, and events are not replayed to a later
    // collector.
    val eventFlow = events.receiveAsFlow()
    private var timer: CountDownTimer? = null

    fun setDuration(value: Long) {
        duration = value
    }

    private fun onTimerTick(remainingMillis: Long) {
        viewModelScope.launch {
            events.send(TimerEvent.OnTimerTick(remainingMillis))
        }
    }

    private fun onTimerFinish() {
        viewModelScope.launch {
            events.send(TimerEvent.TimerFinished)
        }
    }

    sealed class TimerEvent {
        data class OnTimerTick(val timeRemaining: Long) : TimerEvent()
        object TimerFinished : TimerEvent()
    }

    fun startTimer() {
        // a timer that was already started is not started again
        if (timer != null) {
            return
        }
        // With a 1000 ms interval, onTick reports the remaining milliseconds about once per second
        // until onFinish.
        timer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                onTimerTick(millisUntilFinished)
            }

            override fun onFinish() {
                onTimerFinish()
            }
        }.start()
    }

    fun isPremiumInactive(): Boolean {
        return !preferencesManager.isPremium
    }

    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
    }
}
