// Stand-in for the maker's commons library (not available here): the log levels the chat passes on.
package im.arena.commons

enum class LogLevel {
    NONE,
    ERROR,
    DEBUG
}
