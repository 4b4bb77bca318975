/*
 * Sets up a prediction whose option carries a 25-point reward, plus a widget of a kind the SDK
 * does not know, and votes on both. It then checks what a content session for the program reports:
 * gamification on, points and rank, and which interactions still have unclaimed rewards. A second
 * program with no rewards serves as the contrast.
 */
package com.melmetix

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.widget.data.models.PredictionWidgetUserInteraction
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.network.processResult
import com.melmetix.widget.CreateTextPredictionRequest
import com.melmetix.widget.UpdateTextPredictionOptions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn

@RunWith(RobolectricTestRunner::class)
class ProgramRewardsTest {
    private val server = MelmeTixStandIn().start()
    private val fan = MelmeTixHost(server)

    @After
    fun tearDown() {
        fan.close()
        server.close()
    }

    /** The user's vote, cast as the SDK's vote URL takes it. */
    private fun vote(voteUrl: String) = runBlocking {
        // Posts an empty JSON object to the vote URL with the user's access token and parses the
        // server's answer as the user's interaction.
        fan.networkApiClient.post(voteUrl, "{}", fan.profile.accessToken).processResult<PredictionWidgetUserInteraction>()
    }

    @Test
    fun sessionLoadsItsProgramAndListsUnclaimedRewardsOfKnownWidgetKinds() {
        val widgets = fan.widgetClient()
        val (prediction, _) = awaitCallback<Resource> {
            widgets.createTextPrediction(
                CreateTextPredictionRequest("Clean sheet?", listOf(CreateTextPredictionRequest.Option("Yes")), "PT1M", "derby-day"),
                it
            )
        }
        val option = prediction!!.options!!.single()
        // Gives the option a reward of 25.0 "points"; voting for it next is what brings the
        // profile its 25 points.
        awaitCallback { widgets.updateTextPredictionOption(UpdateTextPredictionOptions(prediction.id, option.id, "points", true, 25.0), it) }
        vote(option.voteUrl!!)
        // A widget kind the SDK does not know: its interaction is left out of the list.
        val unknown = runBlocking {
            fan.networkApiClient.post(
                "${server.apiUrl}/widgets/emoji-slider/",
                "{\"program_id\":\"derby-day\",\"options\":[{\"description\":\"Hot\"}]}",
                fan.profile.accessToken
            ).processResult<Resource>()
        }
        // From here on, both widgets have an interaction from this user.
        vote(unknown.options!!.single().voteUrl!!)

        val session = fan.contentSession("derby-day")
        eventually { session.isReceivingRealtimeUpdates }
        // derby-day's rewards turn gamification on once the session is receiving updates.
        assertTrue(session.isGamificationEnabled)
        assertEquals(25, session.programRepository.programGamificationProfileFlow.value!!.points)
        // The session also reports the points and rank to analytics.
        eventually { fan.tracked.contains("points 25 rank 1") }

        val (unclaimed, _) = awaitCallback<List<PredictionWidgetUserInteraction>> {
            session.getWidgetInteractionsWithUnclaimedRewards(MelmeTixPagination.FIRST, it)
        }
        assertEquals(listOf(prediction.id), unclaimed!!.map { it.widgetId })
        // The raw page the session keeps still holds both interactions; only the list handed to
        // the callback drops the unknown kind, hence 2 here against 1 above.
        assertEquals(2, session.unclaimedInteractionResponse!!.results.size)
        val (next, _) = awaitCallback<List<PredictionWidgetUserInteraction>> {
            session.getWidgetInteractionsWithUnclaimedRewards(MelmeTixPagination.NEXT, it)
        }
        // NEXT after that page gives an empty list.
        assertTrue(next!!.isEmpty())

        // A program without rewards leaves gamification off.
        val friendly = fan.contentSession("pre-season")
        eventually { friendly.isReceivingRealtimeUpdates }
        assertFalse(friendly.isGamificationEnabled)
        session.close()
        friendly.close()
    }
}
