/*
 * Renders an incoming chat message: the sender's photo, a name-and-time header, the text, at most
 * one media view, and favorite controls. The media type decides the media view. A "video" type
 * with a video URL shows the player. Any other type with a thumbnail URL shows a resized image.
 * Otherwise both views are hidden. The favorite icon and the reaction count swap visibility on
 * alreadyFavorited, and their end margin depends on whether there is text. Taps on those two views
 * and long presses on the whole row go to the adapter listener with the row's adapter position.
 */
package im.arena.chat.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import im.arena.chat.R
import im.arena.chat.adapter.ChatAdapter
import im.arena.chat.databinding.ChatViewHolderReceivedBinding
import im.arena.commons.formatByPattern
import im.arena.commons.gone
import im.arena.commons.resize
import im.arena.commons.visible
import im.arena.player.Player
import im.arena.profile.Profile
import im.arena.realtimedata.model.ChatMessage
import java.util.Date

internal class ChatViewHolderReceived(
    itemView: View,
    private val listener: ChatAdapter.Listener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    companion object {
        private const val VIDEO = "video"
    }

    private val binding: ChatViewHolderReceivedBinding =
        ChatViewHolderReceivedBinding.bind(itemView)
            .apply {
                // The long-press handler is on the root, so a long press anywhere in the row that
                // no child consumes reports the message.
                root.setOnLongClickListener(this@ChatViewHolderReceived)
            }

    private val player: Player = binding.viewHolderChatReceivedPlayer

    private val profile: Profile = binding.viewHolderChatReceivedImageViewProfile

    private val textViewUser: MaterialTextView = binding.viewHolderChatReceivedTextViewUser

    private val textViewMessage: MaterialTextView = binding.viewHolderChatReceivedTextViewMessage

    private val imageViewMessage: AppCompatImageView = binding.viewHolderChatReceivedImageViewMessage

    private val imageViewFavorite: AppCompatImageView =
        binding.viewHolderChatReceivedImageViewFavorite.apply {
            setOnClickListener(this@ChatViewHolderReceived)
        }

    private val textViewFavorited: AppCompatTextView =
        binding.viewHolderChatReceivedTextViewFavorited
            .apply {
                setOnClickListener(this@ChatViewHolderReceived)
            }

    /**
     * Loaded once per holder and reused as the placeholder for every thumbnail it loads.
     */
    private val placeholderThumbnail: Drawable? =
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.chat_vector_placeholder_content,
        )

    fun bind(chatMessage: ChatMessage, lifecycleOwner: LifecycleOwner?) {
        profile.photo(url = chatMessage.sender?.photoURL).build()

        textViewUser.apply {
            // The header stays visible when either a display name or a non-zero timestamp is
            // present.
            isVisible = (!chatMessage.sender?.displayName.isNullOrEmpty() ||
                    chatMessage.createdAt != 0L)
            text = context.getString(
                R.string.chat_view_holder_received_text_view_user,
                chatMessage.sender?.displayName,
                Date(chatMessage.createdAt).formatByPattern("HH:mm")
            )
        }

        textViewMessage.apply {
            text = chatMessage.message?.text
            isVisible = !chatMessage.message?.text.isNullOrEmpty()
        }

        // False when the message has no media, so the player branch is skipped and the image
        // branch can still run.
        val isVideo = chatMessage.message?.media?.type == VIDEO

        when {
            // Both the video type and a non-empty video URL are required. A video-typed message
            // without a URL hides the player, and the image branch below also hides the image
            // because the type is video.
            !chatMessage.message?.media?.videoUrl.isNullOrEmpty() && isVideo -> {
                player.apply {
                    configure(
                        lifecycleOwner = lifecycleOwner,
                        videoUrl = chatMessage.message?.media?.videoUrl,
                        thumbnailUrl = chatMessage.message?.media?.thumbnailUrl
                    )
                    visible()
                }
            }

            else -> {
                player.gone()
            }
        }

        when {
            // For video messages the thumbnail URL goes to the player instead, so the same URL is
            // never shown twice.
            !chatMessage.message?.media?.thumbnailUrl.isNullOrEmpty() && !isVideo -> {
                imageViewMessage.resize(
                    url = chatMessage.message?.media?.thumbnailUrl,
                    placeholderDrawable = placeholderThumbnail
                )
                imageViewMessage.visible()
            }

            else -> {
                imageViewMessage.gone()
            }
        }

        imageViewFavorite.apply {
            isVisible = !chatMessage.alreadyFavorited
            // Edits the view's existing layout params in place. Both branches set all four
            // margins, so a recycled row never keeps the margin from a previous message.
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val hasText = !chatMessage.message?.text.isNullOrEmpty()
            // With text the icon gets a ten-spacing end margin; with no text the margin is zero.
            when {
                hasText -> {
                    marginLayoutParams.setMargins(
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.chat_spacings_ten),
                        0
                    )
                }
                else -> {
                    marginLayoutParams.setMargins(0, 0, 0, 0)
                }
            }
        }

        // The count replaces the icon once the message is favorited, so exactly one of the two
        // views is visible.
        textViewFavorited.apply {
            text = chatMessage.totalReactions.toString()
            isVisible = chatMessage.alreadyFavorited
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            val hasText = !chatMessage.message?.text.isNullOrEmpty()
            when {
                hasText -> {
                    marginLayoutParams.setMargins(
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.chat_spacings_ten),
                        0
                    )
                }
                else -> {
                    marginLayoutParams.setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Passes the tapped view itself, which is either the favorite icon or the count, since
        // only those two register this click handler.
        listener?.onClickChat(view, bindingAdapterPosition)
    }

    override fun onLongClick(view: View?): Boolean {
        listener?.onLongClickChat(view, bindingAdapterPosition)
        // Returning true marks the long press as handled, so Android does not follow it with a
        // normal click on the same view.
        return true
    }
}
