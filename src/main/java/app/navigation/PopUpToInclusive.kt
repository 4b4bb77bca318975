/*
 * Pop-up builder that makes popUpTo also remove the target destination itself.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

val PopUpToInclusive: PopUpToBuilder.() -> Unit = {this.inclusive = true}
