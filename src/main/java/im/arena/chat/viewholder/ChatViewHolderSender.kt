/*
 * Shows one chat message as a list row: its time as 24-hour "HH:mm", its text, and at most one
 * attachment, either a video player or an image picked by media type. The binding, child views and
 * placeholder are looked up once per holder, and bind overwrites every view's content and
 * visibility on each call, so a recycled row keeps nothing from its previous message. A long press
 * on the row reports the holder's adapter position to the optional listener.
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
import im.arena.chat.databinding.ChatViewHolderSenderBinding
import im.arena.commons.formatByPattern
import im.arena.commons.gone
import im.arena.commons.resize
import im.arena.commons.visible
import im.arena.realtimedata.model.ChatMessage
import java.util.Date

class ChatViewHolderSender(
    itemView: View,
    private val listener: ChatAdapter.Listener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * The long-click listener is registered once here, at creation, so repeated bind calls never
     * re-register it.
     */
    private val binding = ChatViewHolderSenderBinding.bind(itemView).apply {
        root.setOnLongClickListener(this@ChatViewHolderSender)
    }

    private val player = binding.viewHolderChatSenderPlayer
    private val imageViewMessage = binding.viewHolderChatSenderImageViewMessage
    private val textViewHour = binding.viewHolderChatSenderTextViewHour
    private val textViewMessage = binding.viewHolderChatSenderTextViewMessage

    /**
     * Loaded once per holder and shared by every bind as the image placeholder.
     */
    private val placeholderThumbnail: Drawable? = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.chat_vector_placeholder_content
    )

    fun bind(chatMessage: ChatMessage, lifecycleOwner: LifecycleOwner?) {
        // createdAt goes into Date, so it is read as epoch milliseconds.
        textViewHour.text = Date(chatMessage.createdAt).formatByPattern("HH:mm")
        textViewMessage.text = chatMessage.message?.text

        // Hidden when the text, or the whole message, is null or empty.
        textViewMessage.isVisible = chatMessage.message?.text.isNullOrEmpty().not()

        // Needs an exact "video" match; a null message, media or type gives false.
        val isVideo = chatMessage.message?.media?.type == VIDEO

        // A "video" type with an empty videoUrl hides the player, and the image check below also
        // hides the image, so that message shows no media.
        if (chatMessage.message?.media?.videoUrl.isNullOrEmpty().not() && isVideo) {
            player.configure(
                lifecycleOwner = lifecycleOwner,
                videoUrl = chatMessage.message?.media?.videoUrl,
                thumbnailUrl = chatMessage.message?.media?.thumbnailUrl
            )
            player.visible()
        } else {
            player.gone()
        }

        // Any non-video type with a thumbnail, null type included, shows the image; since the two
        // checks exclude each other, the player and the image are never both visible.
        if (chatMessage.message?.media?.thumbnailUrl.isNullOrEmpty().not() && isVideo.not()) {
            imageViewMessage.resize(
                url = chatMessage.message?.media?.thumbnailUrl,
                placeholderDrawable = placeholderThumbnail
            )

            imageViewMessage.visible()
        } else {
            imageViewMessage.gone()
        }
    }

    override fun onClick(v: View?) {
        listener?.onClickChat(v, bindingAdapterPosition)
    }

    override fun onLongClick(v: View?): Boolean {
        listener?.onLongClickChat(v, bindingAdapterPosition)
        // Returning true consumes the long press, so no click is delivered after it.
        return true
    }

    companion object {
        private const val VIDEO = "video"
    }
}
