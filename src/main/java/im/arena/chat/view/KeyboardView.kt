/*
 * Text input that also accepts images committed from the keyboard. onCreateInputConnection
 * advertises four image MIME types and wraps the connection so committed content reaches the
 * listener. The listener requests read permission when the flag asks for it, checks the MIME type
 * and passes the content's link URI to the InputCallback. Content that fails these checks shows an
 * error toast. The callback is cleared on detach and must be set again after reattaching.
 */
package im.arena.chat.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Toast

import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.google.android.material.textfield.TextInputEditText

import im.arena.chat.R

internal class KeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextInputEditText(context, attrs, defStyleAttr) {

    private var inputCallback: InputCallback? = null
    private val mimeTypes = arrayOf("image/*", "image/png", "image/gif", "image/jpeg")
    /**
     * Returning true reports the commit as handled; false tells the keyboard it was not.
     */
    private val onCommitContentListener = OnCommitContentListener { inputContentInfo: InputContentInfoCompat?, flags: Int, _: Bundle? ->
        val lacksPermission = flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
        // Runs only on API N_MR1 or above with the grant-read flag set; a failed request ends the
        // commit with false and shows no toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && lacksPermission) {
            try {
                inputContentInfo?.requestPermission()
            } catch (e: Exception) {
                Log.e(KeyboardView::class.java.simpleName, "InputContentInfoCompat#requestPermission() failed.", e)
                return@OnCommitContentListener false
            }
        }
        var supported = false
        for (mimeType in mimeTypes) {
            if (inputContentInfo?.description?.hasMimeType(mimeType) == true) {
                supported = true
                break
            }
        }
        // Only the link URI of supported content is forwarded. Other content, or content without
        // one, reaches no callback and gets the error toast.
        if (supported) {
            // When a link URI exists, the commit is reported as handled even if no callback is
            // set.
            inputContentInfo?.linkUri?.toString()?.let { url ->
                inputCallback?.onInputContent(url)
                return@OnCommitContentListener true
            }
        }
        Toast.makeText(context, context.getString(R.string.chat_view_keyboard_toast_error), Toast.LENGTH_SHORT).show()
        false
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val inputConnection = super.onCreateInputConnection(editorInfo)
        // Lists the accepted types in editorInfo so keyboards know which content this field takes.
        EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes)
        // If the base connection or the wrapper is null, a fresh connection from the superclass is
        // returned instead.
        return inputConnection?.let {
            val wrapperInputConnection = InputConnectionCompat.createWrapper(inputConnection, editorInfo, onCommitContentListener)
            if (wrapperInputConnection != null) wrapperInputConnection else super.onCreateInputConnection(editorInfo)
        } ?: run {
            super.onCreateInputConnection(editorInfo)
        }
    }

    override fun onDetachedFromWindow() {
        inputCallback = null
        super.onDetachedFromWindow()
    }

    fun inputCallback(inputCallback: InputCallback) {
        this.inputCallback = inputCallback
    }

    interface InputCallback {
        fun onInputContent(url: String)
    }
}
