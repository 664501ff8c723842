/*
 * Dialog with a nickname field whose register button hands the text, which may be empty, to a
 * RegisterCallBack and closes the dialog. As in the login dialog, listener must be called before
 * newInstance, which moves the callback from the companion into the fragment and clears it there.
 */
package im.arena.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.arena.chat.R

/**
 * Asks for the nickname to register with.
 */
class ChatRegisterDialogFragment : DialogFragment() {

    private var callback: RegisterCallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_dialog_register, container, false).apply {
            val nickname = findViewById<EditText>(R.id.chat_dialog_register_edit_text_nickname)
            findViewById<View>(R.id.chat_dialog_register_button_register).setOnClickListener {
                // The text is read when the button is clicked, so it is what the user typed last.
                callback?.onRegistered(nickname.text.toString())
                dismiss()
            }
        }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    interface RegisterCallBack {
        fun onRegistered(nickname: String)
    }

    companion object {
        private const val TAG = "ChatRegisterDialogFragment"
        private var callback: RegisterCallBack? = null

        fun listener(callback: RegisterCallBack): Companion {
            this.callback = callback
            return this
        }

        /** The dialog takes the listener set last, which is then let go. */
        fun newInstance() = ChatRegisterDialogFragment().also {
            it.callback = callback
            callback = null
        }
    }
}
