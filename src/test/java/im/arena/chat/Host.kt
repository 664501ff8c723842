package im.arena.chat

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import im.arena.chat.fragment.Chat
import im.arena.chat.viewmodel.ChatViewModel
import im.arena.realtimedata.ChatServer
import im.arena.realtimedata.RealTimeData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.UUID

/**
 * The example host started as a user starts it, on a room of its own, signed out.
 */
internal class Host(
    val writeKey: String = "key-" + UUID.randomUUID(),
    val channel: String = "channel",
    before: Host.() -> Unit = {}
) {
    init {
        // The host of the test before stops listening to the shared events.
        last?.let { Chat.liveDataEvents().removeObservers(it.controller.get()) }
        last = this
        // As the installer grants a normal permission that the manifest asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        RealTimeData.logout().blockingAwait()
        ChatViewModel::class.java.getDeclaredField("externalUser").apply { isAccessible = true }.set(null, null)
        before()
    }

    val controller = Robolectric.buildActivity(
        ExampleHostActivity::class.java,
        Intent().putExtra(ExampleHostActivity.WRITE_KEY, writeKey).putExtra(ExampleHostActivity.CHANNEL, channel)
    ).setup()
    val chat get() = controller.get().supportFragmentManager.fragments.first() as Chat
    val binding get() = chat.chatFragmentBinding
    val room get() = ChatServer.room(writeKey, channel)

    /** Runs the main thread for 0.6 s, giving the lists' diffs on their own thread time to come back. */
    fun idle() = repeat(4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The chat's events as the example host logs them. */
    fun events() = ShadowLog.getLogsForTag("ExampleHost").map { it.msg.removePrefix("Chat event: ") }

    /** The analytics events, as the analytics stand-in logs them. */
    fun tracked() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    fun rows() = chat.chatAdapter.currentList.map { it.chatMessageType }

    fun click(id: Int) {
        controller.get().findViewById<View>(id).performClick()
        idle()
    }

    fun <T : View> shown(id: Int): T = controller.get().findViewById(id)

    fun clickInDialog(id: Int) {
        dialog()!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    fun dialog(): DialogFragment? = chat.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /** What a user sees: each shown text, and each shown image by its description. */
    fun screen(): List<String> {
        idle()
        val roots = listOf(controller.get().window.decorView) + listOfNotNull(dialog()?.dialog?.window?.decorView)
        return roots.flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "($it)" })
        view is ImageView -> listOfNotNull(view.contentDescription?.let { "[$it]" })
        else -> emptyList()
    }

    private companion object {
        var last: Host? = null
    }
}
