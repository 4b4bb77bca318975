/*
 * Three card styles, each mapped to a fixed string key returned by getKey.
 */
package audio

enum class AudioCardStyle(private val key: String) {
    A("audio-card-a"),
    B("audio-card-b"),
    C("audio-card-c");

    fun getKey(): String = key
}
