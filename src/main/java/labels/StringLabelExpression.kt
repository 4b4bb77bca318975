/*
 * A LabelExpression whose string form is exactly the wrapped value, unchanged.
 */
package labels

internal class StringLabelExpression(
    val value: String
) : LabelExpression() {
    override fun getStringLabelExpression(): String = value
}
