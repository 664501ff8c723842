/*
 * Checks reactions on messages, voting in a poll and the users-online popup, each through a Host
 * seeded with data in ChatServer. The helpers reach into laid-out recycler rows by adapter
 * position and read the poll card's child text views, so assertions see what the screen shows.
 * Clicks are followed by idle so their results arrive first. Stored reactions and votes are then
 * read back from ChatServer for the voting user.
 */
package im.arena.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import im.arena.chat.fragment.Chat
import im.arena.pollcard.PollCard
import im.arena.realtimedata.ChatServer
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.ChatMessageType.POLL
import im.arena.realtimedata.model.ExternalUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactionsPollsTest {

    /**
     * Fails with a null error if that position is not laid out.
     */
    private fun Host.row(position: Int): View = binding.chatFragmentRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun Host.clickInRow(position: Int, id: Int) {
        row(position).findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Finds the POLL row by its type and reads each child text of the card. The order is the
     * question, the vote total, then one row per option, as PollCard.build adds them.
     */
    private fun Host.pollRows() = (row(rows().indexOf(POLL)).findViewById<PollCard>(R.id.view_holder_chat_poll_card))
        .let { card -> (0 until card.childCount).map { (card.getChildAt(it) as TextView).text.toString() } }

    private fun signedInWithAMessage() = Host(before = {
        RealTimeData.registerUser("Me").blockingGet()
        ChatServer.post(room, ChatServer.register("Zoe"), "nice goal")
    }).apply { idle() }

    @Test
    fun heartAddsTheReactionAndTheCountRemovesIt() {
        val host = signedInWithAMessage()
        // Position 1 is Zoe's message, after the date row.
        val key = host.chat.chatAdapter.currentList[1].key
        host.clickInRow(1, R.id.view_holder_chat_received_image_view_favorite)
        assertTrue(host.row(1).findViewById<View>(R.id.view_holder_chat_received_text_view_favorited).isShown)
        assertFalse(host.row(1).findViewById<View>(R.id.view_holder_chat_received_image_view_favorite).isShown)
        assertTrue(host.screen().contains("1"))
        assertTrue(host.tracked().any { it.endsWith("Chat Message Reacted {}") })
        // The stored reaction belongs to the current user and points at the message key.
        assertEquals(listOf(key), ChatServer.reactions(host.room, RealTimeData.currentUser!!.id).map { it.itemId })

        // Clicking the count takes the reaction back, so the heart shows again and nothing is
        // stored.
        host.clickInRow(1, R.id.view_holder_chat_received_text_view_favorited)
        assertTrue(host.row(1).findViewById<View>(R.id.view_holder_chat_received_image_view_favorite).isShown)
        assertTrue(ChatServer.reactions(host.room, RealTimeData.currentUser!!.id).isEmpty())
    }

    @Test
    fun anotherUsersReactionRefreshesTheCounts() {
        val host = signedInWithAMessage()
        ChatServer.react(host.room, ChatServer.register("Ann"), host.chat.chatAdapter.currentList[1].key)
        host.idle()
        // Ann's reaction raises the total, but alreadyFavorited stays false because the reaction
        // is not the signed-in user's.
        assertEquals(1, host.chat.chatAdapter.currentList[1].totalReactions)
        assertFalse(host.chat.chatAdapter.currentList[1].alreadyFavorited)
    }

    @Test
    fun votingInAPollStoresItShowsTheShareAndTheChoiceAndKeepsItOnReopening() {
        val voter: Host.() -> Unit = { Chat.loggedUser(ExternalUser("voter", "Vic")) }
        val host = Host(before = voter)
        host.idle()
        val poll = ChatServer.publishPoll(host.room, "Best player?", listOf("Ann", "Bea"))
        host.idle()
        assertEquals(listOf("Best player?", "0 votes", "Ann 0%", "Bea 0%"), host.pollRows())

        val card = host.row(host.rows().indexOf(POLL)).findViewById<ViewGroup>(R.id.view_holder_chat_poll_card)
        // Child 3 is the second option, Bea, after the question at 0 and the total at 1; the vote
        // is stored as her index in text, "1".
        card.getChildAt(3).performClick()
        host.idle()
        assertEquals(listOf("Best player?", "1 votes", "Ann 0%", "Bea 100% \u2713"), host.pollRows())
        assertEquals(listOf("1"), ChatServer.reactions(host.room, "voter").map { it.reaction })
        assertTrue(host.tracked().any { "Poll Voted" in it && "option=Bea" in it && "pollId=${poll._id}" in it })

        ChatServer.vote(host.room, ChatServer.register("Zoe"), poll._id, 0)
        host.idle()
        // Zoe's vote on Ann gives each option 1 of 2 votes, 50%. The mark stays on Bea because it
        // shows this user's choice.
        assertEquals(listOf("Best player?", "2 votes", "Ann 50%", "Bea 50% \u2713"), host.pollRows())

        // A new Host with the same write key reads the same in-memory room, so the vote and its
        // mark come back.
        val reopened = Host(writeKey = host.writeKey, before = voter)
        reopened.idle()
        assertEquals(listOf("Best player?", "2 votes", "Ann 50%", "Bea 50% \u2713"), reopened.pollRows())
    }

    @Test
    fun usersOnlinePopupCountsTheRoomAndHidesWhileScrollingDown() {
        val host = Host(before = {
            RealTimeData.registerUser("Me").blockingGet()
            val zoe = ChatServer.register("Zoe")
            repeat(20) { ChatServer.post(room, zoe, "message $it") }
        })
        host.idle()
        val popup = host.binding.chatFragmentPopupUsersOnline.root
        assertTrue(host.screen().contains("1 user"))
        ChatServer.join(host.room, "other-0")
        host.idle()
        assertTrue(host.screen().contains("2 users"))
        (1 until 1499).forEach { ChatServer.join(host.room, "other-$it") }
        host.idle()
        assertTrue(host.screen().contains("1.5K users"))

        val recycler = host.binding.chatFragmentRecyclerView
        // Scrolling down after scrolling up leaves the popup hidden; it shows again only after a
        // smooth scroll has run on idle.
        recycler.scrollBy(0, -400)
        recycler.scrollBy(0, 200)
        assertFalse(popup.isShown)
        recycler.smoothScrollBy(0, 100)
        host.idle()
        assertTrue(popup.isShown)
    }
}
