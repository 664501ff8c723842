/*
 * Turns one chat room's realtime data into screen rows and status, each outcome also reported as
 * an event. loadRecentMessages keeps one live stream that republishes all rows from oldestKey to
 * the newest, loadPreviousMessages moves oldestKey back a page, and shownRows reads the same
 * boundary, so all three agree on what is shown. start opens the room-wide streams and stop closes
 * them with the recent stream; one-shot calls last until onCleared. The room comes from the
 * companion's writeKey and channel, which must be set first.
 */
package im.arena.chat.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import im.arena.analytics.Analytics
import im.arena.chat.model.AnalyticsKey
import im.arena.chat.model.Events
import im.arena.commons.MutableSingleLiveData
import im.arena.commons.ViewData
import im.arena.commons.formatByPattern
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.ChatMessageType
import im.arena.realtimedata.model.ChatRoom
import im.arena.realtimedata.model.ExternalUser
import im.arena.realtimedata.model.Poll
import im.arena.realtimedata.model.Reactions
import im.arena.realtimedata.model.User
import im.arena.realtimedata.model.UsersOnline
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date

/**
 * Every call goes to RealTimeData and posts LOADING, then SUCCESS or ERROR, on its LiveData, with
 * the matching Events value on the shared events. Answers arrive on the main thread.
 */
class ChatViewModel : ViewModel(), LifecycleObserver {

    val liveDataCached = MutableLiveData<ViewData<ChatRoom>>()
    val liveDataRegisterUser = MutableLiveData<ViewData<Unit>>()
    val liveDataRegisterAnonymous = MutableLiveData<ViewData<Unit>>()
    val liveDataRegisterSso = MutableLiveData<ViewData<Unit>>()
    val liveDataLogout = MutableLiveData<ViewData<Unit>>()
    val liveDataStreamingMessages = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataLoadPreviousStreamingMessages = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataSendMessages = MutableLiveData<ViewData<ChatMessage>>()
    val liveDataSendReactions = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataDeleteReactions = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataRealtimeReactionsMessages = MutableLiveData<ViewData<Reactions>>()
    val liveDataReactionsMessages = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataVotePoll = MutableLiveData<ViewData<Pair<Triple<String?, Int, Boolean>, List<ChatMessage>>>>()
    val liveDataPollsUpdate = MutableLiveData<ViewData<List<ChatMessage>>>()
    val liveDataUsersOnline = MutableLiveData<ViewData<UsersOnline>>()

    /**
     * One-shot requests, disposed only in onCleared.
     */
    private val calls = CompositeDisposable()
    /**
     * Streams opened by start; stop clears this set without disposing it, so a later start can
     * fill it again.
     */
    private val realtime = CompositeDisposable()
    /**
     * Held apart so loadRecentMessages can replace it alone; whether it is null also decides if
     * start's poll stream pushes anything.
     */
    private var recentMessages: Disposable? = null
    /** The key of the oldest row shown; the rows from it to the newest are the shown ones. */
    private var oldestKey: String? = null
    /**
     * Turned off again by the first sign-in that succeeds after it was set.
     */
    private var changedUser = false

    fun start() {
        // cache() lets the three streams below share one room result instead of each requesting
        // it.
        val room = room().cache()
        // Reactions with the current user's id are dropped. skip(1) drops the first poll list
        // emitted, so only later changes count, and each change rebuilds the shown rows in turn
        // through concatMapSingle.
        realtime.addAll(
            room.flatMapObservable(RealTimeData::usersOnline)
                .post(liveDataUsersOnline, Events.USERS_ONLINE_SUCCESS, Events.USERS_ONLINE_ERROR),
            room.flatMapObservable(RealTimeData::reactions)
                .filter { it.userId != RealTimeData.currentUser?.id }
                .post(liveDataRealtimeReactionsMessages, Events.LOAD_FIREBASE_REACTIONS_SUCCESS, Events.LOAD_FIREBASE_REACTIONS_ERROR),
            room.flatMapObservable { RealTimeData.polls(it).skip(1) }
                .filter { recentMessages != null }
                .concatMapSingle { shownRows() }
                .post(liveDataPollsUpdate, Events.POLLS_UPDATED_SUCCESS, Events.POLLS_UPDATED_ERROR)
        )
        liveDataEvents.value = Events.START_STREAMING
    }

    fun stop() {
        realtime.clear()
        recentMessages?.dispose()
        // With no recent stream, a later start pushes no poll updates until loadRecentMessages
        // runs again.
        recentMessages = null
        liveDataEvents.value = Events.STOP_STREAMING
    }

