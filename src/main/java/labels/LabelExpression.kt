package labels

/**
 * An expression over content labels, written out as a string by getStringLabelExpression.
 */
internal abstract class LabelExpression {
    abstract fun getStringLabelExpression(): String
}
