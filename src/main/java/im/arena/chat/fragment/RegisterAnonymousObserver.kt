/*
 * Moves the Chat screen through anonymous registration. Loading shows the chat spinner. Success
 * closes the login popup, refreshes the user state and loads recent messages. Error hides the
 * online indicator.
 */
package im.arena.chat.fragment

import androidx.lifecycle.Observer
import im.arena.commons.ViewData

/**
 * Observer for anonymous registration
 */
internal class RegisterAnonymousObserver(private val chat: Chat) : Observer<ViewData<Unit>> {
    override fun onChanged(viewData: ViewData<Unit>) {
        when (viewData.status) {
            ViewData.Status.LOADING -> {
                chat.showLoadingChat()
            }
            ViewData.Status.SUCCESS -> {
                chat.hidePopupLogin()
                chat.updateUserState()
                chat.loadRecentMessages()
            }
            ViewData.Status.ERROR -> {
                chat.hideUserOnline()
                // The snackbar action reruns the whole load instead of only showing the indicator
                // again, as logout does.
                chat.showSnackBarError { chat.load() }
            }
            else -> Unit
        }
    }
}
