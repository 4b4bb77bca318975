package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.core.data.models.RewardsType
import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.engagementsdk.widget.viewModel.GetGamificationRewardProcessResultLog
import com.melmetix.engagementsdk.widget.viewModel.processGamificationRewardResult
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The session's program and the current profile's standing in it.
 */
internal class ProgramRepository(
    private val currentProfileOnce: Once<MelmeTixProfile>,
    private val networkApiClient: NetworkApiClient,
) {
    val programFlow = MutableStateFlow<ProgramModel?>(null)
    val programGamificationProfileFlow = MutableStateFlow<ProgramGamificationProfile?>(null)

    /** What the loaded program rewards; NONE before it is loaded. */
    val rewardType: RewardsType get() = RewardsType.fromKey(programFlow.value?.rewardsType)

    fun setProgram(program: ProgramModel) {
        programFlow.value = program
    }

    /** Loads the current profile's points and rank in the program; a program without a rank URL has none. */
    suspend fun fetchProgramRank() {
        val rankUrl = programFlow.value?.rankUrl ?: return
        val result = networkApiClient.get(rankUrl, currentProfileOnce().accessToken)
        log(NetworkResult::class.java, LogLevel.Debug, GetGamificationRewardProcessResultLog(result))
        programGamificationProfileFlow.value = withContext(Dispatchers.Default) {
            processGamificationRewardResult(result)
        }
    }
}
