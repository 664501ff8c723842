package im.arena.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.arena.chat.R
import im.arena.chat.viewholder.ChatViewHolderDate

/**
 * Nothing hands it data, so it has no rows; date rows come with the messages.
 */
class ChatDateAdapter : RecyclerView.Adapter<ChatViewHolderDate>() {

    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatViewHolderDate(LayoutInflater.from(parent.context).inflate(R.layout.chat_view_holder_date, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolderDate, position: Int) = Unit
}