    override fun onCleared() {
        calls.dispose()
        realtime.dispose()
        recentMessages?.dispose()
    }

    fun loadCached() = room().post(liveDataCached, Events.CACHED_API_SUCCESS, Events.CACHED_API_ERROR)

    /**
     * With no events given, only liveDataRegisterUser changes; a pending change of user is still
     * reported.
     */
    fun alreadyLogged() = RealTimeData.refreshUser().signedIn(liveDataRegisterUser, null, null)

    fun registerUser(nickname: String) = RealTimeData.registerUser(nickname)
        .signedIn(liveDataRegisterUser, Events.REGISTERED_SUCCESS, Events.REGISTERED_FAILED)

    fun registerAnonymous() = RealTimeData.registerAnonymous()
        .signedIn(liveDataRegisterAnonymous, Events.REGISTERED_ANONYMOUS_SUCCESS, Events.REGISTERED_ANONYMOUS_FAILED)

    /**
     * defer reads externalUser at subscribe time, and if it was never set checkNotNull makes the
     * call end in ERROR.
     */
    fun registerSso() = Single.defer { RealTimeData.registerSso(checkNotNull(externalUser)) }
        .signedIn(liveDataRegisterSso, Events.REGISTERED_SSO_SUCCESS, Events.REGISTERED_SSO_FAILED)

    /**
     * The Completable becomes a Single of Unit so it can go through post; a failure posts ERROR
     * and no event.
     */
    fun logout() = RealTimeData.logout().toSingleDefault(Unit).post(liveDataLogout, Events.LOGOUT, null)

    /** A sign-in that follows this call is reported as a change of user. */
    fun setChangedUser(changedUser: Boolean) {
        this.changedUser = changedUser
    }

    private fun Single<User>.signedIn(liveData: MutableLiveData<ViewData<Unit>>, success: Events?, error: Events?) =
        doOnSuccess {
            // Runs before post sees the success, so CHANGE_USER is set on the events ahead of the
            // success event.
            if (changedUser) {
                changedUser = false
                liveDataEvents.value = Events.CHANGE_USER
            }
        }.map { }.post(liveData, success, error)

    /** The newest page, then the shown rows again each time a message or a poll is added. */
    fun loadRecentMessages() {
        // Only one recent stream exists at a time; clearing oldestKey makes its first list the
        // newest page.
        recentMessages?.dispose()
        oldestKey = null
        // combineLatest re-emits the last message list whenever the poll count changes, so an
        // added poll rebuilds the rows with no new message; concatMapSingle builds each list in
        // order.
        recentMessages = room()
            .flatMapObservable { room ->
                Observable.combineLatest(RealTimeData.messages(room), RealTimeData.polls(room).map { it.size }.distinctUntilChanged()) { messages, _ -> messages }
                    .concatMapSingle { rows(room, it, RecentMessagesWithPollsPairing) }
            }
            .map { rows ->
                val start = oldestKey?.let { key -> rows.indexOfFirst { it.key == key } }?.takeIf { it >= 0 }
                    ?: pageStart(rows, rows.size)
                // start keeps the same oldest row across emissions, so new messages only lengthen
                // the list; with no key, or a key no longer found, it falls back to the last page.
                // An empty list gives start 0 and leaves oldestKey null.
                oldestKey = rows.getOrNull(start)?.key
                rows.subList(start, rows.size)
            }
            .post(liveDataStreamingMessages, Events.LOAD_RECENTS_SUCCESS, Events.LOAD_RECENTS_ERROR)
    }

    /** The page before the oldest row shown; empty when none is left. */
    fun loadPreviousMessages() = allRows(ChatMessagesWithPollsPairing)
        .map { rows ->
            val end = rows.indexOfFirst { it.key == oldestKey }.coerceAtLeast(0)
            // A key not found gives -1, raised to 0, so the page comes out empty and oldestKey
            // stays as it was.
            val start = pageStart(rows, end)
            // Moving oldestKey back also widens the live recent stream and shownRows, whose next
            // lists then begin at this page.
            if (end > 0) oldestKey = rows[start].key
            rows.subList(start, end)
        }
        .post(liveDataLoadPreviousStreamingMessages, Events.LOAD_PREVIOUS_SUCCESS, Events.LOAD_PREVIOUS_ERROR)

    fun sendMessage(text: String, mediaUrl: String?, isGif: Boolean) =
        send(null, text, mediaUrl, isGif) { Analytics.instance().track(AnalyticsKey.MESSAGE_PUBLISHED.value) }

