package tv.launcher.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.Log

/**
 * Receives package-installer status callbacks for the self-update: logs the final result, or
 * starts the confirmation activity the installer forwarded when user action is still pending.
 */
class UpdateInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // -1 is both the missing-extra default and the installer's pending-user-action status, so
        // either one falls through to the confirmation path.
        val status = intent.getIntExtra("android.content.pm.extra.STATUS", PackageInstaller.STATUS_PENDING_USER_ACTION)
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // 0 means success; every other status here is a final failure.
            if (status == PackageInstaller.STATUS_SUCCESS) Log.i("AdbSocket", "self-update installed")
            else Log.w("AdbSocket", "self-update failed ($status): ${intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE")}")
            return
        }
        // Pending user action: start the installer's confirmation activity in a new task.
        val confirm = intent.getParcelableExtra<Intent>("android.intent.extra.INTENT")
        confirm?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Launch failures are only logged, never rethrown.
        runCatching { context.startActivity(confirm) }
            .onFailure { Log.w("AdbSocket", "install confirm failed: $it") }
    }
}
