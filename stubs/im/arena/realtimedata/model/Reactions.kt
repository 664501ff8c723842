// Stand-in for the maker's realtime chat SDK (not available here): a user's reaction to a message,
// or, for a poll, the index of the option the user voted for.
package im.arena.realtimedata.model

data class Reactions(val itemId: String?, val reaction: String?, val userId: String)
