/*
 * Binds a received chat message that replies to another message into a list row. The row shows the
 * sender avatar, a header with both users and the time, the reply and message texts, and the
 * replied-to media as either a video player or a thumbnail. The init block looks up each child
 * view once from the generated binding and registers this holder for taps on the favorite icon and
 * favorited count and for long presses on the whole row. Each bind call sets the visibility of
 * every optional view, so a recycled row keeps nothing from an earlier message. Taps and long
 * presses pass the view and current adapter position to the optional listener.
 */
package im.arena.chat.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import im.arena.chat.R
import im.arena.chat.adapter.ChatAdapter
import im.arena.chat.databinding.ChatViewHolderReceivedReplyBinding
import im.arena.commons.formatByPattern
import im.arena.commons.gone
import im.arena.commons.resize
import im.arena.commons.visible
import im.arena.player.Player
import im.arena.profile.Profile
import im.arena.realtimedata.model.ChatMessage
import java.util.Date

/**
 * The listener may be null, in which case taps do nothing while long presses are still consumed.
 */
class ChatViewHolderReceivedReply(itemView: View, private val listener: ChatAdapter.Listener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {
    private val binding: ChatViewHolderReceivedReplyBinding
    private val viewDivider: View
    private val player: Player
    private val profile: Profile
    private val textViewUser: MaterialTextView
    private val textViewMessage: MaterialTextView
    private val textViewReplyMessage: MaterialTextView
    private val imageViewReplyMessage: AppCompatImageView
    private val imageViewFavorite: AppCompatImageView
    private val textViewFavorited: AppCompatTextView
    /**
     * Resolved once per holder and reused as the placeholder for every thumbnail load; it can be
     * null if the drawable cannot be resolved.
     */
    private val placeholderThumbnail: Drawable?

    init {
        binding = ChatViewHolderReceivedReplyBinding.bind(itemView)
        binding.root.setOnLongClickListener(this)
        viewDivider = binding.viewHolderChatReceivedReplyDivider
        player = binding.viewHolderChatReceivedReplyPlayer
        profile = binding.viewHolderChatReceivedReplyImageViewProfile
        textViewUser = binding.viewHolderChatReceivedReplyTextViewUser
        textViewMessage = binding.viewHolderChatReceivedReplyTextViewMessage
        textViewReplyMessage = binding.viewHolderChatReceivedReplyTextViewReplyMessage
        imageViewReplyMessage = binding.viewHolderChatReceivedReplyImageViewReplyMessage
        imageViewFavorite = binding.viewHolderChatReceivedReplyImageViewFavorite
        imageViewFavorite.setOnClickListener(this)
        textViewFavorited = binding.viewHolderChatReceivedReplyTextViewFavorited
        textViewFavorited.setOnClickListener(this)
        placeholderThumbnail = ContextCompat.getDrawable(itemView.context, R.drawable.chat_vector_placeholder_content)
    }

    fun bind(chatMessage: ChatMessage, lifecycleOwner: LifecycleOwner?) {
        profile.photo(chatMessage.sender?.photoURL).build()
        // createdAt is passed to Date as epoch milliseconds and shown on a 24-hour clock, such as
        // "14:05". Null display names go into the format string unchanged.
        textViewUser.text = itemView.context.getString(R.string.chat_view_holder_received_reply_text_view_user, chatMessage.sender?.displayName, chatMessage.replyMessage?.sender?.displayName, Date(chatMessage.createdAt).formatByPattern("HH:mm"))
        val messageReply = chatMessage.replyMessage?.message?.text
        val message = chatMessage.message?.text
        // The divider appears when at least one text is non-empty, so an empty message that
        // replies to "hi" still shows it.
        viewDivider.setVisibility(if (!messageReply.isNullOrEmpty() || !message.isNullOrEmpty()) View.VISIBLE else View.GONE)
        textViewReplyMessage.text = messageReply
        textViewReplyMessage.setVisibility(if (!messageReply.isNullOrEmpty()) View.VISIBLE else View.GONE)
        textViewMessage.text = message
        textViewMessage.setVisibility(if (!message.isNullOrEmpty()) View.VISIBLE else View.GONE)
        val media = chatMessage.replyMessage?.message?.media
        // A null media object gives false here, and the thumbnail branch then hides the image too,
        // because thumbnailUrl is also null.
        val isVideo = media?.type == VIDEO
        // Video and thumbnail exclude each other: a video item shows only the player and hands its
        // thumbnail URL to the player instead of the image view.
        if (media?.videoUrl?.isNotEmpty() == true && isVideo) {
            player.configure(lifecycleOwner, media.videoUrl, media.thumbnailUrl)
            player.visible()
        } else {
            player.gone()
        }
        if (media?.thumbnailUrl?.isNotEmpty() == true && !isVideo) {
            imageViewReplyMessage.resize(media.thumbnailUrl, placeholderThumbnail)
            imageViewReplyMessage.visible()
        } else {
            imageViewReplyMessage.gone()
        }
        // The icon and the count take turns: the icon shows before favoriting and the reaction
        // count shows afterward.
        imageViewFavorite.visibility = if (chatMessage.alreadyFavorited) View.GONE else View.VISIBLE
        // The right margin is set to the ten-spacing dimension only when message text is present,
        // and reset to zero otherwise so a reused row loses the old margin.
        var params = imageViewFavorite.layoutParams as ViewGroup.MarginLayoutParams
        if (message?.isNotEmpty() == true) {
            params.setMargins(0, 0, imageViewFavorite.context.resources.getDimensionPixelSize(R.dimen.chat_spacings_ten), 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        // The count is written on every bind, even when the view stays hidden.
        textViewFavorited.text = chatMessage.totalReactions.toString()
        textViewFavorited.visibility = if (chatMessage.alreadyFavorited) View.VISIBLE else View.GONE
        params = textViewFavorited.layoutParams as ViewGroup.MarginLayoutParams
        if (message?.isNotEmpty() == true) {
            params.setMargins(0, 0, textViewFavorited.context.resources.getDimensionPixelSize(R.dimen.chat_spacings_ten), 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
    }

    override fun onClick(v: View?) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound, and it is passed on unchanged.
        listener?.onClickChat(v, bindingAdapterPosition)
    }

    override fun onLongClick(v: View?): Boolean {
        listener?.onLongClickChat(v, bindingAdapterPosition)
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }

    companion object {
        private const val VIDEO = "video"
    }
}
