/*
 * Sets up share links with optional copy and paths, a domain, a protocol and accepted protocols.
 */
package appconfig

internal data class UniversalLinksConfiguration(
    val sharingCopy: SharingCopy?,
    val sharingPath: SharingPath?,
    val shareDomain: String,
    val shareProtocol: String,
    val validProtocols: List<String>,
)
