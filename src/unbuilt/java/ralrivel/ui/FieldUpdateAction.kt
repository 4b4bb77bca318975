/*
 * A callback that passes its fixed key and value to the form handler's updateField.
 */
package ralrivel.ui

class FieldUpdateAction(
    private val handler: RalriVelFormHandler,
    private val key: String,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        handler.updateField(key, value)
    }
}
