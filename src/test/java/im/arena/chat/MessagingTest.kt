/*
 * Drives the chat screen under Robolectric through a Host and checks sending from the message
 * field. It covers plain text, replies, keyboard GIFs, back presses, paging to earlier messages
 * and a refused send. Each test builds a Host, usually with a user from signedIn, seeds the
 * in-memory ChatServer, then calls idle so pending work runs before asserting. Results are read
 * from three places: the adapter's current list and row types, the text on screen, and what
 * ChatServer stored for the room.
 */
package im.arena.chat

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputContentInfo
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import im.arena.chat.dialog.ChatLoginDialogFragment
import im.arena.realtimedata.ChatServer
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.ChatMessageType.DATE
import im.arena.realtimedata.model.ChatMessageType.SENDER
import im.arena.realtimedata.model.ChatMessageType.SENDER_REPLY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    /**
     * Registers "Me" before the caller's extra setup, so that setup can post as other users while
     * a signed-in user exists. It then idles once, so the first load has finished when the test
     * starts.
     */
    private fun signedIn(before: Host.() -> Unit = {}) = Host(before = {
        RealTimeData.registerUser("Me").blockingGet()
        before()
    }).apply { idle() }

    private fun Host.type(text: String) = binding.chatFragmentEditTextMessage.setText(text)

    @Test
    fun sentMessageShowsAtTheBottomAndClearsTheField() {
        val host = signedIn()
        // Zoe's message fills the room, so the empty-state text is gone before anything is sent.
        ChatServer.post(host.room, ChatServer.register("Zoe"), "hi")
        host.idle()
        assertFalse(host.screen().contains("No messages yet"))
        host.type("hello there")
        host.click(R.id.chat_fragment_button_send)
        assertEquals("hello there", host.chat.chatAdapter.currentList.last().message?.text)
        assertEquals(SENDER, host.rows().last())
        assertEquals("", host.binding.chatFragmentEditTextMessage.text.toString())
        assertTrue(host.screen().contains("hello there"))
        // Analytics.track logs the write key, the event and the properties map, so an event sent
        // with no properties ends in "{}".
        assertTrue(host.tracked().any { it.endsWith("Chat Message Published {}") })
        assertEquals("hello there", ChatServer.messages(host.room).last().message?.text)
    }

    @Test
    fun emptyFieldDisablesSendAndTypingEnablesIt() {
        val host = signedIn()
        val send = host.binding.chatFragmentButtonSend
        host.click(R.id.chat_fragment_button_send)
        // With an empty field the click does nothing and the button stays unclickable; one typed
        // character enables it and clearing the field disables it again.
        assertFalse(send.isClickable)
        host.type("a")
        assertTrue(send.isClickable)
        host.type("")
        assertFalse(send.isClickable)
        assertTrue(ChatServer.messages(host.room).isEmpty())
    }

    @Test
    fun anonymousSendOpensTheLoginDialog() {
        val host = Host(before = { RealTimeData.registerAnonymous().blockingGet() })
        host.idle()
        host.type("hello")
        host.click(R.id.chat_fragment_button_send)
        // An anonymous user is sent to the login dialog instead of posting, so the room stays
        // empty.
        assertTrue(host.dialog() is ChatLoginDialogFragment)
        assertTrue(ChatServer.messages(host.room).isEmpty())
    }

    @Test
    fun longPressRepliesAndClosesThePopup() {
        val host = signedIn()
        ChatServer.post(host.room, ChatServer.register("Zoe"), "question")
        host.idle()
        val popup = host.binding.chatFragmentPopupReply.root
        // Position 1 is Zoe's message, behind the leading date row; calling the long-click handler
        // directly opens the reply popup without a touch.
        host.chat.onLongClickChat(null, 1)
        assertTrue(host.screen().containsAll(listOf("Replying to Zoe", "question")))
        host.click(R.id.chat_popup_reply_image_view_close)
        assertFalse(popup.isShown)

        // The second opening goes through a real long press on the laid-out row.
        host.binding.chatFragmentRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        host.idle()
        assertTrue(popup.isShown)
        host.type("answer")
        host.click(R.id.chat_fragment_button_send)
        // Sending closes the popup and stores the message with Zoe's as its reply, shown as a
        // SENDER_REPLY row.
        assertFalse(popup.isShown)
        assertEquals(SENDER_REPLY, host.rows().last())
        assertEquals("question", host.chat.chatAdapter.currentList.last().replyMessage?.message?.text)
    }

    @Test
    fun backClosesTheReplyPopupThenGoesOnToTheActivity() {
        val host = signedIn()
        ChatServer.post(host.room, ChatServer.register("Zoe"), "question")
        host.idle()
        val activity = host.controller.get()
        host.chat.onLongClickChat(null, 1)
        // The open reply popup takes the first back press, so the activity keeps running; only the
        // second press reaches the activity and finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(host.binding.chatFragmentPopupReply.root.isShown)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun keyboardGifIsSentWithTheTypedTextAndOtherContentIsRefused() {
        val host = signedIn()
        val field = host.binding.chatFragmentEditTextMessage
        val editorInfo = EditorInfo()
        // An input connection taken from the field with a fresh EditorInfo lets the test act as a
        // keyboard committing content.
        val connection = field.onCreateInputConnection(editorInfo)!!
        fun content(mimeType: String) = InputContentInfoCompat(
            Uri.parse("content://keyboard/1"), ClipDescription("content", arrayOf(mimeType)), Uri.parse("https://example.org/cat.gif")
        )
        host.type("look")
        // A GIF committed through the compat path is sent at once with the typed text, media type
        // gif and the linked URI as thumbnail, and no toast appears.
        assertTrue(InputConnectionCompat.commitContent(connection, editorInfo, content("image/gif"), 0, null))
        host.idle()
        val sent = ChatServer.messages(host.room).single()
        assertEquals("look", sent.message?.text)
        assertEquals("gif", sent.message?.media?.type)
        assertEquals("https://example.org/cat.gif", sent.message?.media?.thumbnailUrl)
        assertNull(ShadowToast.getLatestToast())

        // A keyboard that skips the compat check hands over a type the field does not accept.
        assertFalse(connection.commitContent(content("video/mp4").unwrap() as InputContentInfo, 0, null))
        assertEquals("This content can't be sent.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ChatServer.messages(host.room).size)
    }

    @Test
    fun scrollingToTheTopLoadsTheEarlierPageUntilNoneIsLeft() {
        val host = signedIn {
            val zoe = ChatServer.register("Zoe")
            // Thirty messages one millisecond apart keep their posting order; the first screen
            // holds the newest twenty, message 10 to message 29.
            repeat(30) { ChatServer.post(room, zoe, "message $it", createdAt = 1_000_000_000_000L + it) }
        }
        val recycler = host.binding.chatFragmentRecyclerView
        assertEquals("message 10", host.chat.chatAdapter.currentList.first().message?.text)

        recycler.scrollBy(0, -100_000)
        // Right after the scroll the earlier page has not arrived yet. After idle there are 31
        // rows: one DATE row for the single day plus all 30 messages.
        assertEquals(21, recycler.adapter!!.itemCount)
        host.idle()
        assertEquals(31, recycler.adapter!!.itemCount)
        assertEquals(DATE, host.rows().first())
        assertEquals((0 until 30).map { "message $it" }, host.chat.chatAdapter.currentList.drop(1).map { it.message?.text })

        // A second scroll finds nothing earlier, so both counts stay at 31.
        recycler.scrollBy(0, -100_000)
        host.idle()
        assertEquals(31, recycler.adapter!!.itemCount)
        assertEquals(31, host.chat.chatAdapter.currentList.size)
    }

    @Test
    fun failedSendShowsTheErrorAndEnablesSendAgain() {
        val host = signedIn()
        // That is 1001 characters, one over the MAX_MESSAGE_LENGTH that ChatServer.post requires,
        // so nothing is stored.
        host.type("x".repeat(ChatServer.MAX_MESSAGE_LENGTH + 1))
        host.click(R.id.chat_fragment_button_send)
        assertTrue(host.screen().contains("Something went wrong. Please try again."))
        assertTrue(host.binding.chatFragmentButtonSend.isClickable)
        assertTrue(host.events().contains("SEND_MESSAGE_FAILED"))
        assertTrue(ChatServer.messages(host.room).isEmpty())
    }
}
