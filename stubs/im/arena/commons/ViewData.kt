// Stand-in for the maker's commons library (not available here): a value with its loading state.
package im.arena.commons

data class ViewData<out T>(val status: Status, val data: T? = null) {
    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }
}
