/*
 * Draws a profile avatar from the first available source: the shared MatchMapper.avatar bitmap,
 * then an image loaded from imageUrl, then the given text centered on a colored circle. Only the
 * text fallback reads loginType, and it swaps theme-provided colors for a fixed palette when
 * loginType equals "LoginAlliance".
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mapper2.MatchMapper
import app.theme.ThemeHost
import image.NetworkImage
import profile.ProfileColorLocal
import com.weldaria.maker.common.R

/**
 * A null or empty imageUrl, including the default, leads to the text fallback when no avatar
 * bitmap is set.
 */
@Composable
fun ImageProfileDrawer(
    text: String, fontSize: TextUnit = 48.sp, imageUrl: String? = "", loginType: String
) {
    // 이미지가 있으면 먼저 이미지 표시
    MatchMapper.avatar?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    } ?: run {
        // 이미지가 없으면 URL 이미지 또는 텍스트 이니셜 이미지 표시
        if (!imageUrl.isNullOrEmpty()) {
            // This branch is 56.dp and unclipped, unlike the 72.dp circles; placeholder shows
            // while loading and placeholder_vertical on failure.
            NetworkImage(
                imageUrl = imageUrl,
                contentDescription = "ProfileImage",
                modifier = Modifier.size(56.dp),
                placeholder = painterResource(R.drawable.placeholder),
                error = painterResource(R.drawable.placeholder_vertical)
            )
        } else {
            // 이니셜 이미지 표시
            val bgColor =
                if (loginType == "LoginAlliance") Color(0xFF3DF4B4)
                else ProfileColorLocal.Local.current.backgroundColor!!
            // With LoginAlliance the border matches the background, so the 2.dp ring is invisible;
            // otherwise the background needs a non-null ProfileColorLocal value or the !! throws.
            val borderColor =
                if (loginType == "LoginAlliance") Color(0xFF3DF4B4)
                else ThemeHost.ColorsLocal.current.profile().border()
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(bgColor)
                    .border(2.dp, borderColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Black text sits on the fixed alliance color; other login types need a non-null
                // ProfileColorLocal textColor.
                val textColor =
                    if (loginType == "LoginAlliance") Color.Black
                    else ProfileColorLocal.Local.current.textColor!!
                Text(
                    text = text, color = textColor, fontSize = fontSize // 전달받은 크기 사용
                )
            }
        }
    }
}
