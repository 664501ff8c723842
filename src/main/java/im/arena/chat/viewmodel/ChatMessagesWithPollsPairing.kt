/*
 * Joins chat messages and polls into one Pair so they travel downstream as a single value, as an
 * RxJava BiFunction.
 */
package im.arena.chat.viewmodel

import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.Poll

import io.reactivex.rxjava3.functions.BiFunction

import kotlin.Pair

internal object ChatMessagesWithPollsPairing : BiFunction<List<ChatMessage>, List<Poll>, Pair<List<ChatMessage>, List<Poll>>> {
    /**
     * Both lists pass through unchanged.
     */
    override fun apply(chatMessageList: List<ChatMessage>, pollList: List<Poll>) =
        Pair(chatMessageList, pollList)
}
