package im.arena.chat

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import im.arena.chat.fragment.Chat
import im.arena.commons.LogLevel
import im.arena.realtimedata.Environment

/**
 * The example host app: configures the chat, shows it and listens to its events. The write key and
 * channel may come with the intent.
 */
class ExampleHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Chat.logLevel(LogLevel.DEBUG)
            .environment(Environment.PRODUCTION)
            .configure(application, intent.getStringExtra(WRITE_KEY) ?: "example-key", intent.getStringExtra(CHANNEL) ?: "example-channel")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, Chat.newInstance()).commit()
        }
        Chat.liveDataEvents().observe(this) { Log.i(TAG, "Chat event: $it") }
    }

    companion object {
        const val WRITE_KEY = "writeKey"
        const val CHANNEL = "channel"
        private const val TAG = "ExampleHost"
    }
}
