/*
 * Bundles a poll list with a reactions list into one Pair, the input type MergeMyVotesIntoPolls
 * takes.
 */
package im.arena.chat.viewmodel

import im.arena.realtimedata.model.Poll
import im.arena.realtimedata.model.Reactions

import io.reactivex.rxjava3.functions.BiFunction

import kotlin.Pair

internal object PollReactionsPairing : BiFunction<List<Poll>, List<Reactions>, Pair<List<Poll>, List<Reactions>>> {
    /**
     * Order is kept, with polls first.
     */
    override fun apply(pollChatList: List<Poll>, reactionsList: List<Reactions>) =
        Pair(pollChatList, reactionsList)
}
