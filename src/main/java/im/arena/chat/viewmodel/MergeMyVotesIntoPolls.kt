package im.arena.chat.viewmodel

import im.arena.realtimedata.model.Poll
import im.arena.realtimedata.model.Reactions

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

internal object MergeMyVotesIntoPolls : Function<Pair<List<Poll>, List<Reactions>>, List<Poll>> {
    /**
     * Only the first reaction whose itemId matches the poll id is used. Polls without a match pass
     * through unchanged, and list order is kept.
     */
    override fun apply(pair: Pair<List<Poll>, List<Reactions>>): List<Poll> {
        val (allPolls, myVotesList) = pair
        // The user's own reaction on a poll holds the index of the chosen option
        return allPolls.map { poll ->
            myVotesList.find { it.itemId == poll._id }?.let { reactions ->
                poll.copy(selectedOption = reactions.reaction?.toInt())
            } ?: poll
        }
    }

}
