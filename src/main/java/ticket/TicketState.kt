package ticket

import androidx.annotation.StringRes
import com.weldaria.maker.common.R

/** The label of each ticket status the backend sends (`available`, `sold_by_club`, ...). */
enum class TicketState(@StringRes val stringResId: Int) {
    AVAILABLE(R.string.dp_available),
    SOLD(R.string.dp_sold),
    FORSALE(R.string.dp_for_sale),
    TRANSFERRED(R.string.dp_transferred),
}
