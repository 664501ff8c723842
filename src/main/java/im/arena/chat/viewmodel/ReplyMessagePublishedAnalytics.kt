/*
 * Tracks the MESSAGE_PUBLISHED analytics event for each ChatMessage this RxJava Consumer receives;
 * the message itself is not read.
 */
package im.arena.chat.viewmodel

import im.arena.analytics.Analytics
import im.arena.chat.model.AnalyticsKey
import im.arena.realtimedata.model.ChatMessage

import io.reactivex.rxjava3.functions.Consumer

internal object ReplyMessagePublishedAnalytics : Consumer<ChatMessage> {
    override fun accept(it: ChatMessage) {
        Analytics.instance().track(AnalyticsKey.MESSAGE_PUBLISHED.value)
    }
}
