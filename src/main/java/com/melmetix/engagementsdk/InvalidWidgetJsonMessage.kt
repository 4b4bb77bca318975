/*
 * Supplies the fixed message text for invalid widget JSON when invoked.
 */
package com.melmetix.engagementsdk

internal object InvalidWidgetJsonMessage : () -> Any {
    override fun invoke(): Any = "Invalid json passed for get WidgetModel"
}
