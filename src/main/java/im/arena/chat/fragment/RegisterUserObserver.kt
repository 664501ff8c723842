/*
 * Handles the results of normal user registration. Success closes the login popup before the user
 * state and the recent messages are refreshed.
 */
package im.arena.chat.fragment

import androidx.lifecycle.Observer
import im.arena.commons.ViewData

/**
 * Observer for user registration
 */
internal class RegisterUserObserver(private val chat: Chat) : Observer<ViewData<Unit>> {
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
                // The retry goes back through load(), so loading states reach the screen again.
                chat.showSnackBarError { chat.load() }
            }
            else -> Unit
        }
    }
}
