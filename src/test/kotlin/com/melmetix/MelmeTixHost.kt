package com.melmetix

import com.melmetix.comment.CommentSession
import com.melmetix.comment.InternalMelmeTixCommentBoardClient
import com.melmetix.comment.InternalMelmeTixCommentClient
import com.melmetix.comment.ProfaneComment
import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.clients.MelmeTixProfileClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.utils.BaseSession
import com.melmetix.engagementsdk.AnalyticsService
import com.melmetix.engagementsdk.ContentSession
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.processResult
import com.melmetix.utils.Once
import com.melmetix.widget.InternalMelmeTixWidgetClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import stubs.melmetix.MelmeTixStandIn
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Plays the host app's part for one user: reads the application's configuration from the
 * stand-in, keeps the profile's access token, and opens the SDK's clients and sessions the way
 * the (missing) SDK entry object would. A single thread stands in for the main thread.
 */
internal class MelmeTixHost(server: MelmeTixStandIn, clientId: String = "maker-club") {
    val networkApiClient = NetworkApiClient()
    /**
     * One thread, so blocks run through onUi and callbacks dispatched here happen one after
     * another, in order, as on a main thread.
     */
    val uiDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val uiScope = CoroutineScope(SupervisorJob() + uiDispatcher)
    val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val configuration: SdkConfiguration = runBlocking {
        networkApiClient.get(server.applicationUrl(clientId)).processResult()
    }
    val configurationOnce = Once(MutableStateFlow(configuration))

    val tokenStore = object : AccessTokenDelegate {
        // Volatile because the token is written by the profile client's own work and also directly
        // from the test thread, as ProfileClientTest does when it stores a rejected token.
        @Volatile
        var token: String? = null

        override fun getAccessToken() = token

        override fun storeAccessToken(accessToken: String?) {
            token = accessToken
        }
    }

    /**
     * Synchronized because sessions report from their own threads while the test thread reads the
     * list.
     */
    val errors: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val errorDelegate = object : ErrorDelegate() {
        override fun onError(error: String) {
            errors += error
        }
    }

    /**
     * Each analytics call becomes one readable line, for example trackPoints(25, 1) adds "points
     * 25 rank 1", so tests can assert with contains.
     */
    val tracked: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val analytics = object : AnalyticsService {
        override fun trackSession(sessionId: String) { tracked += "session $sessionId" }
        override fun trackUsername(username: String) { tracked += "username $username" }
        override fun trackConfiguration(configurationName: String) { tracked += "configuration $configurationName" }
        override fun trackMessageSent(messageId: String, text: String?, imageEnabled: Boolean, roomId: String) {
            tracked += "message $text in $roomId"
        }
        override fun trackPoints(points: Int, rank: Int) { tracked += "points $points rank $rank" }
    }

    val profileClient =
        MelmeTixProfileClient.getInstance(configurationOnce, uiScope, sdkScope, networkApiClient, tokenStore)

    /**
     * A getter, not a stored value: each read blocks the caller until currentProfileOnce yields,
     * which also makes sure the profile exists before a test uses its id or token.
     */
    val profile get() = runBlocking { profileClient.currentProfileOnce() }

    /**
     * Each call builds a new widget client on the host's shared configuration, profile and scopes.
     */
    fun widgetClient() = InternalMelmeTixWidgetClient(
        configurationOnce, profileClient.currentProfileOnce, sdkScope, uiScope, networkApiClient
    )

    private val sessions: MutableList<BaseSession> = Collections.synchronizedList(mutableListOf())

    fun contentSession(programId: String) = ContentSession(
        configurationOnce,
        profileClient.currentProfileOnce,
        programId,
        networkApiClient,
        analytics,
        RuntimeEnvironment.getApplication(),
        errorDelegate,
        sessionDispatcher = Dispatchers.IO,
        uiDispatcher = uiDispatcher,
    ).also { sessions += it }

    /**
     * The comment client and the board client are separate objects but are given the same boardId,
     * configuration and profile.
     */
    fun commentSession(boardId: String) = CommentSession(
        configurationOnce,
        profileClient.currentProfileOnce,
        InternalMelmeTixCommentClient(
            configurationOnce, profileClient.currentProfileOnce, boardId, sdkScope, uiScope, networkApiClient
        ),
        Dispatchers.IO,
        uiDispatcher,
        errorDelegate,
        InternalMelmeTixCommentBoardClient(
            configurationOnce, profileClient.currentProfileOnce, sdkScope, uiScope, networkApiClient
        ),
        boardId,
        profileClient,
        profaneComment = ProfaneComment.FILTERED,
    ).also { sessions += it }

    /** Runs [block] on the thread that stands in for the main thread, where the app calls a session and its callbacks land. */
    fun <T> onUi(block: () -> T): T = runBlocking(uiDispatcher) { block() }

    fun close() {
        // Content sessions are closed and the others destroyed; this happens first, while the sdk
        // scope and ui thread the sessions were given are still running.
        sessions.forEach { if (it is ContentSession) it.close() else it.destroy() }
        // Cancelling the SupervisorJob cancels every coroutine still running in the sdk scope.
        sdkScope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
        // Shuts down the single thread behind the ui dispatcher.
        uiDispatcher.close()
    }
}

/** Starts a call with a (result, error) callback and waits for that callback. */
internal fun <T> awaitCallback(start: ((T?, String?) -> Unit) -> Unit): Pair<T?, String?> {
    val latch = CountDownLatch(1)
    // Written on whatever thread runs the callback; countDown before await returns makes that
    // write visible to the waiting test thread.
    var answer: Pair<T?, String?> = null to null
    start { result, error ->
        answer = result to error
        latch.countDown()
    }
    // The test fails if no callback has come after 30 s.
    if (!latch.await(30, TimeUnit.SECONDS)) fail("no callback within 30 s")
    return answer
}

/** Waits until [condition] holds, checking every 50 ms for up to 10 s. */
internal fun eventually(condition: () -> Boolean) {
    // The deadline is 30 s after the first check, and the condition is checked again after each 50
    // ms sleep; a condition that throws ends the wait at once with its exception.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("condition not met within 30 s")
        Thread.sleep(50)
    }
}
