package im.arena.chat.fragment

/**
 * The doOnTextChanged action of the message field: text enables the send button, an empty field
 * disables it.
 */
internal class TextChangedAction(private val chat: Chat) : (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (text.isNullOrEmpty()) chat.disableButtonSend() else chat.enableButtonSend()
    }
}
