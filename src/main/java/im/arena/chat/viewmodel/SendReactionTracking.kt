/*
 * Tracks the MESSAGE_REACTED analytics event for each Reactions value this RxJava Consumer
 * receives, ignoring its contents.
 */
package im.arena.chat.viewmodel

import im.arena.analytics.Analytics
import im.arena.chat.model.AnalyticsKey
import im.arena.realtimedata.model.Reactions

import io.reactivex.rxjava3.functions.Consumer

internal object SendReactionTracking : Consumer<Reactions> {
    override fun accept(it: Reactions) {
        Analytics.instance().track(AnalyticsKey.MESSAGE_REACTED.value)
    }
}
