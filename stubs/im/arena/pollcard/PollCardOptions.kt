// Stand-in for the maker's poll card (not available here): one option row, its share of the votes
// in percent and the index the user chose.
package im.arena.pollcard

data class PollCardOptions(val option: String?, val indexVote: Int?, val total: Float)
