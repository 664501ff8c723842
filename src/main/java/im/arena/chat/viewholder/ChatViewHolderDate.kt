/*
 * Date separator row: bind formats createdAt, taken by Date as epoch milliseconds, as day, short
 * month and year.
 */
package im.arena.chat.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import im.arena.chat.R
import im.arena.commons.formatByPattern
import im.arena.realtimedata.model.ChatMessage
import java.util.Date

/**
 * Row that opens a day: shows the day of createdAt.
 */
class ChatViewHolderDate(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so bind only sets text.
     */
    private val textViewDate: MaterialTextView = itemView.findViewById(R.id.view_holder_chat_date_text_view_date)

    fun bind(chatMessage: ChatMessage) {
        textViewDate.text = Date(chatMessage.createdAt).formatByPattern("dd MMM yyyy")
    }
}
