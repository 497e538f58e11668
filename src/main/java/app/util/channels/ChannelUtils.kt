/*
 * Gives an object-style call and a top-level call that do the same thing: pass scope, flow and
 * event unchanged to launchEvent.
 */
package app.util.channels

import app.ui.extensions.launchEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The names the managers send their events under; each hands on to launchEvent.
 */
object ChannelUtils {
    fun <T> send(scope: CoroutineScope, flow: MutableSharedFlow<T>, event: T) = scope.launchEvent(flow, event)
}

/**
 * Same as ChannelUtils.send, as a top-level function.
 */
fun <T> emitEvent(scope: CoroutineScope, flow: MutableSharedFlow<T>, element: T) = scope.launchEvent(flow, element)
