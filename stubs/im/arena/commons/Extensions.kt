// Stand-in for the maker's commons library (not available here): the view, context and date
// helpers the chat calls.
package im.arena.commons

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun goneViews(vararg views: View) = views.forEach { it.gone() }

fun visibleViews(vararg views: View) = views.forEach { it.visible() }

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun Date.formatByPattern(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Loads no network image here: the view shows the placeholder.
 */
@Suppress("UNUSED_PARAMETER")
fun ImageView.resize(url: String?, placeholderDrawable: Drawable?) {
    setImageDrawable(placeholderDrawable)
}
