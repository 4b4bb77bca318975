package app.webview

/**
 * The latest init data each interaction page reported, by interaction id; a reloaded interaction
 * starts from it instead of its original init data.
 */
internal object InitDataStore {
    val savedInitData: MutableMap<String, String> = HashMap()
}
