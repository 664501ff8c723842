// Stand-in for the maker's analytics service (not available here): writes each event and its
// properties to the log instead of sending them.
package im.arena.analytics

import android.app.Application
import android.util.Log

class Analytics private constructor(private val writeKey: String) {

    fun track(event: String, properties: Map<String, String> = emptyMap()) {
        Log.i(TAG, "$writeKey: $event $properties")
    }

    companion object {
        private const val TAG = "Analytics"
        private var instance: Analytics? = null

        @Suppress("UNUSED_PARAMETER")
        fun configure(application: Application, writeKey: String) {
            instance = Analytics(writeKey)
        }

        fun instance(): Analytics = checkNotNull(instance) { "Analytics not configured." }
    }
}
