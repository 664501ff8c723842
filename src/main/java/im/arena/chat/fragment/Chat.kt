/*
 * Runs a live chat screen as a fragment: it builds the message list from three stacked adapters,
 * passes user actions (send, reply, react, vote, log in, load older messages) to ChatViewModel,
 * and draws the ViewModel's LiveData results back into the views. Each onCreateView checks the
 * configuration, registers the ViewModel on the fragment lifecycle, attaches every observer to the
 * view lifecycle and then calls start(); onDestroyView calls stop(). The first load runs
 * loadCached, then liveDataCached, then load(), which picks SSO registration, an existing session
 * or the login dialog. The companion object keeps environment and log level, which configure()
 * reads, and configure() stores the write key and channel that isInitialized() checks before a
 * Chat is created or inflated.
 */
package im.arena.chat.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.graphics.PorterDuff
import android.icu.text.CompactDecimalFormat
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import im.arena.analytics.Analytics
import im.arena.chat.R
import im.arena.chat.adapter.ChatAdapter
import im.arena.chat.adapter.ChatDateAdapter
import im.arena.chat.adapter.ChatLoadMoreAdapter
import im.arena.chat.commons.EndlessRecyclerView
import im.arena.chat.databinding.ChatFragmentBinding
import im.arena.chat.dialog.ChatLoginDialogFragment
import im.arena.chat.dialog.ChatRegisterDialogFragment
import im.arena.chat.model.AnalyticsKey
import im.arena.chat.model.Events
import im.arena.chat.view.ErrorView
import im.arena.chat.view.KeyboardView
import im.arena.chat.viewmodel.ChatViewModel
import im.arena.commons.LogLevel
import im.arena.commons.Logger
import im.arena.commons.MutableSingleLiveData
import im.arena.commons.ViewData
import im.arena.commons.gone
import im.arena.commons.goneViews
import im.arena.commons.hasPermission
import im.arena.commons.isOnline
import im.arena.commons.visible
import im.arena.commons.visibleViews
import im.arena.realtimedata.Environment
import im.arena.realtimedata.RealTimeData
import im.arena.realtimedata.model.ChatMessage
import im.arena.realtimedata.model.ExternalUser
import java.util.Locale

/**
 * One instance is the listener for the list, the login and register dialogs, the error view, the
 * adapter rows and the keyboard input, so each setup call in setupViews and the dialog builders
 * passes this fragment.
 */
