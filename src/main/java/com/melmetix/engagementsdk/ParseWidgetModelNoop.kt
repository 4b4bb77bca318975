/*
 * A function object that does nothing when invoked and returns Unit.
 */
package com.melmetix.engagementsdk

internal object ParseWidgetModelNoop : () -> Unit {
    override fun invoke() {
    }
}
