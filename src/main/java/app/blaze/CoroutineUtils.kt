package app.blaze

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the SDK's view models: [launch] runs work in the view model's scope, so it stops when
 * the view model is cleared, and hands failures to the SDK's global catcher.
 */
internal abstract class CoroutineUtils : ViewModel() {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> BlazeSDK.globalThrowableCatcher(throwable, null) }) {
            block()
        }
}
