/*
 * Runnable that performs one of four actions selected by an integer kind, and casts its other two
 * arguments to suit that kind. Kinds 0 to 2 come from the primary constructor, while the secondary
 * constructor fixes kind 3 for sizing a moment's call-to-action button.
 */
package app.player

import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import com.ixsafen.blazesdk.databinding.MomentItemBinding
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCtaTheme
import com.google.android.gms.common.internal.l_2
import com.google.android.gms.internal.measurement.i1
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

class LayoutUpdateRunnable(
    private val layoutUpdateKind: Int,
    private val layoutUpdateDetails: Any?,
    private val layoutUpdateView: Any?,
) : Runnable {
    override fun run() {
        when (layoutUpdateKind) {
            0 -> {
                val source = layoutUpdateDetails as ConfigSource
                val atomicReference = layoutUpdateView as AtomicReference<Any?>
                // The lookup result is stored while holding the reference's monitor. The notify
                // sits in finally, so a waiter is released even when the read throws, and the
                // reference then keeps its previous value.
                synchronized(atomicReference) {
                    try {
                        atomicReference.set(
                            source.settings().read(
                                source.identity().id(),
                                RalriVelViewModel.LOOKUP_KEY,
                            ),
                        )
                    } finally {
                        // Wakes the thread waiting for the result
                        (atomicReference as java.lang.Object).notify()
                    }
                }
            }

            1 -> {
                val service = layoutUpdateDetails as AppMeasurementDynamiteService
                val dispatcher = service.d.dispatcher
                // Delivery is attempted only after the runtime passes this initialisation check. A
                // null enabled flag is delivered as false.
                MeasurementRuntime.requireInitialized(dispatcher)
                val receiver = layoutUpdateView as i1
                val runtime = service.d
                dispatcher.deliver(receiver, runtime.enabled == true)
            }

            2 -> {
                val connection = layoutUpdateDetails as RemoteServiceConnection
                // Binding is marked finished under the connection's lock. The service is attached
                // and pending work is run only when the client is not already connected, so a
                // repeated callback does nothing more.
                synchronized(connection) {
                    connection.isBinding = false
                    if (!connection.client.isConnected()) {
                        connection.client.logger().info.log("Connected to remote service")
                        val client = connection.client
                        val remoteService = layoutUpdateView as RemoteService
                        client.checkState()
                        l_2.h(remoteService)
                        client.service = remoteService
                        client.onServiceSet()
                        client.runPending()
                    }
                }
            }

            else -> {
                val binding = layoutUpdateView as MomentItemBinding
                val width = binding.container.width
                // Width is capped at the container width less the horizontal margins. For a
                // container of 400 with margins of 16 and 16, the cap is 368, so a theme width of
                // 500 or null gives 368 and a width of 200 stays 200.
                val ctaWidth = width - (binding.blazeMomentsCta.marginStart + binding.blazeMomentsCta.marginEnd)
                binding.blazeMomentsCta.width = min((layoutUpdateDetails as MomentPlayerItemCtaTheme).width ?: ctaWidth, ctaWidth)
                // Height is capped the same way, at the gap between topView and bottomView less
                // the vertical margins, for example 600 − 100 − (8 + 8) = 484, and the result is
                // truncated to Int.
                val ctaHeight = (binding.bottomView.y - binding.topView.y) - (binding.blazeMomentsCta.marginTop + binding.blazeMomentsCta.marginBottom)
                binding.blazeMomentsCta.height = min((layoutUpdateDetails as MomentPlayerItemCtaTheme).height?.toFloat() ?: ctaHeight, ctaHeight).toInt()
            }
        }
    }

    constructor(binding: MomentItemBinding, theme: MomentPlayerItemCtaTheme) : this(3, theme, binding)
}
