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
import java.util.UUID

/**
 * The example host started as a user starts it, on a room of its own, signed out.
 */
internal class Host(
    val writeKey: String = "key-" + UUID.randomUUID(),
    val channel: String = "channel",
    before: () -> Unit = {}
) {
    init {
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

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
}
