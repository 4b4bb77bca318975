/*
 * Produces the all-null top bar color set that LocalTopBarColor falls back to when no
 * MakerTopBarColor encloses the caller.
 */
package theme.colors.topbar

internal object TopBarColorDefault : () -> ModuleStyleTopBar {

    override fun invoke(): ModuleStyleTopBar = ModuleStyleTopBar(
        iconColor = null,
        textColor = null,
        arrowColor = null,
        backgroundColor = null,
        borderBottomColor = null
    )

    val Default = TopBarColorDefault
}
