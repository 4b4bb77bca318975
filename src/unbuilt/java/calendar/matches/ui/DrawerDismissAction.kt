/*
 * Zero-argument callback that asks the view model to dismiss its drawer.
 */
package calendar.matches.ui

class DrawerDismissAction(private val drawer: CalendarMatchesViewModel) : () -> Unit {
    override fun invoke() {
        drawer.dismissDrawer()
    }
}
