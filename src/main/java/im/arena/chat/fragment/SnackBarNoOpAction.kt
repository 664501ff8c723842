/*
 * A single shared function object that does nothing when called and returns Unit.
 */
package im.arena.chat.fragment

internal object SnackBarNoOpAction: () -> Unit {
    override fun invoke() = Unit
}
