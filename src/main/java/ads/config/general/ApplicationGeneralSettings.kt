/*
 * Immutable general settings: an external event toggle, on by default, plus its endpoint.
 */
package ads.config.general

data class ApplicationGeneralSettings(
    val isExternalArmEventsEnabled: Boolean = true,
    val externalArmEventsUrl: String = "http://outcome-arm-ext-med-ext.sonic-us.supersonicads.com/aemData"
)
