/*
 * Function value that turns a LabelExpression into its string form via getStringLabelExpression.
 */
package labels

internal val LabelExpressionStringMapper: (LabelExpression) -> String = { it.getStringLabelExpression() }
