package components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.ThemeHost

/**
 * 로딩 바 다이얼로그
 *
 * @param cornerRadius 모서리 둥글기 (기본값: 16.dp)
 * @param height 높이 (기본값: 56.dp)
 * @param width 너비 (기본값: 56.dp)
 * @param padding 패딩 (기본값: 32.dp)
 * @param indicatorSize 사용되지 않음 (기본값: 32.dp)
 * @param backgroundColor 사용되지 않음
 * @param maxWidth 사용되지 않음 (기본값: 80.dp)
 * @param progress 로딩 진행률 (기본값: 0)
 * @param message 로딩 메시지
 */
@Composable
fun LoadingBarDialog(
    cornerRadius: Dp = 16.dp,
    height: Dp = 56.dp,
    width: Dp = 56.dp,
    padding: Dp = 32.dp,
    indicatorSize: Dp = 32.dp,
    backgroundColor: Color = Color(0xFF35898F),
    maxWidth: Dp = 80.dp,
    progress: Float = 0f,
    message: String
) {
    // The dismiss request does nothing, so a back press or an outside tap cannot close the dialog.
    // It goes away only when the caller stops composing it.
    Dialog(
        onDismissRequest = {
            // 닫기 요청은 무시
        }
    ) {
        // Clipping before background keeps the fill inside the rounded corners.
        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius))
                .background(ThemeHost.ColorsLocal.current.background),
            elevation = 4.dp
        ) {
            GalleryDetailViewModel(height, padding, width, message, progress)
        }
    }
}
