/*
 * Checks that the notification permission handler copies the user's answer into the Marketing
 * Cloud SDK push setting and reports it to its callback. A silent handler reports only when the
 * answer changes the setting, while a default handler reports every answer.
 */
package app.push

import app.ui.NotificationPermissionHandler
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PushListenersTest {

    /**
     * The result reflects the flag only if requestSdk runs its callback before returning;
     * otherwise the method returns the initial false.
     */
    private fun pushEnabled(): Boolean {
        var enabled = false
        SFMCSdk.requestSdk { sdk -> sdk.mp { enabled = it.pushMessageManager.isPushEnabled } }
        return enabled
    }

    @Test
    fun permissionAnswerTurnsMarketingCloudPushOnAndOff() {
        val reported = mutableListOf<Boolean>()
        // Push is switched off first so the steps below start from a known state, and clear drops
        // whatever that first call reported.
        NotificationPermissionHandler({ reported += it })(false)
        reported.clear()

        NotificationPermissionHandler({ reported += it })(true)
        assertTrue(pushEnabled())
        assertEquals(listOf(true), reported)

        // already on: a silent handler reports nothing, a loud one reports again
        NotificationPermissionHandler({ reported += it }, silent = true)(true)
        assertEquals(listOf(true), reported)
        NotificationPermissionHandler({ reported += it })(true)
        assertEquals(listOf(true, true), reported)

        NotificationPermissionHandler({ reported += it }, silent = true)(false)
        assertFalse(pushEnabled())
        assertEquals(listOf(true, true, false), reported)
    }
}
