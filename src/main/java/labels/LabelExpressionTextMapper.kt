/*
 * Function value that turns a LabelExpression into its string form via getStringLabelExpression.
 */
package labels

internal val LabelExpressionTextMapper: (LabelExpression) -> String = { it.getStringLabelExpression() }
