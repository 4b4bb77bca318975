/*
 * Composes ThemeHost.MakerTheme with chosen branding and override colours. It copies Theme.colors
 * and the top-bar and tab composition locals into local variables from inside the content, then
 * asserts on them once setContent returns. RuleChain makes hostActivity() the outer rule, so its
 * setup runs before the compose rule's and its teardown runs after.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import brand.BrandPrimary
import colors.DefaultShades
import colors.ThemeColors
import content.hostActivity
import com.weldaria.styles.ui.theme.Theme
import corners.MediumCornerRadius
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shadows.SmallShadow
import theme.colors.topbar.LocalTopBarColor
import theme.colors.topbar.MakerTopBarColor
import theme.colors.topbar.ModuleStyleTopBar
import theme.tabs.LocalTabsColors
import theme.tabs.ProvideTabsColors
import theme.tabs.TabsColors

@RunWith(RobolectricTestRunner::class)
class ThemeColorsTest {

    /**
     * Not annotated itself, so it is applied once, through the chain.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(hostActivity()).around(composeRule)

    /**
     * Each test calls this once, putting every theme it needs into one content block.
     */
    private fun compose(content: @Composable () -> Unit) = composeRule.setContent(content)

    private val red = Color(0xFFCC0000)
    private val green = Color(0xFF00CC00)

    @Test
    fun themeTakesBrandingShadesAndFallsBackToItsOwn() {
        var light: ThemeColors? = null
        var dark: ThemeColors? = null
        compose {
            val branding = BrandPrimary(color50 = red)
            // The arguments are the mode, a branding with only shade 50 set, three nulls, a
            // radius, a shadow and an override set built with no arguments.
            ThemeHost.MakerTheme(ThemeMode.LIGHT, branding, null, null, null, MediumCornerRadius(), SmallShadow(), overrides.ThemeColors()) {
                light = Theme.colors
            }
            ThemeHost.MakerTheme(ThemeMode.DARK, branding, null, null, null, MediumCornerRadius(), SmallShadow(), overrides.ThemeColors()) {
                dark = Theme.colors
            }
        }
        // The branding's shade 50 is the primary colour; a shade it leaves out is the theme's own.
        assertEquals(red, light!!.primary.base)
        assertEquals(DefaultShades.primary[0], light!!.primary.light)
        // The primary button background follows the branded primary colour.
        assertEquals(red, light!!.primaryButton.background)
        // Light and dark themes take opposite ends of the neutral shades.
        assertEquals(Color(0xFFF7F9F9), light!!.background)
        assertEquals(Color(0xFF131516), light!!.text.primary)
        assertEquals(Color(0xFF131516), dark!!.background)
        assertEquals(Color(0xFFF7F9F9), dark!!.text.primary)
    }

    @Test
    fun overrideColoursWinOverTheThemeWhereSet() {
        var topBar: ModuleStyleTopBar? = null
        var tabs: TabsColors? = null
        var theme: ThemeColors? = null
        // Only the top bar's icon colour and the tabs' background are overridden.
        val overrideColors = overrides.ThemeColors(
            pageComponents = overrides.ThemeColors.PageComponents(
                topbar = overrides.ThemeColors.TopBar(iconColor = red),
                tabs = overrides.ThemeColors.Tabs(backgroundColor = green),
            ),
        )
        compose {
            ThemeHost.MakerTheme(ThemeMode.LIGHT, null, null, null, null, MediumCornerRadius(), SmallShadow(), overrideColors) {
                theme = Theme.colors
                // Each provider takes Theme.colorsOverrides and exposes its result through a
                // composition local, which is read with .current inside its content.
                MakerTopBarColor(Theme.colorsOverrides) { topBar = LocalTopBarColor.current }
                ProvideTabsColors(Theme.colorsOverrides) { tabs = LocalTabsColors.current }
            }
        }
        assertEquals(red, topBar!!.iconColor)
        // Top-bar fields left unset fall back to the theme's surface and primary text colours.
        assertEquals(theme!!.surface, topBar!!.backgroundColor)
        assertEquals(theme!!.text.primary, topBar!!.textColor)
        assertEquals(green, tabs!!.backgroundColor)
        // The active tab colour falls back to the theme's tab indicator.
        assertEquals(theme!!.tabs.indicator, tabs!!.tabActiveColor)
        // No override reaches the divider.
        assertEquals(theme!!.tabs.divider, tabs!!.tabDividerColor)
    }
}
