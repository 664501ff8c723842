/*
 * Handles the results of SSO registration in the same three steps: loading shows the spinner, and
 * success closes the login popup, refreshes the user and loads messages through Chat, not the view
 * model.
 */
package im.arena.chat.fragment

import androidx.lifecycle.Observer
import im.arena.commons.ViewData

/**
 * Observer for SSO registration
 */
internal class RegisterSsoObserver(private val chat: Chat) :
    Observer<ViewData<Unit>> {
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
                // On error, the retry offered in the snackbar restarts from chat.load().
                chat.showSnackBarError { chat.load() }
            }
            else -> Unit
        }
    }
}
