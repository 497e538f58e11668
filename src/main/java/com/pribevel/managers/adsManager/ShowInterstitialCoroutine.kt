/*
 * Shows the premium dialog with the given text and links its confirmation to the premium purchase.
 */
package com.pribevel.managers.adsManager

import app.util.PremiumDialog

internal fun AdsManager.showInterstitialPremiumDialog(text:String) {
    PremiumDialog.show(
        activity!!, text,
        AfterInterstitialCallback(this)
    )
}
