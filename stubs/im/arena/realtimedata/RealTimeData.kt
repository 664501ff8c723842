// Stand-in for the maker's realtime chat SDK (not available here): the signed-in client's side of
// the in-memory ChatServer, as RxJava streams and single answers.
package im.arena.realtimedata

import android.app.Application
import im.arena.commons.LogLevel
import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.ChatRoom
import im.arena.realtimedata.model.ExternalUser
import im.arena.realtimedata.model.Media
import im.arena.realtimedata.model.Poll
import im.arena.realtimedata.model.Reactions
import im.arena.realtimedata.model.User
import im.arena.realtimedata.model.UsersOnline
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.UUID

object RealTimeData {
    private const val ANONYMOUS = "Anonymous"
    var logLevel = LogLevel.NONE
        private set
    var environment: Environment? = null
        private set

    /** The user this client is signed in as. */
    var currentUser: User? = null
        private set

    private val me get() = checkNotNull(currentUser) { "Not signed in." }

    fun logLevel(logLevel: LogLevel): RealTimeData {
        this.logLevel = logLevel
        return this
    }

    @Suppress("UNUSED_PARAMETER")
    fun configure(application: Application, environment: Environment) {
        this.environment = environment
    }

    fun chatRoom(writeKey: String, channel: String): Single<ChatRoom> =
        Single.fromCallable { ChatServer.room(writeKey, channel) }

    fun registerUser(nickname: String): Single<User> = signIn { ChatServer.register(nickname) }

    fun registerAnonymous(): Single<User> = signIn { ChatServer.register(ANONYMOUS, anonymous = true) }

    fun registerSso(externalUser: ExternalUser): Single<User> =
        signIn { ChatServer.register(externalUser.name, externalUser.image, id = externalUser.id) }

    /** Checks with the server that the user signed in before still exists. */
    fun refreshUser(): Single<User> = signIn { ChatServer.user(me.id) }

    fun logout(): Completable = Completable.fromAction { currentUser = null }

    private fun signIn(register: () -> User): Single<User> = Single.fromCallable(register).doOnSuccess { currentUser = it }

    /** The room's messages now and after each new one. */
    fun messages(chatRoom: ChatRoom): Observable<List<ChatMessage>> =
        ChatServer.messagesChanges(chatRoom).map { ChatServer.messages(chatRoom) }

    /** The room's polls now and after each change. */
    fun polls(chatRoom: ChatRoom): Observable<List<Poll>> =
        ChatServer.pollsChanges(chatRoom).map { ChatServer.polls(chatRoom) }

    /** The current user's reactions and poll votes. */
    fun myReactions(chatRoom: ChatRoom): Single<List<Reactions>> =
        Single.fromCallable { ChatServer.reactions(chatRoom, currentUser?.id) }

    /** Each reaction added or removed in the room from now on. */
    fun reactions(chatRoom: ChatRoom): Observable<Reactions> = ChatServer.reactionsChanges(chatRoom)

    /** This client is in the room while subscribed; emits how many are. */
    fun usersOnline(chatRoom: ChatRoom): Observable<UsersOnline> {
        val connection = UUID.randomUUID().toString()
        return ChatServer.presence(chatRoom).map { UsersOnline(it.size) }
            .doOnSubscribe { ChatServer.join(chatRoom, connection) }
            .doFinally { ChatServer.leave(chatRoom, connection) }
    }

    /** The room's streams hear of the message only after this answer is handed on. */
    fun sendMessage(chatRoom: ChatRoom, text: String, mediaUrl: String?, isGif: Boolean, replyKey: String?): Single<ChatMessage> =
        Single.fromCallable {
            val media = mediaUrl?.let { Media(if (isGif) "gif" else "image", it) }
            ChatServer.post(chatRoom, me, text, media, replyKey, notify = false)
        }.doAfterSuccess { ChatServer.messagesChanged(chatRoom) }

    fun sendReaction(chatRoom: ChatRoom, key: String): Single<Reactions> = Single.fromCallable { ChatServer.react(chatRoom, me, key) }

    fun deleteReaction(chatRoom: ChatRoom, key: String): Single<Reactions> = Single.fromCallable { ChatServer.unreact(chatRoom, me, key) }

    fun votePoll(chatRoom: ChatRoom, pollId: String, index: Int): Single<Reactions> =
        Single.fromCallable { ChatServer.vote(chatRoom, me, pollId, index) }
}
