/*
 * Supplies the fixed message text for a user without a UUID-compliant id.
 */
package com.melmetix.engagementsdk

internal object NoUuidUserMessage : () -> Any {
    override fun invoke(): Any =
        "Widget Initialization Failed due no uuid compliant user id received for user"
}
