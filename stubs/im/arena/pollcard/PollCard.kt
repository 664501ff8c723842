// Stand-in for the maker's poll card (not available here): shows the question, the total and one
// clickable row per option with its percentage and a mark on the chosen one; a click on row i
// calls onVoted(i).
package im.arena.pollcard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

class PollCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var callback: PollCallback? = null
    private var title: String? = null
    private var vote = 0
    private var options: List<PollCardOptions> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun click(callback: PollCallback): PollCard {
        this.callback = callback
        return this
    }

    fun title(title: String?): PollCard {
        this.title = title
        return this
    }

    fun totalVote(vote: Int): PollCard {
        this.vote = vote
        return this
    }

    fun items(options: List<PollCardOptions>): PollCard {
        this.options = options
        return this
    }

    fun build() {
        removeAllViews()
        addView(TextView(context).apply { text = title })
        addView(TextView(context).apply { text = String.format(Locale.ENGLISH, "%d votes", vote) })
        options.forEachIndexed { index, option ->
            addView(TextView(context).apply {
                val mark = if (option.indexVote == index) " \u2713" else ""
                text = String.format(Locale.ENGLISH, "%s %.0f%%%s", option.option.orEmpty(), option.total, mark)
                setOnClickListener { callback?.onVoted(index) }
            })
        }
    }
}
