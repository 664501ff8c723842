/*
 * Runs the given lambda whenever a Snackbar is dismissed. The dismiss event type is ignored, so
 * every kind of dismissal triggers it.
 */
package im.arena.chat.fragment

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class SnackBarDismissCallback internal constructor(private val dismissed: () -> Unit) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        dismissed.invoke()
    }
}
