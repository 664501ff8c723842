// Stand-in for the maker's realtime chat SDK (not available here): a row of the chat. Messages come
// from the in-memory ChatServer; the chat types each one and adds poll and date rows.
package im.arena.realtimedata.model

data class ChatMessage(
    val key: String = "",
    val sender: Sender? = null,
    val message: Message? = null,
    val createdAt: Long = 0L,
    val replyMessage: ChatMessage? = null,
    val alreadyFavorited: Boolean = false,
    val totalReactions: Int = 0,
    val poll: Poll? = null,
    val chatMessageType: ChatMessageType = ChatMessageType.RECEIVED
)

data class Sender(val id: String, val displayName: String?, val photoURL: String?)

data class Message(val text: String?, val media: Media? = null)

data class Media(val type: String, val thumbnailUrl: String?, val videoUrl: String? = null)
