/*
 * Robolectric tests of the example host: one starts it signed out and checks that the screen shows
 * both Register and Login with SSO, and the others check that Chat.newInstance throws
 * IllegalAccessException with no write key or channel and that Chat.configure throws when INTERNET
 * is denied.
 */
package im.arena.chat

import android.Manifest
import im.arena.chat.fragment.Chat
import im.arena.chat.viewmodel.ChatViewModel
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExampleHostTest {

    /** The README's start command: opens the example host and prints its screen. */
    @Test
    fun opensTheChatInTheExampleHost() {
        val screen = Host().screen()
        println(screen.joinToString("\n", "== The example host shows ==\n"))
        assertTrue(screen.toString(), screen.contains("Register") && screen.contains("Login with SSO"))
    }

    @Test
    fun newInstanceBeforeConfigureThrows() {
        // Both are cleared because an earlier test may have left them set.
        ChatViewModel.writeKey = ""
        ChatViewModel.channel = ""
        assertThrows(IllegalAccessException::class.java) { Chat.newInstance() }
    }

    @Test
    fun configureWithoutInternetPermissionThrows() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).denyPermissions(Manifest.permission.INTERNET)
        assertThrows(IllegalArgumentException::class.java) { Chat.configure(application, "key", "channel") }
    }
}
