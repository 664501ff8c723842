// Stand-in for the maker's commons library (not available here): keeps the level and tag that the
// chat configures it with.
package im.arena.commons

object Logger {
    var logLevel = LogLevel.NONE
        private set
    var tag = ""
        private set

    fun configure(logLevel: LogLevel, tag: String) {
        this.logLevel = logLevel
        this.tag = tag
    }
}
