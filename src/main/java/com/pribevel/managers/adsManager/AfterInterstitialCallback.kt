/*
 * Starts the premium purchase, tagged after_interstitial, when the user confirms the premium
 * dialog.
 */
package com.pribevel.managers.adsManager

import app.util.PremiumDialog

class AfterInterstitialCallback(private val manager: AdsManager) : PremiumDialog.Callback{
    override fun onConfirm() {
        manager.purchaseManager.purchasePremium(manager.activity!!,"after_interstitial")
    }
}
