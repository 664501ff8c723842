// Stand-in for the maker's video player (not available here): a plain view that keeps the video
// URL and shows a solid placeholder instead of playing it.
package im.arena.player

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner

class Player @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var videoUrl: String? = null
        private set

    @Suppress("UNUSED_PARAMETER")
    fun configure(lifecycleOwner: LifecycleOwner?, videoUrl: String?, thumbnailUrl: String?) {
        this.videoUrl = videoUrl
        setImageDrawable(ColorDrawable(Color.DKGRAY))
    }
}
