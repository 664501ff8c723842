package im.arena.chat.fragment

import im.arena.analytics.Analytics
import im.arena.chat.model.AnalyticsKey
import im.arena.realtimedata.model.Option

internal class PollVoteRunnable(
    private val pollId: String,
    private val pollOption: Option?
) : Runnable {
    /**
     * A missing option is tracked with an empty name rather than dropping the vote event.
     */
    override fun run() {
        Analytics.instance().track(
            AnalyticsKey.POLL_VOTED.value, hashMapOf(
                Pair(AnalyticsKey.OPTION.value, pollOption?.name.orEmpty()),
                Pair(AnalyticsKey.POLL_ID.value, pollId)
            )
        )
    }
}
