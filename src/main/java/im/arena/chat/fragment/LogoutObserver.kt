/*
 * Reacts to the results of a logout sent through ViewData. On success it refreshes the user state
 * on Chat and asks the view model to reload recent messages. On error it hides the online
 * indicator and shows a snackbar whose action shows it again.
 */
package im.arena.chat.fragment

import androidx.lifecycle.Observer
import im.arena.chat.viewmodel.ChatViewModel
import im.arena.commons.ViewData

/**
 * Observer when the logout endpoint is called
 */
internal class LogoutObserver(
    private val chat: Chat,
    private val chatViewModel: ChatViewModel
) : Observer<ViewData<Unit>> {

    /**
     * Loading and any other status fall through to Unit, so nothing on screen changes while logout
     * is pending.
     */
    override fun onChanged(viewData: ViewData<Unit>) {
        when (viewData.status) {
            ViewData.Status.SUCCESS -> {
                chat.updateUserState()
                chatViewModel.loadRecentMessages()
            }
            ViewData.Status.ERROR -> {
                chat.hideUserOnline()
                chat.showSnackBarError { chat.showUserOnline() }
            }
            else -> Unit
        }
    }
}
