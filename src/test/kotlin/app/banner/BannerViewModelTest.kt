/*
 * Checks that BannerViewModel, fed by GetBannerUseCase over a BannerRepository on the
 * ClubBackendRule stub, returns a module's banner only for the session's country. Two view models
 * differ only in their session isoCode. Each one calls getBanner for the same preset, waits on the
 * main looper for the state keyed by preset.concatenate() to finish loading, and then reads the
 * banner as Either.Right or Either.Left.
 */
package app.banner

import app.authentication.testConfig
import app.banner.domain.GetBannerUseCase
import app.converters.blankPreset
import app.repositories.BannerRepository
import app.repositories.ClubBackendRule
import app.session.Session
import content.awaitMain
import data.mapper.concatenate
import either.Either
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    /**
     * Each call builds its own Session and view model, so the "ES" and "FR" runs share no
     * bannerStates.
     */
    private fun viewModel(country: String) = BannerViewModel(
        Session(testConfig("guest")).apply { isoCode = country },
        GetBannerUseCase(BannerRepository(stub.config, stub.api())),
    )

    @Test
    fun theBannerOfTheModuleLoadsForTheUsersCountryOnly() {
        val preset = blankPreset("banner-home", "h1")
        val vm = viewModel("ES")
        vm.getBanner(preset, preset.presetId)
        // The lookup gives null until the entry exists, and null == false is false, so the wait
        // lasts until the entry exists and has stopped loading.
        awaitMain { vm.bannerStates[preset.concatenate()]?.loading == false }
        // Both the cast and the !! fail the test unless the "ES" load ended in a non-null Right.
        val banner = (vm.bannerStates[preset.concatenate()]!!.banner as Either.Right).value!!
        assertEquals(listOf("square", "wide"), banner.formats.map { it.format })

        // Same preset, other country: only isoCode changes between the two runs.
        val elsewhere = viewModel("FR")
        elsewhere.getBanner(preset, preset.presetId)
        awaitMain { elsewhere.bannerStates[preset.concatenate()]?.loading == false }
        assert(elsewhere.bannerStates[preset.concatenate()]!!.banner is Either.Left)
    }
}
