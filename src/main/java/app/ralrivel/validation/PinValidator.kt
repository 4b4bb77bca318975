package app.ralrivel.validation

import androidx.annotation.StringRes
import com.weldaria.maker.common.R

/**
 *  Encapsulates pin validation business logic: defines reusable validatePinInput function
 *  which evaluates pin input for validity. In case validation fails, resource ID
 *  to the error message is returned. If the input matches the default value
 *  (both non-empty when isLogin, both empty otherwise), -1 is returned. Otherwise null is returned.
 */
object PinValidator {

    @StringRes
    fun validatePinInput(defaultValue: String, input: String, isLogin: Boolean): Int? {
        if (isLogin) {
            // A match with a non-empty default returns -1 before any length check, so a default
            // "12" typed back as "12" is not reported short.
            if (defaultValue.isNotEmpty() && input.isNotEmpty() && defaultValue == input) {
                return -1
            }
            else{
                if (input.isEmpty()) {
                    return R.string.dp_error_pin_empty
                }
                // "ab" is short; "abc" or longer returns null.
                if (input.length < 3) {
                    return R.string.dp_error_pin_short
                }
            }
        } else {
            // An empty pin is allowed here: -1 when the default is empty too, otherwise null.
            if (defaultValue.isEmpty() && input.isEmpty() && defaultValue == input) {
                return -1
            }
            if (input.isNotEmpty() && input.length in 1..2) {
                return R.string.dp_error_pin_short
            }
        }
        return null
    }
}
