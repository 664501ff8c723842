package im.arena.chat.commons

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its callback for more rows once when scrolled up to the first row, and not again until
 * stopPaging() is called. Scroll events are forwarded to the callback.
 */
class EndlessRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var callback: Callback? = null
    private var paging = false

    fun callback(callback: Callback) {
        this.callback = callback
    }

    fun stopPaging() {
        paging = false
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        callback?.onScrolled(this, dx, dy)
        if (dy < 0 && !paging && (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0) {
            paging = true
            callback?.loadMore()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        callback?.onScrollStateChanged(this, state)
    }

    interface Callback {
        fun loadMore()
        fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {}
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
    }
}
