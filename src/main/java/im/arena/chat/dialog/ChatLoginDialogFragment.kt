/*
 * Dialog whose two buttons report to a LoginCallBack and then close it; backing out of it calls
 * onNotRegister instead. The callback goes through the companion: listener stores it and
 * newInstance moves it into the new fragment and clears the static slot, so listener has to be
 * called before each newInstance.
 */
package im.arena.chat.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.arena.chat.R

/**
 * Offers sign-in through the host (SSO) or registering a nickname. Cancelling it chooses neither.
 */
class ChatLoginDialogFragment : DialogFragment(), View.OnClickListener {

    private var callback: LoginCallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_dialog_login, container, false).apply {
            findViewById<View>(R.id.chat_dialog_login_button_sso).setOnClickListener(this@ChatLoginDialogFragment)
            findViewById<View>(R.id.chat_dialog_login_button_register).setOnClickListener(this@ChatLoginDialogFragment)
        }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.chat_dialog_login_button_sso -> callback?.onClickSso()
            R.id.chat_dialog_login_button_register -> callback?.onClickRegister()
        }
        // Every click closes the dialog; dismiss does not run onCancel, so onNotRegister comes
        // only from a cancel.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onNotRegister()
    }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    interface LoginCallBack {
        fun onClickSso()
        fun onClickRegister()
        fun onNotRegister()
    }

    companion object {
        private const val TAG = "ChatLoginDialogFragment"
        private var callback: LoginCallBack? = null

        fun listener(callback: LoginCallBack): Companion {
            this.callback = callback
            return this
        }

        /** The dialog takes the listener set last, which is then let go. */
        fun newInstance() = ChatLoginDialogFragment().also {
            it.callback = callback
            callback = null
        }
    }
}
