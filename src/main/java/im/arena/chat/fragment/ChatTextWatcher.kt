/*
 * Turns the platform TextWatcher into one lambda: only onTextChanged forwards its arguments,
 * unchanged, and the before and after hooks do nothing.
 */
package im.arena.chat.fragment

import android.text.Editable
import android.text.TextWatcher

class ChatTextWatcher(private val callback: (sequence: CharSequence?, start: Int, before: Int, count: Int) -> Unit) :
    TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Per the TextWatcher contract, count new characters starting at start have replaced before
     * old ones.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        callback.invoke(sequence, start, before, count)
    }

}
