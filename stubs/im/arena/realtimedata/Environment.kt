// Stand-in for the maker's realtime chat SDK (not available here): the server environments.
package im.arena.realtimedata

enum class Environment {
    PRODUCTION,
    DEVELOPMENT
}