    fun sendReplyMessage(text: String, replyKey: String, mediaUrl: String?, isGif: Boolean) =
        send(replyKey, text, mediaUrl, isGif, ReplyMessagePublishedAnalytics::accept)

    /**
     * Sent messages are typed with no favorited keys, so they post as not reacted to.
     */
    private fun send(replyKey: String?, text: String, mediaUrl: String?, isGif: Boolean, track: (ChatMessage) -> Unit) = room()
        .flatMap { RealTimeData.sendMessage(it, text, mediaUrl, isGif, replyKey) }
        .doOnSuccess(track)
        .map { typed(it, RealTimeData.currentUser?.id, emptySet()) }
        .post(liveDataSendMessages, Events.SEND_MESSAGE_SUCCESS, Events.SEND_MESSAGE_FAILED)

    fun sendReaction(key: String, list: List<ChatMessage>) {
        // The changed list is posted as the LOADING value and again on SUCCESS, while ERROR is
        // posted with no list given. E.g. a row with 3 reactions shows 4, marked as favorited.
        val changed = list.map { if (it.key == key) it.copy(alreadyFavorited = true, totalReactions = it.totalReactions + 1) else it }
        room().flatMap { RealTimeData.sendReaction(it, key) }
            .doOnSuccess(SendReactionTracking)
            .map { changed }
            .post(liveDataSendReactions, Events.SEND_REACTIONS_SUCCESS, Events.SEND_REACTIONS_ERROR, changed)
    }

    fun deleteReaction(key: String, list: List<ChatMessage>) {
        // Mirror of sendReaction: the matching row loses its mark and one from its count, 3
        // becoming 2.
        val changed = list.map { if (it.key == key) it.copy(alreadyFavorited = false, totalReactions = it.totalReactions - 1) else it }
        room().flatMap { RealTimeData.deleteReaction(it, key) }
            .doOnSuccess(DeleteReactionTracking)
            .map { changed }
            .post(liveDataDeleteReactions, Events.DELETE_REACTIONS_SUCCESS, Events.DELETE_REACTIONS_ERROR, changed)
    }

    /** [list] with each row's reactions as the server has them now. */
    fun loadMyReactionsFromSocket(list: List<ChatMessage>) = shownRows()
        .map { rows ->
            val fresh = rows.associateBy { it.key }
            // Rows of list that are not among the shown rows come back unchanged.
            list.map { row ->
                fresh[row.key]?.let { row.copy(alreadyFavorited = it.alreadyFavorited, totalReactions = it.totalReactions) } ?: row
            }
        }
        .post(liveDataReactionsMessages, Events.LOAD_MY_REACTIONS_SUCCESS, Events.LOAD_MY_REACTIONS_ERROR)

    /**
     * A null pollId is sent as an empty string; the posted value pairs the vote, flagged true,
     * with the rows rebuilt after it.
     */
    fun votePoll(pollId: String?, index: Int) = room()
        .flatMap { RealTimeData.votePoll(it, pollId.orEmpty(), index) }
        .flatMap { shownRows() }
        .map { Pair(Triple(pollId, index, true), it) }
        .post(liveDataVotePoll, Events.VOTE_POLL_SUCCESS, Events.VOTE_POLL_FAILED)

    private fun room() = RealTimeData.chatRoom(writeKey, channel)

    /** The rows from the oldest shown to the newest, as the server has them now. */
    private fun shownRows(): Single<List<ChatMessage>> = allRows(RecentMessagesWithPollsPairing)
        .map { rows -> rows.subList(rows.indexOfFirst { it.key == oldestKey }.coerceAtLeast(0), rows.size) }

    /**
     * firstOrError takes only the current message list, so the result is one snapshot, not a
     * stream; a stream that ends empty gives ERROR.
     */
    private fun allRows(pairing: BiFunction<List<ChatMessage>, List<Poll>, Pair<List<ChatMessage>, List<Poll>>>) = room()
        .flatMap { room -> RealTimeData.messages(room).firstOrError().flatMap { rows(room, it, pairing) } }

