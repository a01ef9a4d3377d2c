/*
 * Checks a self-update install receiver by sending it explicit broadcasts carrying
 * package-installer status extras. Each test then runs the main looper and reads what the receiver
 * logged under the "AdbSocket" tag or which activity it started.
 */
package tv.launcher.manager

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UpdateInstallReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns every message logged under the tag so far in the test, not only those from this
     * delivery.
     */
    private fun deliver(extras: Intent.() -> Unit): List<String> {
        app.sendBroadcast(Intent().setClassName(app, UpdateInstallReceiver::class.java.name).apply(extras))
        // Without idling, the broadcast stays queued and the receiver never runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowLog.getLogsForTag("AdbSocket").map { it.msg }
    }

    @Test fun finalStatusIsLogged() {
        deliver { putExtra("android.content.pm.extra.STATUS", 0) }
        // The result also holds the status-0 entry from the first delivery, so two messages are
        // expected in order.
        val logs = deliver {
            putExtra("android.content.pm.extra.STATUS", 3)
            putExtra("android.content.pm.extra.STATUS_MESSAGE", "aborted")
        }
        assertEquals(listOf("self-update installed", "self-update failed (3): aborted"), logs)
    }

    @Test fun pendingUserActionStartsConfirmation() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        deliver {
            // Status -1 is the installer's pending-user-action value.
            putExtra("android.content.pm.extra.STATUS", -1)
            putExtra("android.intent.extra.INTENT", confirm)
        }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(confirm.action, started.action)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test fun missingExtrasOnlyLogConfirmFailure() {
        val logs = deliver { }
        // single() also fails if anything else was logged.
        assertTrue(logs.single().startsWith("install confirm failed"))
    }
}
