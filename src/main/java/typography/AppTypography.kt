/*
 * Defines the app's named text styles as read-only properties, each built from size, weight,
 * optional italic and line height, then passed through withFontFamily with the shared AppFonts
 * family. Kotlin runs property initializers in declaration order, so the private primaryFontFamily
 * field must stay above every style that reads it.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import mapper.withFontFamily

/**
 * Typography definitions for the application.
 *
 * Each property is a [TextStyle] that uses the primary font family.
 */
class AppTypography {

    // Font family shared by every style below, defined in AppFonts.
    private val primaryFontFamily = AppFonts.primaryFontFamily

    // Each property below represents a single, reusable typography style.

    // Title styles
    val title10: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 38.4.sp, // Based on line-height of 120
    ).withFontFamily(primaryFontFamily)

    /**
     * Line height is font size times the commented ratio over 100: 28 × 120 / 100 = 33.6sp.
     */
    val title20: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 33.6.sp, // Based on line-height of 120
    ).withFontFamily(primaryFontFamily)

    /**
     * Here the ratio rises to 130, so 24sp gives 31.2sp.
     */
    val title30: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 31.2.sp, // Based on line-height of 130
    ).withFontFamily(primaryFontFamily)

    /**
     * 20sp at 150 gives exactly 30sp, a whole number unlike the larger titles.
     */
    val title40: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 30.sp, // Based on line-height of 150
    ).withFontFamily(primaryFontFamily)

    /**
     * 16sp at 140 gives 22.4sp; title50m repeats these numbers and differs only in weight.
     */
    val title50: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 22.4.sp, // Based on line-height of 140
    ).withFontFamily(primaryFontFamily)

    /**
     * Uses the Medium face from AppFonts instead of Bold.
     */
    val title50m: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 22.4.sp, // Based on line-height of 140
    ).withFontFamily(primaryFontFamily)

    /**
     * 12sp at 140 gives 16.8sp, the smallest title.
     */
    val title60: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 16.8.sp, // Based on line-height of 140
    ).withFontFamily(primaryFontFamily)

    // Body styles
    val body10: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 21.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Same metrics as body10, plus FontStyle.Italic.
     */
    val body10Italic: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Italic,
        lineHeight = 21.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Bold variant of body10: 14sp with 21sp line height, a 150 ratio.
     */
    val body10b: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 21.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Combines body10b's bold weight with body10Italic's italic style.
     */
    val body10bItalic: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic,
        lineHeight = 21.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * At 12sp the body ratio grows from 150 to 160, giving 19.2sp.
     */
    val body20: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 19.2.sp, // Based on line-height of 160
    ).withFontFamily(primaryFontFamily)

    /**
     * 10sp at 170 gives 17sp, the widest line spacing of any style relative to its size.
     */
    val body30: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 17.sp, // Based on line-height of 170
    ).withFontFamily(primaryFontFamily)

    // Button and text styles
    val button10: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 14.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Same size and weight as title60, but 12sp line height instead of 16.8sp.
     */
    val text10bUppercase: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 12.sp,
    ).withFontFamily(primaryFontFamily)

    val text10m: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 12.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Smaller counterpart of text10bUppercase: 10sp bold with 10sp line height.
     */
    val text20bUppercase: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 10.sp,
    ).withFontFamily(primaryFontFamily)

    val text20m: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 10.sp,
    ).withFontFamily(primaryFontFamily)

    // Number styles
    val number10: TextStyle = TextStyle(
        fontSize = 112.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 112.sp, // Based on line-height of 100
    ).withFontFamily(primaryFontFamily)

    /**
     * Half the size of number10, still with line height equal to size.
     */
    val number20: TextStyle = TextStyle(
        fontSize = 56.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 56.sp, // Based on line-height of 100
    ).withFontFamily(primaryFontFamily)

    val number30: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 40.sp, // Based on line-height of 100
    ).withFontFamily(primaryFontFamily)

    /**
     * Matches title10 in size and weight but uses 32sp line height rather than 38.4sp.
     */
    val number40: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 32.sp, // Based on line-height of 100
    ).withFontFamily(primaryFontFamily)

    /**
     * Same size as number40 but Normal weight, and 32 × 125 / 100 = 40sp.
     */
    val numberHugeRegular: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 40.sp, // Based on line-height of 125
    ).withFontFamily(primaryFontFamily)

    // Form styles
    val formLabel: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 14.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * 12 × 150 / 100 = 18sp, the same 150 ratio as formInput and body10.
     */
    val formPlaceholder: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Identical values to body10: 14sp Normal with 21sp line height.
     */
    val formInput: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 21.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * 12sp Normal with line height equal to size, tighter than formPlaceholder's 18sp at the same
     * size.
     */
    val formHelperText: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 12.sp,
    ).withFontFamily(primaryFontFamily)

    // Navigation styles
    val navLabelDefault: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 14.sp,
    ).withFontFamily(primaryFontFamily)

    /**
     * Differs from navLabelDefault only in weight, so size and line height stay unchanged.
     */
    val navLabelActive: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 14.sp,
    ).withFontFamily(primaryFontFamily)
}
