// Stand-in for the maker's poll card (not available here): the vote callback.
package im.arena.pollcard

interface PollCallback {
    fun onVoted(position: Int)
}