    /**
     * All rows of the room in time order: each message typed by sender and reply, polls with the
     * current user's votes as POLL rows, and a DATE row before the first row of each day.
     */
    private fun rows(
        room: ChatRoom,
        messages: List<ChatMessage>,
        pairing: BiFunction<List<ChatMessage>, List<Poll>, Pair<List<ChatMessage>, List<Poll>>>
    ): Single<List<ChatMessage>> =
        Single.zip(RealTimeData.polls(room).firstOrError(), RealTimeData.myReactions(room), PollReactionsPairing).map { pollsAndMine ->
            val (chat, pollList) = pairing.apply(messages, MergeMyVotesIntoPolls.apply(pollsAndMine))
            val me = RealTimeData.currentUser?.id
            // Ids of the items the current user has reacted to; typed marks a message favorited
            // when its key is among them.
            val favorited = pollsAndMine.second.mapTo(HashSet()) { it.itemId }
            val all = chat.map { typed(it, me, favorited) } +
                pollList.map { ChatMessage(key = it._id, createdAt = it.createdAt, poll = it, chatMessageType = ChatMessageType.POLL) }
            // A DATE row's key is date- plus the day in yyyyMMdd form, so it stays the same across
            // rebuilds and can serve as oldestKey; it takes the createdAt of the row it precedes.
            var day: String? = null
            all.sortedBy { it.createdAt }.flatMap { row ->
                val rowDay = Date(row.createdAt).formatByPattern(DAY)
                if (rowDay == day) listOf(row) else {
                    day = rowDay
                    listOf(ChatMessage(key = "date-$rowDay", createdAt = row.createdAt, chatMessageType = ChatMessageType.DATE), row)
                }
            }
        }

    private fun typed(message: ChatMessage, me: String?, favorited: Set<String?>): ChatMessage {
        // With no current user, every message is typed as received.
        val own = me != null && message.sender?.id == me
        val reply = message.replyMessage != null
        return message.copy(
            alreadyFavorited = message.key in favorited,
            chatMessageType = when {
                own && reply -> ChatMessageType.SENDER_REPLY
                own -> ChatMessageType.SENDER
                reply -> ChatMessageType.RECEIVED_REPLY
                else -> ChatMessageType.RECEIVED
            }
        )
    }

    /** Where the page of [PAGE_SIZE] rows ending before [end] starts, with its day's DATE row. */
    private fun pageStart(rows: List<ChatMessage>, end: Int): Int {
        var start = end
        var count = 0
        // Counts back PAGE_SIZE message rows, or to the start of the list; DATE rows are passed
        // without counting.
        while (start > 0 && count < PAGE_SIZE) {
            start--
            if (rows[start].chatMessageType != ChatMessageType.DATE) count++
        }
        // A DATE row just above the first message joins the page. E.g. a DATE row and then 20
        // messages, end 21: the loop stops at 1 and 0 is returned.
        return if (start > 0 && rows[start - 1].chatMessageType == ChatMessageType.DATE) start - 1 else start
    }

    private fun <T : Any> Single<T>.post(liveData: MutableLiveData<ViewData<T>>, success: Events?, error: Events?, loading: T? = null) {
        calls.add(toObservable().post(liveData, success, error, loading))
    }

    private fun <T : Any> Observable<T>.post(
        liveData: MutableLiveData<ViewData<T>>,
        success: Events?,
        error: Events?,
        loading: T? = null
    ): Disposable {
        // LOADING is set before subscribing, carrying the optional loading value, such as an
        // optimistic reaction list.
        liveData.value = ViewData(ViewData.Status.LOADING, loading)
        // An error ends the subscription, so a live stream such as the recent messages stays
        // stopped until opened again.
        return observeOn(AndroidSchedulers.mainThread()).subscribe({
            liveData.value = ViewData(ViewData.Status.SUCCESS, it)
            success?.let { event -> liveDataEvents.value = event }
        }, {
            liveData.value = ViewData(ViewData.Status.ERROR)
            error?.let { event -> liveDataEvents.value = event }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val DAY = "yyyyMMdd"

        /**
         * Empty until the host configures the chat; room() uses them as they are at each call.
         */
        var writeKey = ""
        var channel = ""
        /**
         * In the companion, so it outlives each view model and every instance posts to the same
         * one.
         */
        val liveDataEvents = MutableSingleLiveData<Events>()
        private var externalUser: ExternalUser? = null

        fun externalUser(externalUser: ExternalUser) {
            this.externalUser = externalUser
        }

        /** A named user, registered or signed in through SSO, is signed in; an anonymous one is not. */
        fun isLogged() = RealTimeData.currentUser?.anonymous == false

        /**
         * True once an external user was given, whether or not registerSso has succeeded.
         */
        fun isLoggedSso() = externalUser != null

        fun currentUser(): User? = RealTimeData.currentUser
    }
}
