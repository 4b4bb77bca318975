/*
 * Provides deferred factories. One prepares the row list's adapter state and then creates a
 * RowAdapter sized by the container provider. The other reads the ViewModelStore of a lazily
 * resolved owner.
 */
package widget.rowlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.widget.skeleton.RowAdapter
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList

internal typealias RowListLambda = () -> RowAdapter
internal fun rowListLambda(rowList: StoriesWidgetsRowList) : RowListLambda = {
    rowList.prepareAdapter()
    RowAdapter(rowList.containerSizeProvider)
}

typealias ViewModelStoreProducer = () -> ViewModelStore
/**
 * The owner is resolved on the first access to owner.value.
 */
fun viewModelStoreProducer(owner: Lazy<ViewModelStoreOwner>) : ViewModelStoreProducer = { owner.value.viewModelStore }
