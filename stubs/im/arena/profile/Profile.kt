// Stand-in for the maker's avatar button (not available here): keeps the photo URL and shows a
// solid round placeholder.
package im.arena.profile

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class Profile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var url: String? = null
        private set

    fun photo(url: String?): Profile {
        this.url = url
        return this
    }

    fun build() {
        setImageDrawable(ShapeDrawable(OvalShape()).apply {
            intrinsicWidth = 1
            intrinsicHeight = 1
            paint.color = if (url == null) Color.LTGRAY else Color.rgb(0x1E, 0x88, 0xE5)
        })
    }
}
