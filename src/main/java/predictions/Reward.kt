/*
 * Describes a reward with its image, incentive texts and success texts.
 */
package predictions

import model.ImageModel

data class Reward(
    val id: String,
    val name: String,
    val incentiveTitle: String,
    val incentiveSubtitle: String,
    val successTitle: String,
    val successSubtitle: String,
    val image: ImageModel
)
