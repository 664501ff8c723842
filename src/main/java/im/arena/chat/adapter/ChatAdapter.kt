/*
 * Shows a list of chat messages in a RecyclerView, choosing one of six view holder classes per
 * message from its chatMessageType. getItemViewType turns each message into its type's integer.
 * onCreateViewHolder inflates the layout for that integer and wraps it in a holder, passing the
 * Listener to every holder except the date one. onBindViewHolder switches on the same integer,
 * casts the holder back and binds the message. The sender and received holders also get
 * lifecycleOwner, which may be null.
 */
package im.arena.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.arena.chat.R
import im.arena.chat.viewholder.ChatViewHolderDate
import im.arena.chat.viewholder.ChatViewHolderPoll
import im.arena.chat.viewholder.ChatViewHolderReceived
import im.arena.chat.viewholder.ChatViewHolderReceivedReply
import im.arena.chat.viewholder.ChatViewHolderSender
import im.arena.chat.viewholder.ChatViewHolderSenderReply
import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.ChatMessageType

/**
 * Rows are matched by key, so a message whose key stays the same but whose other fields change is
 * rebound in place rather than removed and inserted again.
 */
class ChatAdapter(private val listener: Listener) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem == newItem
    }
}) {

    // The value is read only at bind time, so rows bound while it is null keep null until they are
    // bound again; setting it does not refresh visible rows.
    var lifecycleOwner: LifecycleOwner? = null

    // Each callback has an empty default body, so an implementer overrides only the events it
    // handles.
    interface Listener {
        fun onClickPoll(position: Int, positionVoted: Int) {}
        fun onLongClickChat(view: View?, position: Int) {}
        fun onClickChat(view: View?, position: Int) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        @LayoutRes val layout: Int
        // Any type value not listed here falls to the received layout. These branches must match
        // the ones in onBindViewHolder, or the cast there throws ClassCastException.
        when (viewType) {
            ChatMessageType.DATE.type -> {
                layout = R.layout.chat_view_holder_date
                // attachToRoot is false because RecyclerView attaches the view itself, while
                // passing parent still applies the layout's XML layout params.
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderDate(root)
            }
            ChatMessageType.POLL.type -> {
                layout = R.layout.chat_view_holder_poll
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderPoll(root, listener)
            }
            ChatMessageType.SENDER.type -> {
                layout = R.layout.chat_view_holder_sender
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderSender(root, listener)
            }
            ChatMessageType.SENDER_REPLY.type -> {
                layout = R.layout.chat_view_holder_sender_reply
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderSenderReply(root, listener)
            }
            ChatMessageType.RECEIVED_REPLY.type -> {
                layout = R.layout.chat_view_holder_received_reply
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderReceivedReply(root, listener)
            }
            else -> {
                layout = R.layout.chat_view_holder_received
                val root = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                holder = ChatViewHolderReceived(root, listener)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is looked up again from the same position, so the cast matches the holder
        // class created for that type.
        when (getItemViewType(position)) {
            ChatMessageType.DATE.type -> (holder as ChatViewHolderDate).bind(
                getItem(position)
            )
            ChatMessageType.POLL.type -> (holder as ChatViewHolderPoll).bind(
                getItem(position)
            )
            ChatMessageType.SENDER.type -> (holder as ChatViewHolderSender).bind(
                getItem(position),
                lifecycleOwner
            )
            ChatMessageType.SENDER_REPLY.type -> (holder as ChatViewHolderSenderReply).bind(
                getItem(position),
                lifecycleOwner
            )
            ChatMessageType.RECEIVED_REPLY.type -> (holder as ChatViewHolderReceivedReply).bind(
                getItem(position),
                lifecycleOwner
            )
            else -> (holder as ChatViewHolderReceived).bind(getItem(position), lifecycleOwner)
        }
    }

    // For example, a message whose chatMessageType is POLL returns POLL.type and is shown by
    // ChatViewHolderPoll.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).chatMessageType.type
    }
}
