// Stand-in for the maker's realtime chat SDK (not available here): users as the chat sees them.
package im.arena.realtimedata.model

/** A user the host signed in itself, handed to the chat for single sign-on. */
data class ExternalUser(val id: String, val name: String, val image: String? = null)

/** A user known to the chat server; an anonymous one reads but has no name. */
data class User(val id: String, val name: String, val image: String?, val anonymous: Boolean)

data class UsersOnline(val onlineCount: Int)

data class ChatRoom(val id: String, val writeKey: String, val channel: String)
