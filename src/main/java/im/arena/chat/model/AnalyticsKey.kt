package im.arena.chat.model

import androidx.annotation.Keep

@Keep
internal enum class AnalyticsKey(val value: String) {

    //Fired when a user successfully sends a reaction in a chat room
    MESSAGE_REACTED("Chat Message Reacted"),

    //Track the event when a user opens a chat room
    ROOM_OPENED("Chat Room Opened"),

    //Track when the audio alert toggle is triggered
    SOUND_ALERT_TOGGLED("Sound Alert Toggled"),

    //Track when a user updates their profile
    USER_UPDATED_PROFILE("User Updated Profile"),

    //Fired when a user triggers the pop-out action for a chat room.
    ROOM_POP_OUT("Chat Room Pop Out"),

    //Track when a user logs out of their account.
    USER_LOGGED_OUT("User Logged Out"),

    //Fired when a user views a poll's content (e.g. question, options).
    POLL_VIEWED("Poll Viewed"),

    //Track that a user successfully updated their nickname
    USER_ADDED_NICKNAME("User Added Nickname"),

    //Track new user sign-ups.
    USER_SIGNED_UP("User Signed Up"),

    //Fired when a user votes in a poll.
    POLL_VOTED("Poll Voted"),

    //Identifier for the poll
    POLL_ID("pollId"),

    //The string value of the user's vote in the poll
    OPTION("option"),

    //Fired when a user submits a message in a chat room.
    MESSAGE_PUBLISHED("Chat Message Published"),

    //Fired when a form has been submitted successfully.
    FORM_SUBMITTED("Form Submitted"),

    //Fired when a form submission has been initiated.
    FORM_INITIATED_SUBMISSION("Form Initiated Submission"),

    //Fired when a conversion card has been viewed.
    CONVERSION_CARD_VIEWED("Conversion Card Viewed"),

    //Fired when a conversion card has been clicked.
    CONVERSION_CARD_CLICKED("Conversion Card Clicked")
}
