package colors

import androidx.compose.ui.graphics.Color

/**
 * The theme's own ten shades of each brand colour, lightest first, used where the branding gives
 * none.
 */
object DefaultShades {
    val primary: List<Color> = listOf(
        Color(0xFFE6EDF8), Color(0xFFC2D3EE), Color(0xFF9AB6E3), Color(0xFF7299D8), Color(0xFF4A7CCD),
        Color(0xFF2F63B5), Color(0xFF244D8D), Color(0xFF1A3865), Color(0xFF10233F), Color(0xFF07111F),
    )
    val secondary: List<Color> = listOf(
        Color(0xFFFBF3E0), Color(0xFFF5E1B3), Color(0xFFEFCE83), Color(0xFFE9BA52), Color(0xFFE3A822),
        Color(0xFFC28E16), Color(0xFF977011), Color(0xFF6C500C), Color(0xFF423107), Color(0xFF1F1703),
    )
    val tertiary: List<Color> = listOf(
        Color(0xFFE2FDF4), Color(0xFFB6FAE3), Color(0xFF89F7D0), Color(0xFF5CF5BE), Color(0xFF3DF4B4),
        Color(0xFF0FD890), Color(0xFF0BA870), Color(0xFF087850), Color(0xFF054830), Color(0xFF021810),
    )

    /** From the light theme's background (#F7F9F9) to the dark theme's (#131516). */
    val neutral: List<Color> = listOf(
        Color(0xFFF7F9F9), Color(0xFFEEF1F1), Color(0xFFDDE2E3), Color(0xFFC2C9CB), Color(0xFF9AA3A6),
        Color(0xFF737D80), Color(0xFF525A5D), Color(0xFF363C3E), Color(0xFF212527), Color(0xFF131516),
    )
}
