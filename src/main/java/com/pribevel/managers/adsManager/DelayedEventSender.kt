/*
 * Deferred action that sends one banner event to the manager's banner channel within the
 * application scope.
 */
package com.pribevel.managers.adsManager

import app.util.channels.ChannelUtils

class DelayedEventSender( private val manager: AdsManager,
                          private val event: AdsManager.BannerEvent) :
    Function0<Unit> by {
        ChannelUtils.send(manager.applicationScope,manager.bannerChannel,event)
    }
