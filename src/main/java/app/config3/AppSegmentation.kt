/*
 * Holds a title and subtitle, carried by Config as its segmentation field.
 */
package app.config3

data class AppSegmentation(
    val title: String,
    val subtitle: String
)
