/*
 * Checks the page mappers that turn backend DTOs into app models. mapModule turns a ModuleDto into
 * a module type, a header with its buttons, info and a parsed preset, and applies defaults when
 * the DTO gives nothing. toPageConfig picks a page's LinkType from its type, subtype and linkType
 * strings.
 */
package app.converters

import app.page.ButtonAction
import app.page.ButtonPosition
import app.page.LinkType
import app.page.ListType
import com.weldaria.maker.repositories.remote.dto.page.InfoDto
import com.weldaria.maker.repositories.remote.dto.page.ModuleDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import com.weldaria.maker.repositories.remote.dto.page.PresetDto
import com.weldaria.maker.repositories.remote.dto.widgets.ButtonDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import repoconfig.RepositoryType

class PageMappersTest {

    /**
     * The helper's page, source, url and position go to their ButtonDto slots, and the title is
     * always "More".
     */
    private fun button(source: String?, page: String? = null, url: String? = null, position: String? = null) =
        ButtonDto("More", page, source, url, null, "primary", position)

    /**
     * limit and origin stay strings here, so the asserts show how the mapper parses them.
     */
    private fun preset(limit: String?, origin: String?) = PresetDto(
        "p1", "h1", null, listOf("c1"), null, limit, "team", null, null, true, null, null, origin,
        "comp", null, null, null, null, null, null, null, null,
    )

    @Test
    fun moduleTypeHeaderAndPresetComeFromTheDto() {
        // The header button uses source "page" with "news-page" and position "bottom". The second
        // button uses source "none".
        val module = mapModule(
            ModuleDto(
                "m1", "list", "news",
                InfoDto("Latest", button("page", page = "news-page", position = "bottom"), null, button("none", page = "x"), null),
                null, preset("4", "client"), null, null, null,
            )
        )
        assertEquals(ListType.LIST_NEWS, module.moduleType)
        assertEquals(ButtonPosition.BOTTOM, module.moduleHeaderModel.position)
        // The target carries the page id and 0.
        assertEquals(ButtonAction.PageDestination("news-page", 0), module.moduleHeaderModel.buttonHeader?.target)
        // a "none" source gives no button
        assertNull(module.moduleHeaderModel.buttonBottom)
        assertEquals("Latest", module.info.title)
        // The string "4" parses to the Int 4, and "client" maps to RepositoryType.CLIENT.
        assertEquals(4, module.preset.limit)
        assertEquals(RepositoryType.CLIENT, module.preset.origin)
        assertEquals(listOf("c1"), module.preset.categoryList)

        // An unknown subtype with a null info and a null preset still maps to a module.
        val unknown = mapModule(ModuleDto("m2", "module", "nothing-like-it", null, null, null, null, null, null))
        // Falls back to EMPTY_VIEW, a limit of 10 and showLegend true.
        assertEquals(ListType.EMPTY_VIEW, unknown.moduleType)
        assertEquals(10, unknown.preset.limit)
        assertTrue(unknown.moduleConfig.showLegend)
    }

    @Test
    fun pageKindIsTheFirstOfTypeSubtypeAndLinkTypeThatNamesOne() {
        fun page(type: String?, subtype: String?, linkType: String?) = PageConfigDto(
            "id", "Name", null, type, subtype, null, linkType, "https://example.org", null, null, null, null,
        ).toPageConfig()

        // "main" names no kind, so the subtype "home" decides.
        assertEquals(LinkType.HOME, page("main", "home", "page").type)
        // The type "list" names a kind, so it wins over subtype and linkType.
        assertEquals(LinkType.LIST, page("list", "news", "page").type)
        // With no type or subtype, the linkType "link" decides.
        assertEquals(LinkType.LINK, page(null, null, "link").type)
        // None of "main", "club" or a null linkType names a kind, so the result is PAGE.
        assertEquals(LinkType.PAGE, page("main", "club", null).type)
        // A DTO without grids maps to an empty list, not null.
        assertEquals(emptyList<Any>(), page("main", "home", null).grids)
    }
}
