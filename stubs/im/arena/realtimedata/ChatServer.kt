// Stand-in for the maker's realtime chat server (not available here): keeps rooms, users, messages,
// reactions, poll votes and who is in each room in memory, and computes every answer from them.
// Its RxJava subjects emit when the stored data changes. Besides what RealTimeData calls for the
// signed-in user, it has what another user or a moderator does on the real server (post, publish a
// poll, vote, react, join), which tests and the example host use to put data in.
package im.arena.realtimedata

import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.ChatRoom
import im.arena.realtimedata.model.Media
import im.arena.realtimedata.model.Message
import im.arena.realtimedata.model.Option
import im.arena.realtimedata.model.Poll
import im.arena.realtimedata.model.Reactions
import im.arena.realtimedata.model.Sender
import im.arena.realtimedata.model.User
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

object ChatServer {
    const val MAX_MESSAGE_LENGTH = 1000
    private const val REACTION = "love"

    private class Room(val chatRoom: ChatRoom) {
        val messages = mutableListOf<ChatMessage>()
        val polls = mutableListOf<Poll>()
        val reactions = mutableListOf<Reactions>()
        val messagesChanged: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)
        val pollsChanged: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)
        val reactionsChanged: PublishSubject<Reactions> = PublishSubject.create()
        val present: BehaviorSubject<Set<String>> = BehaviorSubject.createDefault(emptySet())
    }

    private val rooms = mutableMapOf<Pair<String, String>, Room>()
    private val users = mutableMapOf<String, User>()
    private var lastId = 0L

    private fun nextId() = (++lastId).toString()

    private fun room(chatRoom: ChatRoom) = rooms.getValue(chatRoom.writeKey to chatRoom.channel)

    /** The room of a write key and channel, opened on first use; a blank key or channel has none. */
    fun room(writeKey: String, channel: String): ChatRoom {
        require(writeKey.isNotBlank() && channel.isNotBlank()) { "No chat room for a blank key or channel." }
        return rooms.getOrPut(writeKey to channel) { Room(ChatRoom(nextId(), writeKey, channel)) }.chatRoom
    }

    /** Registers a user, or returns the one already registered under [id]. */
    fun register(name: String, image: String? = null, anonymous: Boolean = false, id: String = nextId()): User {
        require(anonymous || name.isNotBlank()) { "A nickname is required." }
        return users.getOrPut(id) { User(id, name, image, anonymous) }
    }

    fun user(id: String): User = users[id] ?: throw NoSuchElementException("Unknown user $id.")

    /**
     * Stores a message of [user]. With [notify] false the caller announces it with
     * [messagesChanged] once it has its answer.
     */
    fun post(
        chatRoom: ChatRoom,
        user: User,
        text: String?,
        media: Media? = null,
        replyKey: String? = null,
        createdAt: Long = System.currentTimeMillis(),
        notify: Boolean = true
    ): ChatMessage {
        require(text.orEmpty().length <= MAX_MESSAGE_LENGTH) { "A message is at most $MAX_MESSAGE_LENGTH characters." }
        require(!text.isNullOrBlank() || media != null) { "A message needs a text or a media." }
        val room = room(chatRoom)
        val author = user(user.id)
        val replied = replyKey?.let { key -> room.messages.first { it.key == key } }
        val message = ChatMessage(
            key = nextId(),
            sender = Sender(author.id, author.name, author.image),
            message = Message(text, media),
            createdAt = createdAt,
            replyMessage = replied
        )
        room.messages.add(message)
        room.messages.sortBy { it.createdAt }
        if (notify) messagesChanged(chatRoom)
        return message
    }

    fun messagesChanged(chatRoom: ChatRoom) = room(chatRoom).messagesChanged.onNext(Unit)

    fun publishPoll(chatRoom: ChatRoom, question: String, options: List<String>, createdAt: Long = System.currentTimeMillis()): Poll {
        val poll = Poll(nextId(), question, 0, options.map { Option(it, 0) }, createdAt)
        with(room(chatRoom)) {
            polls.add(poll)
            pollsChanged.onNext(Unit)
        }
        return poll
    }

    /** The user's vote replaces any earlier vote of theirs on the poll. */
    fun vote(chatRoom: ChatRoom, user: User, pollId: String, index: Int): Reactions = with(room(chatRoom)) {
        val poll = polls.first { it._id == pollId }
        require(index in poll.options.indices) { "Poll $pollId has no option $index." }
        reactions.removeAll { it.itemId == pollId && it.userId == user.id }
        Reactions(pollId, index.toString(), user(user.id).id).also {
            reactions.add(it)
            pollsChanged.onNext(Unit)
        }
    }

    fun react(chatRoom: ChatRoom, user: User, key: String): Reactions = with(room(chatRoom)) {
        require(messages.any { it.key == key }) { "Unknown message $key." }
        reactions.find { it.itemId == key && it.userId == user.id }
            ?: Reactions(key, REACTION, user(user.id).id).also {
                reactions.add(it)
                reactionsChanged.onNext(it)
            }
    }

    fun unreact(chatRoom: ChatRoom, user: User, key: String): Reactions = with(room(chatRoom)) {
        reactions.first { it.itemId == key && it.userId == user.id }.also {
            reactions.remove(it)
            reactionsChanged.onNext(it)
        }
    }

    fun join(chatRoom: ChatRoom, connection: String) = with(room(chatRoom).present) { onNext(value!! + connection) }

    fun leave(chatRoom: ChatRoom, connection: String) = with(room(chatRoom).present) { onNext(value!! - connection) }

    /** The messages in time order, each with its number of reactions. */
    fun messages(chatRoom: ChatRoom): List<ChatMessage> = with(room(chatRoom)) {
        messages.map { message -> message.copy(totalReactions = reactions.count { it.itemId == message.key }) }
    }

    /** The polls, each option with its number of votes. */
    fun polls(chatRoom: ChatRoom): List<Poll> = with(room(chatRoom)) {
        polls.map { poll ->
            val votes = reactions.filter { it.itemId == poll._id }
            val options = poll.options.mapIndexed { index, option ->
                option.copy(total = votes.count { it.reaction == index.toString() })
            }
            poll.copy(total = votes.size, options = options)
        }
    }

    fun reactions(chatRoom: ChatRoom, userId: String?): List<Reactions> = room(chatRoom).reactions.filter { it.userId == userId }

    fun messagesChanges(chatRoom: ChatRoom): BehaviorSubject<Unit> = room(chatRoom).messagesChanged

    fun pollsChanges(chatRoom: ChatRoom): BehaviorSubject<Unit> = room(chatRoom).pollsChanged

    fun reactionsChanges(chatRoom: ChatRoom): PublishSubject<Reactions> = room(chatRoom).reactionsChanged

    fun presence(chatRoom: ChatRoom): BehaviorSubject<Set<String>> = room(chatRoom).present
}
