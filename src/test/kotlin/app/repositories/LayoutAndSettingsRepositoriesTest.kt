/*
 * Covers page, navigation, banner, venue, form, branding, language and notification repositories
 * against the rule's backend, including the HTTP status each one refuses with. Forms check answers
 * and keep draw entries, files upload to URLs on the backend, and notification choices move from a
 * guest's device to a fan.
 */
package app.repositories

import app.db.entity.GuestTable
import com.weldaria.maker.repositories.remote.dto.form.FormFieldAnswerDto
import com.weldaria.maker.repositories.remote.dto.form.FormToSendDto
import data.source.GuestLocalDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import retrofit2.HttpException

class LayoutAndSettingsRepositoriesTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Passes only if call throws HttpException with the given status. fail throws AssertionError,
     * which the catch does not take, so a call that returns still fails the test, and any other
     * exception escapes as well.
     */
    private suspend fun expectStatus(status: Int, call: suspend () -> Any?) {
        try {
            call()
            fail("HTTP $status expected")
        } catch (e: HttpException) {
            assertEquals(status, e.code())
        }
    }

    @Test
    fun pagesLayoutsAndTheNavigationComeFromTheLayoutService() = runBlocking {
        val config = ConfigRepository(stub.config, stub.api())
        // The home page has a single grid holding five modules.
        assertEquals(5, config.getPage("page-home").grids?.single()?.modules?.size)
        // The members page is refused with 400 here and is read further down through getHiddenPage
        // with the right second argument.
        expectStatus(400) { config.getPage("page-members") }
        assertEquals("page-draft", config.getPagePreview("page-draft", "preview-123").id)
        // A preview needs its matching second argument; any other value gets 404.
        expectStatus(404) { config.getPagePreview("page-draft", "other") }
        assertEquals(listOf("layout-venue"), config.getLayouts("venue").data?.map { it.id })
        assertEquals(2, config.getSocialNetworks().total)
        // Only the third navigation entry has children, two of them.
        assertEquals(listOf(null, null, 2), NavBarRepository(stub.config, stub.api()).fetchNavBarConfigs().map { it.children?.size })

        val pages = PageRepository(stub.config, stub.api())
        assertEquals("Members area", pages.getHiddenPage("page-members", "club1900").title)
        // A wrong second argument gets 403 instead of the page.
        expectStatus(403) { pages.getHiddenPage("page-members", "wrong") }

        val banners = BannerRepository(stub.config, stub.api())
        assertEquals(2, banners.getBanner("banner-home", "ES").formats?.size)
        // The banner exists for ES only, so FR gets 404.
        expectStatus(404) { banners.getBanner("banner-home", "FR") }

        val venues = VenueRepository(stub.config, stub.api())
        // Page 2 of seven FAQs holds questions 6 and 7, so the page size is 5: 5 on page 1 plus 2
        // here makes 7.
        val faqs = venues.getStadiumFaqs("venue-1", 2)
        assertEquals(7, faqs.total)
        assertEquals(listOf("Question 6?", "Question 7?"), faqs.data.map { it.question })
        assertEquals(81000, venues.getVenue("venue-1").capacity)
        assertEquals(2, venues.getVenues().total)
    }

    @Test
    fun formsAreCheckedAndKeptAndFilesUploaded() = runBlocking {
        val forms = FormRepository(stub.config, stub.api(), stub.api())
        val answers = listOf(FormFieldAnswerDto("name", "Ana"), FormFieldAnswerDto("email", "ana@example.org"))
        // A complete set of answers comes back with the code "201" as a string.
        assertEquals("201", forms.sendForm("form-contact", FormToSendDto("ana@example.org", answers)).code)

        // Without the name answer, the form is refused with code "400" and one violation naming
        // the name field.
        val rejected = forms.sendForm("form-contact", FormToSendDto("ana@example.org", answers.drop(1)))
        assertEquals("400", rejected.code)
        assertEquals(listOf("name"), rejected.violations?.map { it?.propertyPath })

        val draw = listOf(FormFieldAnswerDto("email", "ana@example.org"))
        // The draw form takes one entry without a sender and answers a repeat of it with the
        // draw-full message.
        assertEquals("201", forms.sendForm("form-draw", FormToSendDto(null, draw)).code)
        assertEquals("The draw is full", forms.sendForm("form-draw", FormToSendDto(null, draw)).message)

        fun part(name: String) = MultipartBody.Part.createFormData("file", name, "data".toRequestBody("image/png".toMediaType()))
        // Each uploaded file comes back as a URL on the backend ending with its own file name, in
        // the order sent.
        val files = forms.sendFile(part("front.png"), part("back.png"))
        assertTrue(files.all { it.startsWith(stub.backend.baseUrl) })
        assertEquals(listOf("front.png", "back.png"), files.map { it.substringAfterLast("/") })
    }

    @Test
    fun brandingsLanguagesAndNotificationSettings() = runBlocking {
        val brandings = BrandingsRepository(stub.config, stub.api())
        assertEquals("brand-main", brandings.loadDefaultBrandings().id)
        assertEquals("dark", brandings.loadBrandingsById("brand-dark").colorStyleApp)
        assertEquals("rounded", brandings.loadBrandStyles().corner)

        val guests = object : GuestLocalDataSource {
            // Starts with a default guest row, so saveLanguage has a row to update.
            var guest: GuestTable? = GuestTable()
            override suspend fun getGuest() = guest
            override suspend fun updateGuest(guest: GuestTable?) { this.guest = guest }
        }
        val languages = LanguageRepository(stub.config, stub.api(), guests)
        assertEquals(listOf("es", "en"), languages.loadAppLanguages().data?.map { it.locale })
        // loadLanguage returns the languages asked for, in the given order.
        assertEquals(listOf("es", "ar"), languages.loadLanguage(arrayListOf("es", "ar")).data?.map { it.locale })
        languages.saveLanguage("en")
        assertEquals("en", guests.guest?.language)

        val notifications = NotificationsRepository(stub.config, stub.api())
        assertEquals(3, notifications.getNotifications().size)
        val topics = mapOf("topic-goals" to true, "topic-news" to false)
        // Posting topic choices returns the same map that was sent.
        assertEquals(topics, notifications.postNotifications("guest-1", "device-1", "android", topics))
        // Turning notifications off for the device does not drop the saved topics, which are still
        // read back below.
        notifications.putNotificationsEnabled("guest-1", "device-1", false)
        // Associating the guest with the fan lets the fan read the choices the guest saved for
        // this device.
        notifications.postAssociateGuestFan("guest-1", "fan-1")
        assertEquals(topics, notifications.getNotificationsForUser("fan-1", "device-1"))
        // the guest's device moved to the fan: the guest has saved no choices
        assertEquals(emptyMap<String, Boolean>(), notifications.getNotificationsForUser("guest-1", "device-1"))
        // A topic the backend does not know is refused with 400.
        expectStatus(400) { notifications.postNotifications("fan-1", "device-1", "android", mapOf("topic-none" to true)) }
    }
}
