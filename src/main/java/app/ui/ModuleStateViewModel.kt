/*
 * Base view model that keeps one status per module plus observable loading and isEmpty flags.
 * Callers fill moduleStates by key, checkModules sets the flags once every module has reported,
 * and reset clears the map and both flags.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import modules.ModuleStatus
import app.page.GenericSection
import app.page.Module
import util.log.Logger2

abstract class ModuleStateViewModel : ViewModel() {

    /**
     * Keyed by a module ID string; checkModules compares its size with the total module count.
     */
    val moduleStates = mutableStateMapOf<String, ModuleStatus>()

    val loading: MutableState<Boolean> = mutableStateOf(false)
    val isEmpty: MutableState<Boolean> = mutableStateOf(false)

    fun setLoading(b: Boolean) {
        loading.value = b
    }

    /**
     * Si todos los módulos han cargado, mirar el estado de los mismos para saber si hay algo vacío
     * o con error.
     */
    fun checkModules(sections: List<GenericSection>) {

        val modules: MutableList<Module> = mutableListOf()

        for (section in sections) {
            modules.addAll(section.modules)
        }

        // Runs only when the counts match, e.g. two sections with 2 and 1 modules need 3 entries;
        // keys are not matched against modules.
        if (modules.size == moduleStates.size) {

            for (item in moduleStates) {
                Logger2.forest.debug("ERROR OR EMPTY MODULE -- Module ID: ${item.key} -- Module Value: ${item.value}")
            }

            // An error wins: it sets loading to true and leaves isEmpty unchanged.
            val hasError: Boolean = moduleStates.values.any { it == ModuleStatus.ErrorStatus }
            if (hasError) {
                Logger2.forest.debug("ERROR OR EMPTY MODULE -- SOME MODULE HAS ERROR")
                setLoading(true)
            } else {
                // With no errors, isEmpty becomes true only when every status is EmptyStatus, and
                // also when there are no modules and the map is empty.
                val isAllEmpty: Boolean = moduleStates.values.all { it == ModuleStatus.EmptyStatus }
                if (isAllEmpty) {
                    Logger2.forest.debug("ERROR OR EMPTY MODULE -- ALL MODULES ARE EMPTY")
                    isEmpty.value = true
                }
            }
        }
    }

    fun reset() {
        moduleStates.clear()
        setLoading(false)
        isEmpty.value = false
    }

}
