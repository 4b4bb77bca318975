package moments.row

import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import app.widget.skeleton.RowAdapter
import app.stories3.StoriesFragment

/**
 * Type 0 builds the row skeleton adapter, any other type clears the stories view model's preparing flag.
 */
internal class MomentsRowLazyProvider(
    private val owner: Any,
    private val type: Int,
) : Function0<Any> {
    /**
     * The return value depends on type. The else branch returns Unit, so callers must not use its
     * result.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val list = owner as MomentsWidgetsRowList
                // Initialization must come before reading the container size provider.
                list.prepareAdapter()
                RowAdapter(list.containerSizeProvider)
            }
            else -> {
                (owner as StoriesFragment).storiesViewModel.preparing = false
                Unit
            }
        }
    }
}
