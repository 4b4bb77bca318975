/*
 * Bridges a flow of real-time client messages to the rewards listener. For each emitted message it
 * hands Rewards.safeCallBack a decoding block and a callback that takes an optional item and an
 * optional error. The listener is read from Rewards on every emit, so setting or clearing it
 * affects the next message.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects real-time reward messages and passes received item transfers to the rewards listener.
 */
internal class RewardEventsCollector(
    private val rewards: Rewards,
    private val scope: CoroutineScope
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(message: RealTimeClientMessage) {
        // With no listener set, emit returns without parsing the message.
        rewards.rewardEventsListener?.let { rewardListener ->
            rewards.safeCallBack({ rewardItemTransfer, error ->
                rewardItemTransfer?.let { rewardListener.onReceiveNewRewardItemTransfer(it) }
                // Errors are only logged, tagged with CoroutineScope, and never reach the
                // listener.
                error?.let { log(CoroutineScope::class.java, LogLevel.Error) { it } }
            }, {
                val rankingEventObject = with(message) {
                    // Any event key other than the item-transfer key throws, naming the event and
                    // payload.
                    when (event) {
                        RewardEvent.REWARD_ITEM_TRANSFER_RECEIVED.key -> {
                            // The payload is turned back into text with toString and then read by
                            // the shared Gson instance.
                            return@with gson.fromJson(
                                payload.toString(),
                                TransferRewardItem::class.java
                            )
                        }

                        else ->
                            throw Exception("Event Type received on different observer:$event,payload:$payload")
                    }
                }
                return@safeCallBack rankingEventObject
            })
        }
    }
}
