/*
 * Same inclusive pop-up rule, used by MainNavOptions instead of PopUpToInclusive.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

val PopUpToInclusiveB: PopUpToBuilder.() -> Unit = {this.inclusive = true}
