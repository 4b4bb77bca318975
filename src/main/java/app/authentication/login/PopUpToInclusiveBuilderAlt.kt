package app.authentication.login

import androidx.navigation.PopUpToBuilder

// Pops the popUpTo destination itself as well
val popUpToInclusiveAlt: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
