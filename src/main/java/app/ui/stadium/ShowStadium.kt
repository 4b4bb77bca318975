package app.ui.stadium

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.stadium.Stadium

/** The venue header module: the venue's [StadiumHeader], its links opened through [onUrlClick]. */
@Composable
fun showStadiumHeader(stadium: Stadium, onUrlClick: (String) -> Unit) = Column { StadiumHeader(stadium, onUrlClick) }
