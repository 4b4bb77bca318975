/*
 * Supplies the fixed log text for closing the session when invoked.
 */
package com.melmetix.engagementsdk

internal object CloseSessionMessage : () -> Any {
    override fun invoke(): Any = "Closing the Session"
}
