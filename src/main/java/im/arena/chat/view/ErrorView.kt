/*
 * Shows a retry screen for chat errors in one of two looks. Callers chain status() and callback(),
 * then call build(), which sets the icon, title and message for the stored status. Until build()
 * runs, the inflated layout keeps its own defaults. A tap on the try-again button goes through
 * onClick to the callback's onClickRetry.
 */
package im.arena.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener

import androidx.constraintlayout.widget.ConstraintLayout

import im.arena.chat.R
import im.arena.chat.databinding.ChatViewErrorBinding

internal class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), OnClickListener {

    private val chatViewErrorBinding: ChatViewErrorBinding
    /**
     * Defaults to GENERIC, so calling build() without status() shows the generic error.
     */
    private var status = Status.GENERIC
    private var callback: Callback? = null

    enum class Status {
        GENERIC,
        CONNECTION
    }

    init {
        chatViewErrorBinding = ChatViewErrorBinding.inflate(LayoutInflater.from(context), this, true)
        chatViewErrorBinding.chatViewErrorButtonTryAgain.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Clicks from other views are ignored, and with no callback set a tap on the button
            // does nothing.
            R.id.chat_view_error_button_try_again -> callback?.onClickRetry()
        }
    }

    fun status(status: Status): ErrorView {
        this.status = status
        return this
    }

    internal fun callback(callback: Callback): ErrorView {
        this.callback = callback
        return this
    }

    fun build() {
        // Only CONNECTION gets the no-connection look; GENERIC and any other value fall to the
        // else branch.
        when (status) {
            Status.CONNECTION -> {
                chatViewErrorBinding.chatViewErrorImageViewStatus.setBackgroundResource(R.drawable.chat_vector_no_connection)
                chatViewErrorBinding.chatViewErrorTextViewTitle.text = context.getString(R.string.chat_view_error_text_view_no_connection)
                chatViewErrorBinding.chatViewErrorTextViewMessage.text = context.getString(R.string.chat_view_error_text_view_check_connection)
            }
            else -> {
                chatViewErrorBinding.chatViewErrorImageViewStatus.setBackgroundResource(R.drawable.chat_vector_generic_error)
                chatViewErrorBinding.chatViewErrorTextViewTitle.text = context.getString(R.string.chat_view_error_text_view_ops)
                chatViewErrorBinding.chatViewErrorTextViewMessage.text = context.getString(R.string.chat_view_error_text_view_already_sorry_about_that)
            }
        }
    }

    /**
     * onClickRetry has an empty default body, so an implementer may leave it out.
     */
    interface Callback {
        fun onClickRetry() {}
    }
}
