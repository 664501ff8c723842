/*
 * Shows a reply row. The header combines the display name of the replied-to message's sender with
 * the time the reply was created, and both the reply's own text and the quoted text are shown. The
 * media shown is the replied-to message's attachment, not the reply's own. As in the plain row,
 * views are cached once per holder and bind resets every view's content and visibility each time,
 * so recycled rows start clean. A long press on the row forwards the adapter position to the
 * optional listener.
 */
package im.arena.chat.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import im.arena.chat.R
import im.arena.chat.adapter.ChatAdapter
import im.arena.chat.databinding.ChatViewHolderSenderReplyBinding
import im.arena.commons.formatByPattern
import im.arena.commons.gone
import im.arena.commons.resize
import im.arena.commons.visible
import im.arena.realtimedata.model.ChatMessage
import java.util.Date

class ChatViewHolderSenderReply(
    itemView: View,
    private val listener: ChatAdapter.Listener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * The long-click listener is set once at creation rather than in bind.
     */
    private val binding = ChatViewHolderSenderReplyBinding.bind(itemView).apply {
        root.setOnLongClickListener(this@ChatViewHolderSenderReply)
    }

    private val viewDivider = binding.viewHolderChatSenderReplyDivider
    private val player = binding.viewHolderChatSenderReplyPlayer
    private val textViewReceived = binding.viewHolderChatSenderReplyTextViewReceived
    private val textViewMessage = binding.viewHolderChatSenderReplyTextViewMessage
    private val textViewReply = binding.viewHolderChatSenderReplyTextViewReplyMessage
    private val imageViewReplyMessage = binding.viewHolderChatSenderReplyImageViewReplyMessage

    /**
     * Fetched once per holder and reused as the image placeholder on every bind.
     */
    private val placeholderThumbnail: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.chat_vector_placeholder_content
    )

    fun bind(chatMessage: ChatMessage, lifecycleOwner: LifecycleOwner?) {
        val context = itemView.context

        // The name comes from replyMessage, while the time comes from the reply's own createdAt,
        // read as epoch milliseconds and formatted as 24-hour hours and minutes.
        textViewReceived.text = context.getString(
            R.string.chat_view_holder_sender_reply_text_view_user,
            chatMessage.replyMessage?.sender?.displayName,
            Date(chatMessage.createdAt).formatByPattern("HH:mm")
        )

        // The divider follows the quoted text, so it shows only when the replied-to message has
        // non-empty text, whatever the reply's own text.
        viewDivider.isVisible = chatMessage.replyMessage?.message?.text.isNullOrEmpty().not()

        textViewMessage.text = chatMessage.message?.text

        textViewMessage.isVisible = chatMessage.message?.text.isNullOrEmpty().not()

        textViewReply.text = chatMessage.replyMessage?.message?.text

        textViewReply.isVisible = chatMessage.replyMessage?.message?.text.isNullOrEmpty().not()

        // Media checks read replyMessage only; a null reply or media gives false, and the reply's
        // own media is never shown by this holder.
        val isVideo = chatMessage.replyMessage?.message?.media?.type == VIDEO

        // For example, a quoted "video" with a videoUrl shows the player, while a quoted "video"
        // with an empty videoUrl hides both the player and the image.
        if (chatMessage.replyMessage?.message?.media?.videoUrl.isNullOrEmpty().not() && isVideo) {
            player.configure(
                lifecycleOwner = lifecycleOwner,
                videoUrl = chatMessage.replyMessage?.message?.media?.videoUrl,
                thumbnailUrl = chatMessage.replyMessage?.message?.media?.thumbnailUrl
            )
            player.visible()
        } else {
            player.gone()
        }

        // Only a non-video quoted attachment with a thumbnail shows the image, so the player and
        // the image are never shown together.
        if (chatMessage.replyMessage?.message?.media?.thumbnailUrl.isNullOrEmpty().not() && isVideo.not()) {
            imageViewReplyMessage.resize(
                url = chatMessage.replyMessage?.message?.media?.thumbnailUrl,
                placeholderDrawable = placeholderThumbnail
            )
            imageViewReplyMessage.visible()
        } else {
            imageViewReplyMessage.gone()
        }
    }

    override fun onClick(v: View?) {
        listener?.onClickChat(v, bindingAdapterPosition)
    }

    override fun onLongClick(v: View?): Boolean {
        listener?.onLongClickChat(v, bindingAdapterPosition)
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    companion object {
        private const val VIDEO = "video"
    }
}
