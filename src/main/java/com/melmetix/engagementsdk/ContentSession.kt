/*
 * Ties one program to the current profile and its chat session. On creation it runs
 * loadSessionProgram and then connectDefaultChatRoom in one coroutine, and trackUsernameChanges in
 * another, both in the session's error-handling scope. The program stored in ProgramRepository and
 * read through programOnce supplies the timeline URL for the first widget page. The last fetched
 * page of widgets is kept so NEXT and PREVIOUS can follow its links. Widget real-time messaging
 * and gamification analytics are started by separate internal calls, and close tears down the
 * widget subscriptions, then the chat session, then this session.
 */
package com.melmetix.engagementsdk

import android.content.Context
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.utils.BaseSession
import com.melmetix.engagementsdk.chat.ChatSession
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.core.data.models.RewardItem
import com.melmetix.engagementsdk.core.data.models.RewardsType
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.widget.data.models.PredictionWidgetUserInteraction
import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.engagementsdk.widget.data.models.PublishedWidgetListResponse
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * A session on one program: loads the program, follows the current profile's standing in it,
 * lists its published widgets and unclaimed rewards, and holds its chat session, which joins the
 * program's default chat room when [connectToDefaultChatRoom] is set.
 */
class ContentSession internal constructor(
    configurationOnce: Once<SdkConfiguration>,
    internal val currentProfileOnce: Once<MelmeTixProfile>,
    internal val programId: String,
    internal val networkApiClient: NetworkApiClient,
    internal val analyticService: AnalyticsService,
    applicationContext: Context,
    internal val errorDelegate: ErrorDelegate? = null,
    internal val connectToDefaultChatRoom: Boolean = true,
    private val widgetMessagingClient: RealTimeMessagingClient? = null,
    sessionDispatcher: CoroutineDispatcher = Dispatchers.Default,
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BaseSession(configurationOnce, currentProfileOnce, sessionDispatcher, uiDispatcher, errorDelegate) {

    /**
     * Created before programOnce because programOnce wraps this repository's programFlow, so
     * whatever program is set there is what getPublishedWidgets reads on FIRST.
     */
    internal val programRepository = ProgramRepository(currentProfileOnce, networkApiClient)
    internal val programOnce: Once<ProgramModel> = Once(programRepository.programFlow)
    internal val rewardTypeFlow = MutableStateFlow<String?>(null)
    internal var isGamificationEnabled = false
    internal var isReceivingRealtimeUpdates = false

    /** Last page of unclaimed interactions, for NEXT and PREVIOUS. */
    internal var unclaimedInteractionResponse: PaginationResponse<PredictionWidgetUserInteraction>? = null

    /** Last page of published widgets, for NEXT and PREVIOUS. */
    private var publishedWidgetListResponse: PublishedWidgetListResponse? = null

    /** The program's reward items by id. */
    private val rewardItemMapCache = HashMap<String, RewardItem>()

    /**
     * Built with this session's configuration, profile, network client, analytics, error delegate
     * and dispatchers; close destroys it before destroying this session.
     */
    val chatSession = ChatSession(
        configurationOnce,
        currentProfileOnce,
        networkApiClient,
        analyticService,
        errorDelegate,
        applicationContext,
        sessionDispatcher,
        uiDispatcher
    )

    /**
     * The two steps in this coroutine run in order, so connectDefaultChatRoom starts only after
     * loadSessionProgram returns; username tracking runs in its own coroutine and waits for
     * neither.
     */
    init {
        sessionErrorHandlerScope.launch {
            loadSessionProgram()
            connectDefaultChatRoom()
        }
        sessionErrorHandlerScope.launch { trackUsernameChanges() }
    }

    /**
     * Replaces the whole cache: an empty list empties it, and when two items share an id the later
     * one in the list wins, since associateByTo overwrites earlier entries.
     */
    internal fun updateRewardItemCache(rewardItems: List<RewardItem>) {
        rewardItemMapCache.clear()
        rewardItems.associateByTo(rewardItemMapCache) { it.id }
    }

    /**
     * Subscribes the real-time client the host gave to the program's widget channel. The user id
     * must be a UUID.
     */
    internal fun initializeWidgetMessaging(
        subscribeChannel: String?,
        config: SdkConfiguration,
        uuid: String,
        accessToken: String,
    ) {
        // A malformed id makes UUID.fromString throw, which runCatching turns into a failure; like
        // the two checks below, this logs and returns rather than throwing, so the caller sees no
        // error and nothing is subscribed.
        if (runCatching { UUID.fromString(uuid) }.isFailure) {
            log(ContentSession::class.java, LogLevel.Error, NoUuidUserMessage)
            return
        }
        if (subscribeChannel == null) {
            log(ContentSession::class.java, LogLevel.Error) { "subscribeChannel is null" }
            return
        }
        // Copied to a local so the null check smart-casts; config is used only for the log text.
        val client = widgetMessagingClient
        if (client == null) {
            log(ContentSession::class.java, LogLevel.Error) { "No real-time client for ${config.name}" }
            return
        }
        // The channel is subscribed before the client is started.
        client.subscribe(listOf(subscribeChannel))
        client.start()
    }

    /** Reports the current profile's points whenever they change, in programs that reward. */
    internal fun startObservingForGamificationAnalytics(
        analyticService: AnalyticsService,
        programGamificationProfileFlow: StateFlow<ProgramGamificationProfile?>,
        rewardType: RewardsType,
    ) {
        // Programs whose reward type is NONE get no collector at all.
        if (rewardType == RewardsType.NONE) return
        sessionScope.launch {
            // filterNotNull skips the flow's initial null, so nothing is tracked until a
            // gamification profile is set; the collection lasts as long as sessionScope.
            programGamificationProfileFlow.filterNotNull().collect {
                analyticService.trackPoints(it.points, it.rank)
            }
        }
    }

    /** A page of the program's published widgets, from its timeline. */
    fun getPublishedWidgets(pagination: MelmeTixPagination, callback: (List<Resource>?, String?) -> Unit) {
        // The block gets the profile and configuration pair and uses only the profile's access
        // token. A missing URL, such as NEXT before any FIRST or NEXT on the last page, returns an
        // empty list without a request and leaves the stored page unchanged.
        safeCallBack(callback) { (profile, _) ->
            val url = when (pagination) {
                MelmeTixPagination.FIRST -> programOnce().timelineUrl
                MelmeTixPagination.NEXT -> publishedWidgetListResponse?.next
                MelmeTixPagination.PREVIOUS -> publishedWidgetListResponse?.previous
            } ?: return@safeCallBack emptyList()
            val result = networkApiClient.get(url, profile.accessToken)
            log(NetworkResult::class.java, LogLevel.Debug, ProcessResultMessage(result))
            // Parsing runs on Dispatchers.Default; the parsed page is stored so the next NEXT or
            // PREVIOUS follows its links, e.g. after NEXT loads page 2, PREVIOUS fetches page 1.
            val response = withContext(Dispatchers.Default) { PublishedWidgetListParser(result)(this) }
            publishedWidgetListResponse = response
            response.results
        }
    }

    /** A page of the current profile's predictions whose rewards are not claimed yet. */
    fun getWidgetInteractionsWithUnclaimedRewards(
        pagination: MelmeTixPagination,
        callback: (List<PredictionWidgetUserInteraction>?, String?) -> Unit,
    ) {
        // The fetcher gets this session, the requested direction and the profile and configuration
        // pair, and its result goes to the callback.
        safeCallBack(callback) { UnclaimedRewardsFetcher(this, pagination).fetch(it) }
    }

    /**
     * Order matters for teardown: the widget client's subscriptions are dropped first, then the
     * chat session is destroyed, and this session last.
     */
    fun close() {
        log(ContentSession::class.java, LogLevel.Debug, CloseSessionMessage)
        widgetMessagingClient?.unsubscribeAll()
        chatSession.destroy()
        destroy()
    }
}
