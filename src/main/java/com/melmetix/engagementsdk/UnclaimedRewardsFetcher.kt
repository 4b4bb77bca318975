/*
 * Fetches one page of a profile's unclaimed prediction interactions and keeps the paging state in
 * the session. The pagination mode picks the URL: the program's template for the first page, or
 * the next or previous link of the response last stored in the session. The page is fetched and
 * then parsed on the default dispatcher. It is stored back in the session and filtered to known
 * widget types.
 */
package com.melmetix.engagementsdk

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.widget.WidgetType
import com.melmetix.engagementsdk.widget.data.models.PredictionWidgetUserInteraction
import com.melmetix.network.NetworkResult
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnclaimedRewardsFetcher(
    private val session: ContentSession,
    private val pagination: MelmeTixPagination
) {

    suspend fun fetch(pair: Pair<MelmeTixProfile, SdkConfiguration>): List<PredictionWidgetUserInteraction> {
        val (profile, _) = pair
        val paginationUrl = when (pagination) {
            MelmeTixPagination.FIRST -> {
                val program = session.programOnce.invoke()
                program.unclaimedWidgetInteractionsUrlTemplate?.replace(
                    "{profile_id}",
                    profile.id,
                    false
                )
            }
            // Until a page has been stored the response is null, so NEXT and PREVIOUS get no URL
            // and return an empty list.
            MelmeTixPagination.NEXT -> session.unclaimedInteractionResponse?.next
            MelmeTixPagination.PREVIOUS -> session.unclaimedInteractionResponse?.previous
        }
        // A missing URL returns early, with no request made and the stored response left as it
        // was.
        if (paginationUrl == null) {
            return emptyList()
        }
        val result = session.networkApiClient.get(
            paginationUrl,
            profile.accessToken
        )
        log(
            NetworkResult::class.java,
            LogLevel.Debug,
            UnclaimedRewardsProcessResultMessage(result)
        )
        val resultData = withContext(Dispatchers.Default) {
            UnclaimedRewardsParser(
                result
            )(this)
        }
        // The page is stored before filtering, so later NEXT and PREVIOUS calls follow this page's
        // links; a parse error throws before this line and keeps the old response.
        session.unclaimedInteractionResponse = resultData
        return resultData.results.filter {
            // if [widget-kind contains "follow-up"] ? [add "-updated" suffix at end] : [add "-created" at end]
            val followUpWidgetKind =
                if (it.widgetKind.contains("follow-up", false)) {
                    "${it.widgetKind}-updated"
                } else {
                    "${it.widgetKind}-created"
                }

            // Results whose suffixed kind matches no WidgetType are dropped from the returned list
            // only.
            WidgetType.fromString(followUpWidgetKind) != null
        }
    }
}
