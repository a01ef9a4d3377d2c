package tv.launcher.manager

import android.app.Activity
import android.content.Context

/**
 * No-op stub for the Play in-app review flow: both calls immediately report `false`.
 */
object PlayReview {
    /** Would launch the in-app review flow; here it only reports `false` to [done]. */
    @Suppress("UNUSED_PARAMETER")
    fun launch(activity: Activity, done: (Boolean) -> Unit) {
        // Invoked synchronously before launch returns, so callers receive false on their own
        // thread.
        done(false)
    }

    /** Would request a review token; here it only reports `false` to [done]. */
    @Suppress("UNUSED_PARAMETER")
    fun request(ctx: Context, done: (Boolean) -> Unit) {
        // Reported synchronously here as well.
        done(false)
    }
}
