package analytics.keys

/**
 * Technical data-layer fields; eventTime and eventSequence advance with every Tealium event.
 */
class TechnicalKeys(
    var appVersion: String = "",
    var environment: String = "",
    val serviceLevel: KeyValue = KeyValue(),
    var datalayerVersion: String = "",
    var hostName: String = "",
    var assetType: String = "",
    var productType: String = "",
    var tenantName: String = "",
    var assetGroupName: String = "",
    var assetName: String = "",
    var tenantId: String = "",
    var isWebView: Boolean = false,
    var errorCode: String = "",
) {
    var eventTime: String = ""
    var eventSequence: Int = 0
}

/**
 * A data-layer field whose text is read through [value].
 */
class KeyValue(var value: String = "")
