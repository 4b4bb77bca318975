/*
 * Loads the session's program and sets up everything that depends on it. It first waits for the
 * profile and configuration, then reports them to analytics. If a program id is set, it fetches
 * and parses the program details and stores them in the repository. It then sets the rewards
 * state, opens widget messaging when enabled, and fetches the rank when gamification is on. It
 * ends by starting gamification analytics.
 */
package com.melmetix.engagementsdk

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.core.data.models.RewardsType
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContentSession.loadSessionProgram() {
    val (profile, config) = configurationProfilePairOnce()

    analyticService.apply {
        log(CoroutineScope::class.java, LogLevel.Debug) { "analyticService created" }
        trackSession(profile.id)
        trackUsername(profile.nickname)
        trackConfiguration(config.name)
    }

    // With an empty program id nothing is fetched, and only the analytics tracking above takes
    // effect.
    if (programId.isNotEmpty()) {
        // For example, the template ".../programs/{program_id}" with programId "abc" becomes
        // ".../programs/abc".
        val url = config.programDetailUrlTemplate.replace("{program_id}", programId)

        val response = networkApiClient.get(url)
        log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $response" }
        // parse the response off the caller's dispatcher, turning errors into exceptions
        val program: ProgramModel = withContext(Dispatchers.Default) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${ProgramModel::class} , network Result: $response "
            }
            // Anything thrown here comes out of withContext to the caller, so none of the state
            // updates below run after a failed fetch.
            when (response) {
                is NetworkResult.Success -> {
                    val data = response.data
                    // An empty body is parsed as an empty JSON object, so the request doesn't fail
                    // on an empty body.
                    gson.fromJson<ProgramModel>(
                        if (data.isEmpty()) "{}" else data,
                        object : TypeToken<ProgramModel>() {}.type
                    )
                }
                is NetworkResult.Error -> throw when (response) {
                    is NetworkResult.Error.HttpError ->
                        MelmeTixException(response.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> response.exception
                    is NetworkResult.Error.UnknownError -> response.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
        programRepository.setProgram(program)
        rewardTypeFlow.value = program.rewardsType
        updateRewardItemCache(program.rewardItems)
        // This has to be set before the rank check below, which reads it.
        this.isGamificationEnabled = program.rewardsType != RewardsType.NONE.key
        // widgets
        if (program.pubnubEnabled) {
            initializeWidgetMessaging(
                program.subscribeChannel,
                config,
                profile.id,
                profile.accessToken
            )
        } else {
            log(CoroutineScope::class.java, LogLevel.Debug) { "Pubnub not enabled" }
        }

        // fetch the program rank when gamification is on
        if (isGamificationEnabled) {
            programRepository.fetchProgramRank()
        }

        // This runs whether or not gamification is enabled.
        startObservingForGamificationAnalytics(
            analyticService,
            programRepository.programGamificationProfileFlow,
            programRepository.rewardType
        )
        // Set only after the program has been stored and the widget messaging step has run.
        isReceivingRealtimeUpdates = true
    }
}
