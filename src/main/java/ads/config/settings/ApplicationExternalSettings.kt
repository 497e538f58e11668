/*
 * Immutable settings with an external token compression flag, off by default, and a
 * string-to-string mediation type map.
 */
package ads.config.settings

data class ApplicationExternalSettings(
    val isCompressExternalToken: Boolean = false,
    val mediationTypes: Map<String, String> = emptyMap()
)
