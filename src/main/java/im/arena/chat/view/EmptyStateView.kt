/*
 * Shows the chat empty-state layout; the constructor inflates it and attaches it to this
 * ConstraintLayout, so the view needs no further setup.
 */
package im.arena.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import im.arena.chat.databinding.ChatViewEmptyStateBinding

internal class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        ChatViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
