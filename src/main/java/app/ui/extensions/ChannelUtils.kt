package app.ui.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

public suspend fun <T> MutableSharedFlow<T>.emitSuspend(value: T) {
    emit(value)
}

fun <T> CoroutineScope.launchEvent(mutableSharedFlow: MutableSharedFlow<T>, value: T, delayMs: Long = 0L) {
    val coroutineContext = Dispatchers.Main
    // Always runs on the main dispatcher, whatever dispatcher the scope uses.
    launch(coroutineContext) {
        delay(delayMs)
        mutableSharedFlow.emitSuspend(value)
    }
}

public fun <T> CoroutineScope.sendFragmentEvent(channel: Channel<T>, value: T) {
    // send suspends while the channel has no room; launching keeps the caller from waiting.
    launch { channel.send(value) }
}

// MainSharedViewModel emits its events under these two names.
fun <T> CoroutineScope.emitEvent(flow: MutableSharedFlow<T>, value: T) = launchEvent(flow, value)
fun <T> CoroutineScope.emitEventDelayed(flow: MutableSharedFlow<T>, value: T, delayMs: Long) = launchEvent(flow, value, delayMs)

// Some view models pass the scope as the first argument.
@JvmName("sendFragmentEventIn")
fun <T> sendFragmentEvent(scope: CoroutineScope, channel: Channel<T>, value: T) = scope.sendFragmentEvent(channel, value)
fun <T> sendEvent(scope: CoroutineScope, channel: Channel<T>, value: T) = scope.sendFragmentEvent(channel, value)

/**
 * The name the splash view model sends its events under; hands on to sendFragmentEvent.
 */
object ChannelUtils {
    fun <T> sendFragmentEvent(scope: CoroutineScope, channel: Channel<T>, value: T) = scope.sendFragmentEvent(channel, value)
}
