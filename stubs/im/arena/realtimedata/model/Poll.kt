// Stand-in for the maker's realtime chat SDK (not available here): a poll with its vote counts and
// the option the current user chose.
package im.arena.realtimedata.model

data class Poll(
    val _id: String,
    val question: String?,
    val total: Int,
    val options: List<Option>,
    val createdAt: Long,
    val selectedOption: Int? = null
)

data class Option(val name: String?, val total: Int)
