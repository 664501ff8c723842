/*
 * Adapter with at most one progress-bar row, present only while paging is on; setPaging inserts or
 * removes it at position 0.
 */
package im.arena.chat.adapter

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one loading row while paging.
 */
class ChatLoadMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var paging = false

    fun setPaging(paging: Boolean) {
        // Returning on an unchanged value keeps the row from being inserted twice or removed when
        // absent.
        if (this.paging == paging) return
        this.paging = paging
        if (paging) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount() = if (paging) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
