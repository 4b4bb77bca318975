package menu

import androidx.compose.runtime.Composable

/**
 * One entry of a row of shortcuts (the More tab's search and profile entries): an icon with its
 * label, or content of its own; a tap runs [onClick].
 */
sealed class MenuEntry(val onClick: () -> Unit) {
    class Icon(val icon: Int, val label: String, onClick: () -> Unit) : MenuEntry(onClick)

    class Custom(onClick: () -> Unit, val content: @Composable () -> Unit) : MenuEntry(onClick)
}
