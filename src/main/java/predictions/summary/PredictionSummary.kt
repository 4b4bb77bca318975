/*
 * Summary item for a prediction that adds tags and labels to the base SummaryItem fields.
 */
package predictions.summary

import model.CategoryItem
import model.ImageModel
import summary.SummaryItem

/**
 * subtitle becomes the base class's prefix, and enabled becomes its isVisible flag.
 */
class PredictionSummary(
    id: String,
    title: String,
    enabled: Boolean,
    subtitle: String,
    category: CategoryItem,
    image: ImageModel?,
    val tags: List<String>,
    description: String,
    val labels: List<String>,
    position: Int
) : SummaryItem(
    id = id,
    title = title,
    prefix = subtitle,
    category = category,
    isVisible = enabled,
    image = image,
    position = position
)
