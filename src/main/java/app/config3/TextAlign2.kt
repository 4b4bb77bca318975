/*
 * Two alignment options, each carrying a lowercase string value that matches its name.
 */
package app.config3

enum class TextAlign2(val align: String){
    LEFT("left"),
    CENTER("center")
}
