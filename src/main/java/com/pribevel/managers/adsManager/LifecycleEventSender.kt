/*
 * Deferred action that logs the manager's current lifecycle state and then sends one ads event on
 * its ads event channel.
 */
package com.pribevel.managers.adsManager

import app.util.AppLogger
import app.util.channels.ChannelUtils

class LifecycleEventSender(private val manager: AdsManager,
                           private val event: AdsManager.AdsEvent) :
Function0<Unit> by {
    AppLogger.log("AdsManager-> EVENT IS SENDING ============================:lifecycle: ${manager.lifecycle!!.currentState}")
    ChannelUtils.send(manager.applicationScope, manager.adsEventChannel,event)
}
