/*
 * Holds reusable composable lambdas for the match header: a back arrow, and a broadcast row with a
 * TV icon and a label.
 */
package football.gamedetail.header

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.football.R
import theme.LocalDetailMatchColors
import theme.currentColors

object HeaderDrawerComposables {

    val arrowBackIconLambda = @Composable {
        // The !! throws if the theme's back icon colour is null, so the colours provider must set
        // it.
        Icon(Icons.Filled.ArrowBack, "Back", tint = LocalDetailMatchColors.current.backIcon!!)
    }

    val tvIconLambda = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_tv),
            "tv", modifier = Modifier.padding(end = 12.dp),
            tint = currentColors().broadcastIcon!!
        )
        Text("Movistar Plus", color = currentColors().broadcastText!!)
    }
}
