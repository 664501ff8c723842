/*
 * Checks how the chat screen signs a user in and what it shows in each sign-in state. The states
 * are an SSO user named by the host, a user already registered, the login and register dialogs, an
 * anonymous fallback and logout. Each test builds a Host, optionally with a signedIn block that
 * registers a user before the screen loads. It idles before asserting on the dialog shown, the
 * current RealTimeData user, the events sent and the screen text. Other tests check the row types
 * and date rows of the message list, and the error shown when the room cannot load.
 */
package im.arena.chat

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import im.arena.chat.dialog.ChatLoginDialogFragment
import im.arena.chat.dialog.ChatRegisterDialogFragment
import im.arena.chat.fragment.Chat
import im.arena.player.Player
import im.arena.realtimedata.ChatServer
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.ChatMessageType.DATE
import im.arena.realtimedata.model.ChatMessageType.RECEIVED
import im.arena.realtimedata.model.ChatMessageType.RECEIVED_REPLY
import im.arena.realtimedata.model.ChatMessageType.SENDER
import im.arena.realtimedata.model.ChatMessageType.SENDER_REPLY
import im.arena.realtimedata.model.ExternalUser
import im.arena.realtimedata.model.Media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Returns a setup block instead of running it, so a test can pass it as before or call it
     * inside a larger block.
     */
    private fun signedIn(name: String): Host.() -> Unit = { RealTimeData.registerUser(name).blockingGet() }

    @Test
    fun externalUserRegistersThroughSsoBeforeAPlainSignIn() {
        // Bob is registered first and the external user is named after him; Ann becomes the
        // current user and no dialog opens.
        val host = Host(before = {
            signedIn("Bob")(this)
            Chat.loggedUser(ExternalUser("sso-1", "Ann"))
        })
        host.idle()
        assertEquals("Ann", RealTimeData.currentUser?.name)
        assertTrue(host.events().contains("REGISTERED_SSO_SUCCESS"))
        assertNull(host.dialog())
        assertTrue(host.screen().containsAll(listOf("No messages yet", "(Type a message)")))
    }

    @Test
    fun signedInUserGoesStraightToTheMessages() {
        val host = Host(before = signedIn("Bob"))
        // Posted before the first idle, so the message is there when the screen loads without the
        // login dialog.
        ChatServer.post(host.room, RealTimeData.currentUser!!, "hello")
        host.idle()
        assertNull(host.dialog())
        assertTrue(host.screen().contains("hello"))
    }

    @Test
    fun loginDialogSsoAsksTheHost() {
        // With no setup there is no user, so the login dialog opens on load.
        val host = Host()
        host.idle()
        host.clickInDialog(R.id.chat_dialog_login_button_sso)
        assertTrue(host.events().contains("SSO_REQUIRED"))
        assertNull(RealTimeData.currentUser)
    }

    @Test
    fun registerDialogRegistersTheNicknameAndLoadsTheMessages() {
        val host = Host()
        ChatServer.post(host.room, ChatServer.register("Zoe"), "welcome")
        host.idle()
        host.clickInDialog(R.id.chat_dialog_login_button_register)
        assertTrue(host.dialog() is ChatRegisterDialogFragment)
        // The nickname goes into the register dialog that replaced the login dialog.
        host.dialog()!!.requireView().findViewById<EditText>(R.id.chat_dialog_register_edit_text_nickname).setText("Kim")
        host.clickInDialog(R.id.chat_dialog_register_button_register)
        assertEquals("Kim", RealTimeData.currentUser?.name)
        assertTrue(host.tracked().any { it.endsWith("User Added Nickname {}") })
        assertTrue(host.events().contains("REGISTERED_SUCCESS"))
        assertTrue(host.screen().contains("welcome"))
    }

    @Test
    fun blankNicknameIsRefusedWithTheErrorSnackbarThatDismissCloses() {
        val host = Host()
        host.idle()
        host.clickInDialog(R.id.chat_dialog_login_button_register)
        // The nickname field is left empty, so registering fails and no user exists.
        host.clickInDialog(R.id.chat_dialog_register_button_register)
        assertNull(RealTimeData.currentUser)
        assertTrue(host.events().contains("REGISTERED_FAILED"))
        assertTrue(host.screen().contains("Something went wrong. Please try again."))
        host.click(R.id.chat_view_snack_text_view_action)
        assertFalse(host.screen().contains("Something went wrong. Please try again."))
    }

    @Test
    fun cancellingTheLoginRegistersAnAnonymousUserOnlyWhenNoMessagesShow() {
        val host = Host()
        host.idle()
        // Cancelling while the room shows no messages falls back to an anonymous user.
        host.dialog()!!.dialog!!.cancel()
        host.idle()
        assertEquals(true, RealTimeData.currentUser?.anonymous)
        assertTrue(host.events().containsAll(listOf("USERS_ANONYMOUS", "REGISTERED_ANONYMOUS_SUCCESS")))
        assertTrue(host.screen().contains("No messages yet"))

        // After logout, Zoe's message makes the room non-empty; sending opens the login dialog,
        // and cancelling it now leaves no user at all.
        RealTimeData.logout().blockingAwait()
        ChatServer.post(host.room, ChatServer.register("Zoe"), "hi")
        host.idle()
        host.click(R.id.chat_fragment_button_send)
        assertTrue(host.dialog() is ChatLoginDialogFragment)
        host.dialog()!!.dialog!!.cancel()
        host.idle()
        assertNull(RealTimeData.currentUser)
    }

    @Test
    fun returningFromTheBackStackOpensTheLoginDialogOnce() {
        val host = Host()
        host.idle()
        host.dialog()!!.dismiss()
        val fragments = host.controller.get().supportFragmentManager
        // Covering the chat with a blank fragment on the back stack and popping it returns to the
        // chat. Exactly one login dialog must then be among its child fragments.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        host.idle()
        fragments.popBackStack()
        host.idle()
        assertEquals(1, host.chat.childFragmentManager.fragments.count { it is ChatLoginDialogFragment })
    }

    @Test
    fun messagesAreTypedBySenderAndReplyWithADateRowBeforeEachDay() {
        val host = Host(before = signedIn("Me"))
        val me = RealTimeData.currentUser!!
        val zoe = ChatServer.register("Zoe")
        val yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        // ChatServer.post sorts by createdAt, so the message from a day ago comes first with its
        // own DATE row; today's four share a second one.
        val first = ChatServer.post(host.room, zoe, "yesterday", createdAt = yesterday)
        ChatServer.post(host.room, me, "my reply", replyKey = first.key)
        ChatServer.post(host.room, zoe, "their reply", replyKey = first.key)
        ChatServer.post(host.room, zoe, "video", Media("video", "https://example.org/t.png", "https://example.org/v.mp4"))
        ChatServer.post(host.room, me, "mine", Media("image", "https://example.org/a.png"))
        host.idle()
        // The expected order is DATE, Zoe's earlier message, DATE, my reply, Zoe's reply, Zoe's
        // video, my image.
        assertEquals(listOf(DATE, RECEIVED, DATE, SENDER_REPLY, RECEIVED_REPLY, RECEIVED, SENDER), host.rows())
        val screen = host.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("video", "mine")))
        // Video media shows the Player on a received row; image media shows the sender's image
        // view.
        assertTrue(host.shown<Player>(R.id.view_holder_chat_received_player).isShown)
        assertTrue(host.shown<View>(R.id.view_holder_chat_sender_image_view_message).isShown)
    }

    @Test
    fun roomThatCannotLoadShowsTheErrorByConnectionAndTryAgainLoadsAgain() {
        // ChatServer.room requires a non-blank write key, so this room fails to load and the error
        // view offers Try again.
        val online = Host(writeKey = " ")
        online.idle()
        assertTrue(online.screen().containsAll(listOf("Oops!", "Try again")))
        assertTrue(online.events().contains("CACHED_API_ERROR"))

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, isOnline returns false, so the retry shows "No connection". The
        // load still fails again, making a second CACHED_API_ERROR.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        online.click(R.id.chat_view_error_button_try_again)
        assertTrue(online.screen().contains("No connection"))
        assertEquals(2, online.events().count { it == "CACHED_API_ERROR" })
    }

    @Test
    fun profilePopupOffersLogoutWhenSignedInAndLoginWhenNot() {
        val host = Host(before = signedIn("Bob"))
        host.idle()
        host.click(R.id.chat_fragment_profile)
        assertTrue(host.screen().containsAll(listOf("Logged as Bob", "Logout")))
        // Logout clears the user and reloads recent messages. The reopened popup then offers Login
        // instead of Logout, and Login opens the login dialog.
        host.click(R.id.chat_popup_login_text_view_logout)
        assertNull(RealTimeData.currentUser)
        assertTrue(host.events().containsAll(listOf("LOGOUT", "LOAD_RECENTS_SUCCESS")))
        host.click(R.id.chat_fragment_profile)
        val screen = host.screen()
        assertTrue(screen.contains("Login"))
        assertFalse(screen.contains("Logout"))
        host.click(R.id.chat_popup_login_text_view_login)
        assertTrue(host.dialog() is ChatLoginDialogFragment)
    }
}
