/*
 * Each public request method wraps its arguments in one Event and sends it, from viewModelScope,
 * on a channel with unlimited capacity. receiveAsFlow hands each event to a single collector, and
 * it is consumed once. Coin taps take a separate route: tryEmit on a shared flow that every
 * current collector sees. Coin changes are written through PreferencesManager before the animation
 * event is queued. The coins property reads the stored value on every access.
 */
package com.pribevel.activities

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.managers.PreferencesManager
import app.model.CoinsCountAction
import app.model.getLanguageCodeForCode
import com.pribevel.dataClasses.HeaderItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shared by an activity and its fragments: the fragments ask for header, coin and window changes,
 * which [BaseActivity] carries out from [events]; a tap on the header coins goes back to the
 * fragments through [baseChannel].
 */
class BaseActivitySharedViewModel(
    application: Application,
    private val preferencesManager: PreferencesManager
) : AndroidViewModel(application) {

    /**
     * BaseEvent is only emitted on baseChannel; every other Event goes through events.
     */
    sealed class Event {
        data class WindowFlag(val flag: Boolean) : Event()
        data class HeaderChanged(val item: HeaderItem) : Event()
        data class LocaleChanged(val locale: String, val isBack: Boolean) : Event()
        data class CoinsAnimation(val amount: Int, val action: CoinsCountAction) : Event()
        object Refresh : Event()
        object BaseEvent : Event()
    }

    // Buffered, so a request made before the activity resumes is carried out once it does.
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
    /**
     * receiveAsFlow lets only one collector take each event, even when several collect.
     */
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    /**
     * With no replay, a tap made while nothing collects is dropped. With a collector, one extra
     * buffer slot lets tryEmit succeed without suspending, and a further tap while that slot is
     * still full is dropped.
     */
    private val baseEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val baseChannel: SharedFlow<Event> = baseEvents

    /**
     * Not cached: every read goes to PreferencesManager.
     */
    val coins: Int
        get() = preferencesManager.getCoins()

    private fun send(event: Event) {
        // With an unlimited channel, send never suspends. The launch keeps callers off coroutines
        // altogether.
        viewModelScope.launch { eventChannel.send(event) }
    }

    fun onCoinsClicked() {
        // tryEmit is used because this is not a suspend function; its result is not checked.
        baseEvents.tryEmit(Event.BaseEvent)
    }

    fun setLocale(locale: String, isBack: Boolean) {
        send(Event.LocaleChanged(locale, isBack))
    }

    fun setHeaderItem(item: HeaderItem) {
        send(Event.HeaderChanged(item))
    }

    fun setBusy(isBusy: Boolean) {
        send(Event.WindowFlag(isBusy))
    }

    fun showCoinsAnimation(amount: Int, action: CoinsCountAction) {
        send(Event.CoinsAnimation(amount, action))
    }

    /**
     * Adds or takes [amount] coins and shows the change on the header.
     */
    fun updateCoins(amount: Int, action: CoinsCountAction) {
        // Any action other than INCREASE subtracts.
        if (action == CoinsCountAction.INCREASE) {
            preferencesManager.addCoins(amount)
        } else {
            preferencesManager.subtractCoins(amount)
        }
        // Queued after the stored count has changed, so the header animates towards the new total.
        showCoinsAnimation(amount, action)
    }

    fun onScreenResumed() {
        send(Event.Refresh)
    }

    /**
     * Makes [dbTypeKey] the current database type; with [restartScreen] the screen is shown again
     * in that type's language.
     */
    fun setDbType(dbTypeKey: String, restartScreen: Boolean) {
        // Stored before the locale event is sent, so the restarted screen already sees the new
        // type.
        preferencesManager.currentDbTypeCode = dbTypeKey
        if (restartScreen) {
            // isBack is false because the restart comes from a type change, not a back navigation.
            setLocale(dbTypeKey.getLanguageCodeForCode(), false)
        }
    }
}
