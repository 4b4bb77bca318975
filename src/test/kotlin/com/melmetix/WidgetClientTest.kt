/*
 * Drives the widget client as a producer would: it creates text polls and predictions, publishes
 * them now or after a delay, fetches them, updates prediction options, creates a follow-up and
 * deletes. The poll and publish helpers wrap the callback calls and unwrap the result with !!. A
 * server error in them therefore fails the test with a null pointer rather than an assertion.
 * Published widgets are then read back through content sessions, which list only what is already
 * live for their program.
 */
package com.melmetix

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.widget.WidgetType
import com.melmetix.engagementsdk.widget.model.Option
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.widget.CreatePredictionFollowUpWidgetRequest
import com.melmetix.widget.CreateTextPollRequest
import com.melmetix.widget.CreateTextPredictionRequest
import com.melmetix.widget.DeleteWidgetRequest
import com.melmetix.widget.GetWidgetRequest
import com.melmetix.widget.PublishWidgetRequest
import com.melmetix.widget.PublishWidgetResponse
import com.melmetix.widget.UpdateTextPredictionOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.melmetix.MelmeTixStandIn

@RunWith(RobolectricTestRunner::class)
class WidgetClientTest {
    private val server = MelmeTixStandIn().start()
    private val producer = MelmeTixHost(server)
    private val widgets = producer.widgetClient()

    @After
    fun tearDown() {
        producer.close()
        server.close()
    }

    /**
     * Every poll has the options Home and Away in that order, a 30 s duration, and belongs to
     * derby-day.
     */
    private fun poll(question: String) = awaitCallback<Resource> {
        widgets.createTextPoll(
            CreateTextPollRequest(question, listOf(CreateTextPollRequest.Option("Home"), CreateTextPollRequest.Option("Away")), "PT30S", "derby-day"),
            it
        )
    }.first!!

    private fun publish(widget: Resource, delay: String?) = awaitCallback<PublishWidgetResponse> {
        // A null delay publishes at once; an ISO-8601 duration such as PT1H schedules the widget
        // instead.
        widgets.publishWidget(PublishWidgetRequest(WidgetType.TEXT_POLL, widget.id, delay, null), it)
    }.first!!

    @Test
    fun createdWidgetsArePublishedAndListedInTheProgramTimeline() {
        val now = poll("Who scores first?")
        val later = poll("Man of the match?")
        assertEquals(listOf("Home", "Away"), now.options!!.map { it.description })

        assertEquals("published", publish(now, null).status)
        assertEquals("scheduled", publish(later, "PT1H").status)
        val (fetched, _) = awaitCallback<Resource> { widgets.getWidget(GetWidgetRequest(now.id, WidgetType.TEXT_POLL), it) }
        assertEquals("Who scores first?", fetched!!.question)

        // The timeline parser reads only what is due: the delayed poll is not there yet.
        val session = producer.contentSession("pre-season")
        // pre-season has no widgets, so its first page is an empty list with no error.
        val (none, _) = awaitCallback<List<Resource>> { session.getPublishedWidgets(MelmeTixPagination.FIRST, it) }
        val derby = producer.contentSession("derby-day")
        val (timeline, error) = awaitCallback<List<Resource>> { derby.getPublishedWidgets(MelmeTixPagination.FIRST, it) }
        assertNull(error)
        assertEquals(emptyList<Resource>(), none)
        // Only the poll published with no delay is listed; the one scheduled an hour out is not.
        assertEquals(listOf(now.id), timeline!!.map { it.id })
        assertEquals("text-poll", timeline.single().kind)
        session.close()
        derby.close()
    }

    @Test
    fun predictionOptionsAreUpdatedAndRevealedByTheFollowUp() {
        val (prediction, _) = awaitCallback<Resource> {
            widgets.createTextPrediction(
                CreateTextPredictionRequest(
                    "Final score?",
                    listOf(CreateTextPredictionRequest.Option("2-0"), CreateTextPredictionRequest.Option("1-1")),
                    "PT1M",
                    "derby-day"
                ),
                it
            )
        }
        val first = prediction!!.options!!.first()
        val (option, _) = awaitCallback<Option> {
            // Sets a reward of 10.0 "points" on the first option, 2-0.
            widgets.updateTextPredictionOption(UpdateTextPredictionOptions(prediction.id, first.id, "points", null, 10.0), it)
        }
        val (followUp, _) = awaitCallback<Resource> {
            // The follow-up names the first option, 2-0.
            widgets.createPredictionFollowUpWidget(
                CreatePredictionFollowUpWidgetRequest(prediction.id, WidgetType.TEXT_PREDICTION_FOLLOW_UP, first.id), it
            )
        }

        assertEquals(10.0, option!!.rewardItemAmount!!, 0.0)
        assertEquals("text-prediction-follow-up", followUp!!.kind)
        // Options come back in creation order, and only the one named in the follow-up is marked
        // correct: 2-0 true, 1-1 false.
        assertEquals(listOf(true, false), followUp.options!!.map { it.isCorrect })
    }

    @Test
    fun deletedWidgetIsGoneAndAskingForItGivesTheServerError() {
        val widget = poll("Best away end?")
        val (deleted, _) = awaitCallback<MelmeTixEmptyResponse> {
            widgets.deleteWidget(DeleteWidgetRequest(widget.id, WidgetType.TEXT_POLL), it)
        }
        val (gone, error) = awaitCallback<Resource> { widgets.getWidget(GetWidgetRequest(widget.id, WidgetType.TEXT_POLL), it) }
        val (badDelay, delayError) = awaitCallback<PublishWidgetResponse> {
            // A fresh poll is created inside the lambda, blocking before publishWidget runs;
            // "soon" is not an ISO-8601 duration, so the server rejects the publish.
            widgets.publishWidget(PublishWidgetRequest(WidgetType.TEXT_POLL, poll("Again?").id, "soon", null), it)
        }

        // Delete answers with an empty-response object, not with null.
        assertEquals(MelmeTixEmptyResponse::class, deleted!!::class)
        assertNull(gone)
        // The server's not-found body is passed on as the error text.
        assertEquals("{\"detail\":\"Not found.\"}", error)
        assertNull(badDelay)
        assertEquals("{\"detail\":\"publish_delay is no ISO-8601 duration.\"}", delayError)
    }
}
