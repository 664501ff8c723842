// Stand-in for the maker's realtime chat SDK (not available here): the kinds of chat rows.
package im.arena.realtimedata.model

enum class ChatMessageType(val type: Int) {
    DATE(0),
    POLL(1),
    SENDER(2),
    SENDER_REPLY(3),
    RECEIVED(4),
    RECEIVED_REPLY(5)
}
