/*
 * Builds, only when invoked, a dismissal message naming the DismissAction by its enum name.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.DismissAction

private class DismissWidgetReasonLambda(private val action: DismissAction) : () -> Any {
    override fun invoke(): Any = "dismiss Number Prediction Widget, reason:${action.name}"
}