@Suppress("TooManyFunctions")
@SuppressLint("NotifyDataSetChanged")
class Chat : Fragment(),
    View.OnClickListener,
    EndlessRecyclerView.Callback,
    ChatLoginDialogFragment.LoginCallBack,
    ChatRegisterDialogFragment.RegisterCallBack,
    ErrorView.Callback,
    ChatAdapter.Listener,
    KeyboardView.InputCallback {

    // region variable(s)
    private val chatDateAdapter = ChatDateAdapter()
    /**
     * Turned on by loadMore and turned off by observePreviousMessages on both success and error,
     * so its paging row only shows while an older page is being fetched.
     */
    private val chatLoadMoreAdapter = ChatLoadMoreAdapter()
    /**
     * Receives this fragment as its Listener, so row clicks, long clicks and poll votes come back
     * to onClickChat, onLongClickChat and onClickPoll; every observer replaces its rows through
     * submitList, and the handlers read currentList to map a clicked position to a message.
     */
    internal val chatAdapter = ChatAdapter(this)
    /**
     * Argument order is display order: the load-more row sits above the date row, which sits above
     * the messages.
     */
    private val concatAdapter = ConcatAdapter(
        chatLoadMoreAdapter,
        chatDateAdapter,
        chatAdapter
    )
    private var alertDialog: AlertDialog? = null
    /**
     * Kept so that the snack's action view, whose click listener is this fragment, can be
     * dismissed from onClick.
     */
    private var snackBar: Snackbar? = null
    /**
     * Set by a long click and read by sendMessage; hiding the reply popup does not clear it, so
     * sendMessage also checks that the popup is visible before sending a reply.
     */
    private var replyChatMessage: ChatMessage? = null

    /**
     * Assigned in onCreateView; every method that touches views assumes it has already been
     * inflated.
     */
    @VisibleForTesting
    internal lateinit var chatFragmentBinding: ChatFragmentBinding
    /**
     * Scoped to the fragment rather than to its view, so it outlives a view being recreated; the
     * observers are added again for each new view.
     */
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * Starts enabled; it only consumes a back press while the reply popup is showing.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled && chatFragmentBinding.chatFragmentPopupReply.root.isVisible) {
                hideReply()
            } else {
                // Disabling first makes the dispatcher skip this callback; without it,
                // activity.onBackPressed would send the press straight back here.
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }
    /**
     * Created on first use in setupViews and reused for every text change in the message field.
     */
    private val onTextChanged by lazy { TextChangedAction(this) }
    // endregion

    // region override function(s)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        chatFragmentBinding = ChatFragmentBinding.inflate(inflater, container, false)
        // Runs before any observer or start(), so a missing configuration throws before the
        // ViewModel does any work.
        isInitialized()
        with(lifecycle) {
            // The ViewModel observes the fragment lifecycle, not the view's; LifecycleRegistry
            // ignores a second addObserver of the same observer, so a recreated view does not
            // register it twice.
            addObserver(chatViewModel)
        }
        // All observers are registered before start(), so values emitted during start are not
        // missed. The owner passed is the view's, so a recreated view does not add a second set.
        chatViewModel.run {
            observeRecentMessages(this, viewLifecycleOwner)
            observePreviousMessages(this, viewLifecycleOwner)
            observeReactionsMessage(this, viewLifecycleOwner)
            observeRealtimeReactionsMessage(this, viewLifecycleOwner)
            observeRealtimePolls(this, viewLifecycleOwner)
            observeLogout(this, viewLifecycleOwner)
            observeRegisterAnonymous(this, viewLifecycleOwner)
            observeRegisterUser(this, viewLifecycleOwner)
            observeRegisterSso(this, viewLifecycleOwner)
            observeCached(this, viewLifecycleOwner)
            observeUsersOnline(this, viewLifecycleOwner)
            observeSendMessages(this, viewLifecycleOwner)
            observeSendReactions(this, viewLifecycleOwner)
            observeDeleteReactions(this, viewLifecycleOwner)
            observePollVote(this, viewLifecycleOwner)

            // Paired with stop() in onDestroyView, so each created view gets exactly one start and
            // one stop.
            start()
        }
        return chatFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters and listeners are wired first, then the profile photo is drawn, then loadCached
        // starts the flow that ends in observeCached and load().
        setupViews()
        updateUserState()
        loadCached()
    }

    override fun onDestroyView() {
        // The callback is also bound to the view lifecycle; removing it here lets the next view's
        // addCallback register it fresh.
        onBackPressedCallback.remove()
        alertDialog?.dismiss()

        chatViewModel.stop()
        super.onDestroyView()
    }

    /**
     * Called by EndlessRecyclerView; shows the paging row and asks for the older page that
     * observePreviousMessages prepends.
     */
    override fun loadMore() {
        chatLoadMoreAdapter.setPaging(true)
        chatViewModel.loadPreviousMessages()
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Example: dy = 12 always hides the online-users popup; dy = -12 hides it only when it is
        // visible and online-count data has arrived; dy = 0 leaves it as it is.
        // onScrollStateChanged shows it again once scrolling is idle.
        if (dy > 0 || (dy < 0 && chatFragmentBinding.chatFragmentPopupUsersOnline.root.isVisible &&
                    chatViewModel.liveDataUsersOnline.value?.data != null)
        ) {
            chatFragmentBinding.chatFragmentPopupUsersOnline.root.gone()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Same data condition as in onScrolled, so the popup never reappears before any online
        // count has been received.
        if (newState == SCROLL_STATE_IDLE && chatViewModel.liveDataUsersOnline.value?.data != null) {
            chatFragmentBinding.chatFragmentPopupUsersOnline.root.visible()
        }
    }

    /**
     * getOrNull drops a stale or out-of-range position; both calls receive the whole current list,
     * and the observers of liveDataSendReactions and liveDataDeleteReactions submit the list they
     * carry.
     */
    override fun onClickChat(view: View?, position: Int) {
        // reaction
        if (view?.id == R.id.view_holder_chat_received_image_view_favorite ||
            view?.id == R.id.view_holder_chat_received_reply_image_view_favorite
        ) {
            // add reaction
            chatAdapter.currentList.getOrNull(position)?.run {
                chatViewModel.sendReaction(key, chatAdapter.currentList)
            }
        } else if (view?.id == R.id.view_holder_chat_received_text_view_favorited ||
            view?.id == R.id.view_holder_chat_received_reply_text_view_favorited
        ) {
            // remove reaction
            chatAdapter.currentList.getOrNull(position)?.run {
                chatViewModel.deleteReaction(key, chatAdapter.currentList)
            }
        }
    }

    override fun onLongClickChat(view: View?, position: Int) {
        // An out-of-range position stores null and still shows the popup with a null name and
        // text; hiding first when it is already open lets a second long click replace the quoted
        // message.
        replyChatMessage = chatAdapter.currentList.getOrNull(position)
        if (chatFragmentBinding.chatFragmentPopupReply.root.isVisible) {
            hideReply()
        }
        showReply(replyChatMessage?.sender?.displayName, replyChatMessage?.message?.text)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.chat_popup_login_text_view_login -> {
                chatViewModel.setChangedUser(true)
                showDialogLogin()
            }
            R.id.chat_popup_reply_image_view_close -> hideReply()
            R.id.chat_view_snack_text_view_action -> snackBar?.dismiss()
            R.id.chat_popup_login_text_view_logout -> logout()
            R.id.chat_fragment_profile -> managerPopupMenu()
            // Example: when logged in with "hi" typed, the length is 2 and the message is sent;
            // with an empty or null field the length is 0 and the button is disabled; when not
            // logged in, nothing is sent and the login dialog opens with the changed-user flag
            // set.
            R.id.chat_fragment_button_send -> {
                if (ChatViewModel.isLogged()) {
                    if (chatFragmentBinding.chatFragmentEditTextMessage.text?.length ?: 0 > 0) {
                        sendMessage(chatFragmentBinding.chatFragmentEditTextMessage.text.toString(), null)
                    } else {
                        disableButtonSend()
                    }
                } else {
                    chatViewModel.setChangedUser(true)
                    showDialogLogin()
                }
            }
        }
    }

    override fun onClickPoll(position: Int, positionVoted: Int) {
        chatAdapter.currentList.getOrNull(position)?.run {
            // A message without a poll passes a null id; the result is handled in observePollVote.
            chatViewModel.votePoll(poll?._id, positionVoted)
        }
    }

    override fun onInputContent(url: String) {
        // Content inserted from the keyboard is sent together with whatever text is typed, with
        // the url as media and the GIF flag on.
        sendMessage(chatFragmentBinding.chatFragmentEditTextMessage.text.toString(), url, true)
    }

    private fun sendMessage(message: String, mediaUrl: String?, isGif: Boolean = false) {
        val replyMessageKey = replyChatMessage?.key
        // Example: a user long-clicks a message, then closes the popup with its close button;
        // replyChatMessage is still set, but the popup is gone, so a normal message is sent. In
        // both branches the input is cleared afterwards.
        if (chatFragmentBinding.chatFragmentPopupReply.root.isVisible && replyMessageKey != null) {
            sendReplyMessage(message, replyMessageKey, mediaUrl, isGif)
            hideReply()
        } else {
            sendNormalMessage(message, mediaUrl, isGif)
        }
        chatFragmentBinding.chatFragmentEditTextMessage.text?.clear()
    }

    private fun sendNormalMessage(message: String, mediaUrl: String?, isGif: Boolean) {
        chatViewModel.sendMessage(message, mediaUrl, isGif)
    }

    private fun sendReplyMessage(
        message: String,
        replyMessageKey: String,
        mediaUrl: String?,
        isGif: Boolean
    ) {
        chatViewModel.sendReplyMessage(message, replyMessageKey, mediaUrl, isGif)
    }

    override fun onClickRetry() {
        hidePopupLogin()
        // Repeats the cached load, whose result again goes through observeCached.
        chatViewModel.loadCached()
    }

    override fun onClickSso() {
        // Posts on the shared events stream returned by liveDataEvents(), which the host app can
        // observe to start its own SSO flow.
        liveDataEvents().value = Events.SSO_REQUIRED
    }

    override fun onClickRegister() {
        showDialogRegister()
    }

    override fun onRegistered(nickname: String) {
        // Called by the register dialog; the nickname goes to registerUser, and its result arrives
        // through RegisterUserObserver.
        Analytics.instance().track(AnalyticsKey.USER_ADDED_NICKNAME.value)
        hidePopupLogin()
        chatViewModel.registerUser(nickname)
    }

    override fun onNotRegister() {
        // Declining registration only falls back to an anonymous session when no messages are
        // shown; with messages on screen it changes nothing.
        if (chatAdapter.currentList.isEmpty()) {
            hidePopupLogin()
            liveDataEvents().value = Events.USERS_ANONYMOUS
            chatViewModel.registerAnonymous()
        }
    }
    // endregion

    // region private function(s)
    private fun setupViews() {
        // Bound to viewLifecycleOwner, so the dispatcher drops it when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Lets the adapter's rows use the view lifecycle, which ends with this view and not with
        // the fragment.
        chatAdapter.lifecycleOwner = viewLifecycleOwner
        with(chatFragmentBinding.chatFragmentRecyclerView) {
            adapter = concatAdapter
            layoutManager = LinearLayoutManager(context)
            // Registers this fragment for the loadMore and scroll callbacks.
            callback(this@Chat)
        }

        with(chatFragmentBinding) {
            chatFragmentPopupLogin.chatPopupLoginTextViewLogin.setOnClickListener(this@Chat)
            chatFragmentPopupLogin.chatPopupLoginTextViewLogout.setOnClickListener(this@Chat)
            chatFragmentPopupReply.chatPopupReplyImageViewClose.setOnClickListener(this@Chat)
            chatFragmentProfile.setOnClickListener(this@Chat)
            chatFragmentErrorView.callback(this@Chat)
            chatFragmentButtonSend.setOnClickListener(this@Chat)

            chatFragmentEditTextMessage.inputCallback(this@Chat)
            // Typing changes are handled by onTextChanged, created once for this fragment.
            chatFragmentEditTextMessage.doOnTextChanged(onTextChanged)
        }
    }

    @VisibleForTesting
    internal fun updateUserState() {
        // Rebuilds the profile view from the current user's image; with no current user the photo
        // is null.
        chatFragmentBinding.chatFragmentProfile
            .photo(ChatViewModel.currentUser()?.image)
            .build()
    }

    private fun showErrorCached() {
        with(chatFragmentBinding) {
            chatFragmentProgressContent.hide()
            chatFragmentRecyclerView.gone()
            chatFragmentGroupSendMessage.gone()
            with(chatFragmentErrorView) {
                // Example: when the device is online the error view shows GENERIC, when offline it
                // shows CONNECTION; the list and the send controls are hidden in both cases.
                status(if (context.isOnline()) ErrorView.Status.GENERIC else ErrorView.Status.CONNECTION)
                build()
                visible()
            }
        }
    }

    @VisibleForTesting
    internal fun showLoadingChat() {
        with(chatFragmentBinding) {
            chatFragmentProgressContent.show()
            chatFragmentRecyclerView.gone()
            chatFragmentErrorView.gone()
            chatFragmentGroupSendMessage.gone()
        }
    }

    private fun showSuccessChat(chatList: List<ChatMessage>) {
        with(chatFragmentBinding) {
            chatFragmentProgressContent.hide()
            chatFragmentErrorView.gone()
            chatFragmentEmptyStateView.gone()
            chatFragmentRecyclerView.visible()
            // Showing the send group and scrolling happen in the commit callback, so they run only
            // after the adapter holds the new list; callers pass only non-empty lists, since an
            // empty one would scroll to -1.
            chatAdapter.submitList(chatList) {
                chatFragmentGroupSendMessage.visible()
                chatFragmentRecyclerView.scrollToPosition(chatList.size - 1)
            }
        }
    }

    private fun showSuccessEmptyState() {
        with(chatFragmentBinding) {
            chatFragmentProgressContent.hide()
            chatFragmentErrorView.gone()
            chatFragmentRecyclerView.gone()
            // The send controls stay visible with no messages, so the first message can still be
            // written.
            chatFragmentGroupSendMessage.visible()
            chatFragmentEmptyStateView.visible()
        }
    }

    private fun showDialogRegister() {
        hidePopupLogin()

        // The listener is set on the dialog class before newInstance, and the dialog is shown in
        // the child fragment manager, so it belongs to this fragment.
        ChatRegisterDialogFragment
            .listener(this)
            .newInstance()
            .apply {
                show(this@Chat.childFragmentManager)
            }
    }

    private fun showDialogLogin() {
        hidePopupLogin()

        ChatLoginDialogFragment
            .listener(this)
            .newInstance()
            .apply {
                show(this@Chat.childFragmentManager)
            }
    }

    private fun logout() {
        hidePopupLogin()
        // The result arrives through LogoutObserver.
        chatViewModel.logout()
    }

    private fun registerUserSso() {
        hidePopupLogin()
        // Called from load() when the SSO check passes; the result arrives through
        // RegisterSsoObserver.
        chatViewModel.registerSso()
    }

    private fun managerPopupMenu() {
        // Toggles the login popup on each tap of the profile view.
        if (chatFragmentBinding.chatFragmentPopupLogin.root.isVisible) {
            hidePopupLogin()
        } else {
            showPopupLogin()
        }
    }

    @VisibleForTesting
    internal fun hidePopupLogin() {
        chatFragmentBinding.chatFragmentPopupLogin.root.gone()
    }

    @VisibleForTesting
    internal fun hideUserOnline() {
        chatFragmentBinding.chatFragmentPopupUsersOnline.root.gone()
    }

    @VisibleForTesting
    internal fun showUserOnline() {
        chatFragmentBinding.chatFragmentPopupUsersOnline.root.visible()
    }

    private fun hideReply() {
        chatFragmentBinding.chatFragmentPopupReply.root.gone()
    }

    private fun showReply(displayName: String?, message: String?) {
        // The template receives the sender's display name, which may be null.
        chatFragmentBinding.chatFragmentPopupReply.chatPopupReplyTextViewReplied.text =
            getString(R.string.chat_fragment_popup_reply_text_view_replied, displayName)
        chatFragmentBinding.chatFragmentPopupReply.chatPopupReplyTextViewMessage.text = message
        chatFragmentBinding.chatFragmentPopupReply.root.visible()
    }

    @SuppressLint("StringFormatInvalid")
    private fun showPopupLogin() {
        with(chatFragmentBinding.chatFragmentPopupLogin) {
            this.root.visible()
            // When logged in, the login button is hidden and the "logged as" label, divider and
            // logout are shown, with an empty name when the user has none; otherwise the reverse.
            // view?.run skips these changes when the fragment has no view.
            if (ChatViewModel.isLogged()) {
                chatPopupLoginTextViewLogin.gone()
                chatPopupLoginTextViewLoggedAs.text = getString(
                    R.string.chat_fragment_popup_logged,
                    ChatViewModel.currentUser()?.name ?: ""
                )

                view?.run {
                    visibleViews(
                        chatPopupLoginViewDivider,
                        chatPopupLoginTextViewLoggedAs,
                        chatPopupLoginTextViewLogout)
                }
            } else {
                view?.run {
                    goneViews(
                        chatPopupLoginViewDivider,
                        chatPopupLoginTextViewLoggedAs,
                        chatPopupLoginTextViewLogout)
                }
                chatPopupLoginTextViewLogin.visible()
            }
        }
    }

    @VisibleForTesting
    internal fun disableButtonSend() {
        with(chatFragmentBinding.chatFragmentButtonSend) {
            // With isClickable false, taps no longer reach onClick; the 0.2 alpha and gray filter
            // show the disabled state.
            isClickable = false
            alpha = 0.2f
            setColorFilter(ContextCompat.getColor(context, R.color.chat_gray), PorterDuff.Mode.MULTIPLY)
        }
    }

    @VisibleForTesting
    internal fun enableButtonSend() {
        // Reverses disableButtonSend: clicks are accepted again, with full alpha and the blue
        // filter.
        with(chatFragmentBinding.chatFragmentButtonSend) {
            isClickable = true
            alpha = 1f
            setColorFilter(ContextCompat.getColor(context, R.color.chat_curios_blue), PorterDuff.Mode.MULTIPLY)
        }
    }

    private fun observeCached(chatViewModel: ChatViewModel, viewLifecycleOwner: LifecycleOwner) {
        with(chatViewModel) {
            liveDataCached.observe(viewLifecycleOwner) {
                // SUCCESS hands off to load() to choose the login path; LOADING and ERROR only
                // change which view is shown.
                when (it.status) {
                    ViewData.Status.SUCCESS -> load()
                    ViewData.Status.LOADING -> showLoadingChat()
                    ViewData.Status.ERROR -> showErrorCached()
                    else -> { /* Ignored */ }
                }
            }
        }
    }

    private fun observeRegisterAnonymous(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataRegisterAnonymous.observe(viewLifecycleOwner, RegisterAnonymousObserver(this@Chat))
        }
    }

    private fun observeRegisterUser(chatViewModel: ChatViewModel, viewLifecycleOwner: LifecycleOwner) {
        with(chatViewModel) {
            liveDataRegisterUser.observe(viewLifecycleOwner, RegisterUserObserver(this@Chat))
        }
    }

    private fun observeRegisterSso(chatViewModel: ChatViewModel, viewLifecycleOwner: LifecycleOwner) {
        with(chatViewModel) {
            liveDataRegisterSso.observe(viewLifecycleOwner, RegisterSsoObserver(this@Chat))
        }
    }

    private fun observeSendMessages(chatViewModel: ChatViewModel, viewLifecycleOwner: LifecycleOwner) {
        with(chatViewModel) {
            liveDataSendMessages.observe(viewLifecycleOwner, SendMessagesObserver(this@Chat))
        }
    }

    private fun observeSendReactions(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataSendReactions.observe(viewLifecycleOwner) {
                when (it.status) {
                    // The list carried with LOADING is shown at once; ERROR leaves the shown list
                    // as it is.
                    ViewData.Status.LOADING -> chatAdapter.submitList(it.data)
                    ViewData.Status.ERROR -> {
                        // nothing to do
                    }
                    else -> { /* Ignored */ }
                }
            }
        }
    }

    private fun observeDeleteReactions(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataDeleteReactions.observe(viewLifecycleOwner) {
                when (it.status) {
                    // Same handling as observeSendReactions: the LOADING list is shown, and ERROR
                    // changes nothing.
                    ViewData.Status.LOADING -> chatAdapter.submitList(it.data)
                    ViewData.Status.ERROR -> {
                        // nothing to do
                    }
                    else -> { /* Ignored */ }
                }
            }
        }
    }

    private fun observePollVote(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataVotePoll.observe(viewLifecycleOwner) {
                val content = it.data
                val chatList = content?.second
                // Null data gives three nulls, so the check below fails and nothing is submitted.
                val (pollId, indexVote, success) = content?.first ?: Triple(null, null, null)
                // The index is looked up in the list shown now, before the new list is submitted.
                // If no poll matches, it is -1, and getOrNull below gives a null option.
                val indexMessage = chatAdapter.currentList.indexOfFirst { chatMessage ->
                    chatMessage.poll?._id == pollId
                }
                if (it.status == ViewData.Status.SUCCESS && success == true && indexVote != null &&
                    pollId != null) {
                    // Example: if poll id p1 is on the message at index 3 and indexVote is 1,
                    // options[1] of that poll goes to PollVoteRunnable, which runs once chatList
                    // is committed; when success is not true, no list is submitted.
                    val chatMessagePoll = chatAdapter.currentList.getOrNull(indexMessage)
                    val pollOption = chatMessagePoll?.poll?.options?.getOrNull(indexVote)
                    val onCommitCallback = PollVoteRunnable(pollId, pollOption)
                    chatAdapter.submitList(chatList, onCommitCallback)
                }
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun observeUsersOnline(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataUsersOnline.observe(viewLifecycleOwner) {
                when (it.status) {
                    ViewData.Status.SUCCESS -> {
                        chatFragmentBinding.chatFragmentPopupUsersOnline.chatPopupOnlineUsersTextViewUsers.apply {
                            // Example: 1500 online users is formatted as "1.5K" in English short
                            // compact style; the plural form is picked from the raw count 1500,
                            // and "1.5K" is put into the text. Null data counts as 0.
                            val usersOnline = it.data?.onlineCount ?: 0
                            val usersOnlineFormatted =
                                CompactDecimalFormat.getInstance(Locale.ENGLISH, CompactDecimalFormat.CompactStyle.SHORT)
                                    .format(usersOnline)
                            text =
                                context.resources.getQuantityString(
                                    R.plurals.chat_popup_login_online_users,
                                    usersOnline,
                                    usersOnlineFormatted
                                )
                            showUserOnline()
                        }
                    }
                    else -> { /* Ignored */ }
                }
            }
        }
    }

    private fun observeLogout(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            // LogoutObserver receives both this fragment and the ViewModel.
            liveDataLogout.observe(viewLifecycleOwner, LogoutObserver(this@Chat, this))
        }
    }

    private fun observeRecentMessages(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataStreamingMessages.observe(viewLifecycleOwner) {
                when (it.status) {
                    // Recent messages share the loading and error views with the cached load.
                    ViewData.Status.LOADING -> showLoadingChat()
                    ViewData.Status.SUCCESS -> {
                        // Null data is treated as an empty list and leads to the empty state.
                        val chatList: List<ChatMessage> = it.data ?: listOf()
                        if (chatList.isNotEmpty()) {
                            showSuccessChat(chatList)
                        } else {
                            showSuccessEmptyState()
                        }
                    }
                    ViewData.Status.ERROR -> showErrorCached()
                    else -> { /* Ignored */ }
                }
            }
        }
    }

    private fun observePreviousMessages(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataLoadPreviousStreamingMessages
                .observe(viewLifecycleOwner) {
                    when (it.status) {
                        ViewData.Status.SUCCESS -> {
                            it.data?.run {
                                // The older page is put in front of the shown rows: older [a, b]
                                // and shown [c, d] become [a, b, c, d]. With null data the list
                                // stays the same, but paging still stops.
                                val actualChat = chatAdapter.currentList
                                val allChat = this + actualChat
                                chatAdapter.submitList(allChat)
                            }
                            with(chatFragmentBinding.chatFragmentRecyclerView) {
                                // Both branches stop paging and hide the load-more row, so
                                // EndlessRecyclerView can ask for the next page again.
                                stopPaging()
                                chatLoadMoreAdapter.setPaging(false)
                            }
                        }
                        ViewData.Status.ERROR -> {
                            with(chatFragmentBinding.chatFragmentRecyclerView) {
                                stopPaging()
                                chatLoadMoreAdapter.setPaging(false)
                            }
                        }
                        else -> { /* Ignored */ }
                    }
                }
        }
    }

    private fun observeReactionsMessage(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataReactionsMessages.observe(viewLifecycleOwner) {
                when (it.status) {
                    ViewData.Status.SUCCESS -> {
                        val chatList: List<ChatMessage> = it.data ?: listOf()
                        // An empty result is ignored, so a reactions refresh cannot blank out a
                        // chat that is already shown.
                        if (chatList.isNotEmpty()) {
                            chatAdapter.submitList(chatList)
                        }
                    }
                    ViewData.Status.ERROR -> { }
                    ViewData.Status.LOADING -> { }
                }
            }
        }
    }

    private fun observeRealtimeReactionsMessage(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataRealtimeReactionsMessages.observe(viewLifecycleOwner) {
                when (it.status) {
                    // Hands the list currently shown to the ViewModel; this observer does not
                    // update the adapter itself.
                    ViewData.Status.SUCCESS -> loadMyReactionsFromSocket(chatAdapter.currentList)
                    ViewData.Status.ERROR -> {
                        // nothing to do
                    }
                    ViewData.Status.LOADING -> { }
                }
            }
        }
    }

    private fun observeRealtimePolls(
        chatViewModel: ChatViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        with(chatViewModel) {
            liveDataPollsUpdate.observe(viewLifecycleOwner) {
                when (it.status) {
                    // The poll update's list replaces the adapter contents as it is.
                    ViewData.Status.SUCCESS -> chatAdapter.submitList(it.data)
                    ViewData.Status.ERROR -> {
                        // nothing to do
                    }
                    ViewData.Status.LOADING -> { }
                }
            }
        }
    }

    // region service(s)/dialog(s)/message(s) functions
    /**
     * Show snack error.
     */
    @VisibleForTesting
    @Suppress("MagicNumber")
    internal fun showSnackBarError(dismissed: () -> Unit = {}) {
        // The text is empty because the content comes from the custom layout inflated below.
        val snack = Snackbar
            .make(chatFragmentBinding.chatFragmentContentRoot, "", Snackbar.LENGTH_LONG)
        val textLayout = snack.view
        // This cast needs the snack view's layout params to be FrameLayout.LayoutParams, or it
        // throws ClassCastException; TOP gravity moves the snack to the top of the root.
        val layoutSnack = textLayout.layoutParams as FrameLayout.LayoutParams
        layoutSnack.gravity = Gravity.TOP
        textLayout.layoutParams = layoutSnack
        val view = layoutInflater.inflate(R.layout.chat_view_snack, null)
        view.findViewById<View>(R.id.chat_view_snack_view_divider)
            .setBackgroundColor(ContextCompat.getColor(view.context, R.color.chat_burnt_sienna))
        view.findViewById<MaterialTextView>(R.id.chat_view_snack_text_view_message)
            .apply {
                text = getString(R.string.chat_view_snack_text_view_message_error)
            }
        view.findViewById<MaterialTextView>(R.id.chat_view_snack_text_view_action)
            .apply {
                text = getString(R.string.chat_view_snack_text_view_dismiss)
                // A tap on the action goes to onClick, which dismisses snackBar.
                setOnClickListener(this@Chat)
            }
        (snack.view as Snackbar.SnackbarLayout).apply {
            // Padding is removed, and the custom view is added at index 0 inside the snack layout.
            setPadding(0, 0, 0, 0)
            addView(view, 0)
        }
        // Stored before show() so that the action tap can find it.
        snackBar = snack
        // The dismissed lambda, a no-op by default, is passed to SnackBarDismissCallback.
        snack.addCallback(SnackBarDismissCallback(dismissed))
        snack.show()
    }

    private fun loadCached() {
        chatViewModel.loadCached()
    }

    @VisibleForTesting
    internal fun loadRecentMessages() {
        chatViewModel.loadRecentMessages()
    }

    @VisibleForTesting
    internal fun load() {
        // The order of checks matters: a session that passes both isLoggedSso and isLogged takes
        // the SSO branch and never reaches alreadyLogged.
        when {
            ChatViewModel.isLoggedSso() -> {
                registerUserSso()
            }
            ChatViewModel.isLogged() -> {
                chatViewModel.alreadyLogged()
            }
            else -> {
                showDialogLogin()
            }
        }
    }
    // endregion
    // endregion

    // region companion object
    companion object {
        /**
         * Both are read only inside configure(), so environment() and logLevel() must be called
         * before it to have any effect.
         */
        private var environment = Environment.PRODUCTION
        private var logLevel = LogLevel.NONE

        private const val EXCEPTION_MESSAGE =
            "Chat not configured! Call Chat.newInstance() in Activity onCreate() method."

        /**
         * One events stream held in ChatViewModel's companion, shared by every Chat instance and
         * the host app.
         */
        fun liveDataEvents(): MutableSingleLiveData<Events> = ChatViewModel.liveDataEvents

        /**
         * Forwards an externally supplied user to ChatViewModel.
         */
        fun loggedUser(externalUser: ExternalUser): Unit = ChatViewModel.externalUser(externalUser)

        /**
         * Set the log level used by the realtime-data SDK and the logger,
         * the default value is LogLevel.NONE
         *
         */
        fun logLevel(logLevel: LogLevel): Companion {
            // Returns the companion for chaining, as in
            // Chat.logLevel(level).environment(env).configure(app, key, channel); configure
            // returns Unit, so it must come last.
            this.logLevel = logLevel
            return this
        }

        /**
         * Set the realtime-data SDK environment,
         * the default value is Environment.PRODUCTION
         *
         */
        fun environment(
            environment: Environment = Environment.PRODUCTION
        ): Companion {
            this.environment = environment
            return this
        }

        /**
         * Create a new instance of Chat.
         */
        fun newInstance(): Chat {
            // Checks the configuration before building the fragment, so a misconfigured host fails
            // here rather than later.
            isInitialized()
            return Chat()
        }

        /**
         * Initialize the chat with [application], [writeKey] and [channel].
         */
        fun configure(
            application: Application,
            writeKey: String,
            channel: String
        ) {
            // Throws IllegalArgumentException before any SDK is configured when the INTERNET
            // permission is missing.
            if (!application.hasPermission(Manifest.permission.INTERNET)) {
                throw IllegalArgumentException("INTERNET permission is required.")
            }

            Analytics.configure(application.applicationContext as Application, writeKey)
            RealTimeData
                .logLevel(logLevel)
                .configure(
                    application,
                    environment
                )

            // The logger is tagged with the class's simple name, "Chat".
            Logger.configure(logLevel, Chat::class.java.simpleName)

            // Stored statically in ChatViewModel, where isInitialized and every later Chat read
            // them.
            ChatViewModel.writeKey = writeKey
            ChatViewModel.channel = channel
        }

        private fun isInitialized() {
            // Called from newInstance and onCreateView; when this condition holds it throws
            // IllegalAccessException with the setup hint.
            if (ChatViewModel.writeKey.isEmpty() && ChatViewModel.channel.isEmpty()) {
                throw IllegalAccessException(EXCEPTION_MESSAGE)
            }
        }
    }
    // endregion
}
