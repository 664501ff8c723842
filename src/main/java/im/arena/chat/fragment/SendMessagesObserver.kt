/*
 * Applies the results of sending to the Chat message list. On success it adds the returned message
 * to the end of the adapter's list and scrolls to it. On either outcome it enables the send button
 * again.
 */
package im.arena.chat.fragment

import androidx.lifecycle.Observer
import im.arena.commons.ViewData
import im.arena.realtimedata.model.ChatMessage

/**
 * Observer for sending messages
 */
internal class SendMessagesObserver(private val chat: Chat) : Observer<ViewData<ChatMessage>> {

    override fun onChanged(result: ViewData<ChatMessage>) {
        when (result.status) {
            ViewData.Status.SUCCESS -> {
                // currentList cannot be changed in place, so a new list is built. With 4 messages,
                // the new one lands at index 4 and the size becomes 5.
                val list = chat.chatAdapter.currentList + result.data
                chat.chatAdapter.submitList(list) {
                    // The scroll waits for the commit callback so the new row exists. For size 5
                    // it scrolls to position 4.
                    chat.chatFragmentBinding.chatFragmentRecyclerView.scrollToPosition(list.size - 1)
                }
                chat.enableButtonSend()
            }
            ViewData.Status.ERROR -> {
                chat.hideUserOnline()
                chat.enableButtonSend()
                chat.showSnackBarError { chat.showUserOnline() }
            }
            else -> Unit
        }
    }
}
