package app.authentication.login

import androidx.navigation.NavOptionsBuilder

// Pops up to destination id 0, inclusive, before navigating
val navigateClearingBackStack: NavOptionsBuilder.() -> Unit = {
    popUpTo(0, popUpToInclusive)
}
