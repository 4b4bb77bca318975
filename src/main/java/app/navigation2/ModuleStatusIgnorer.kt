/*
 * A module status callback that discards every status it receives.
 */
package app.navigation2

import modules.ModuleStatus

object ModuleStatusIgnorer : (ModuleStatus) -> Unit {
    override fun invoke(status: ModuleStatus) {
        // ignore
    }

}
