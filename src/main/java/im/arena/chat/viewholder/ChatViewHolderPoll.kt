/*
 * Shows a chat message's poll in a PollCard and reports the vote a user casts on it. Each bind
 * pushes the question, the vote total and the options into the card's builder chain, with every
 * option's raw count turned into a percentage of the poll's total. Each bind also records a
 * poll-viewed analytics event. The holder registers itself as the card's callback when it is
 * built, so a vote goes back through onVoted to the adapter listener.
 */
package im.arena.chat.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import im.arena.analytics.Analytics
import im.arena.chat.adapter.ChatAdapter
import im.arena.chat.databinding.ChatViewHolderPollBinding
import im.arena.chat.model.AnalyticsKey
import im.arena.pollcard.PollCallback
import im.arena.pollcard.PollCard
import im.arena.pollcard.PollCardOptions
import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.Option

internal class ChatViewHolderPoll(
    itemView: View,
    private val listener: ChatAdapter.Listener?
) : RecyclerView.ViewHolder(itemView), PollCallback {

    private val binding = ChatViewHolderPollBinding.bind(itemView)
    private val pollCard = binding.viewHolderChatPollCard
        .apply {
            // Registered once per holder rather than per bind, so a recycled holder keeps
            // reporting votes for whichever message it currently shows.
            click(callback = this@ChatViewHolderPoll)
        }

    fun bind(chatMessage: ChatMessage) {
        val poll = chatMessage.poll
        // A message without a poll still binds, as an untitled card with zero votes and an empty
        // option list.
        val totalVotes = poll?.total ?: 0

        pollCard.title(title = poll?.question)
            .totalVote(vote = totalVotes)
            .items(
                options = poll?.options.transformOptionToPollCardOptions(
                    indexVote = poll?.selectedOption,
                    totalVotes = totalVotes.toFloat()
                )
            )
            .build()
        
        // Fires on each bind call, so a row that scrolls out and is bound again counts as another
        // view.
        Analytics.instance().track(AnalyticsKey.POLL_VIEWED.value)
    }

    private fun List<Option>?.transformOptionToPollCardOptions(
        indexVote: Int?, totalVotes: Float
    ): List<PollCardOptions> =
        this?.map { option ->
            val total = if (option.total > 0)
                // Gives a share from 0 to 100: with 3 votes out of 12 this is 3 * 100 / 12 = 25.0.
                // An option with no votes skips the division and gets 0.
                option.total * 100 / totalVotes
            else
                0.0F

            PollCardOptions(
                option = option.name,
                indexVote = indexVote,
                total = total
            )
        } ?: emptyList()

    override fun onVoted(position: Int) {
        // Sends the row's adapter position together with the chosen option's index.
        listener?.onClickPoll(bindingAdapterPosition, position)
    }
}
