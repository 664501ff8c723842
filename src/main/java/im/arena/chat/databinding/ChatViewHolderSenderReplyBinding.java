/*
 * Binds the views of the chat_view_holder_sender_reply layout to typed fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up each required child by id and hands them all to the private constructor,
 * and callers that already hold a view tree call bind directly. An instance never holds a partial
 * set of views: every field is final and set once, and bind throws rather than return an
 * incomplete binding.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.arena.chat.R;
import im.arena.player.Player;

@SuppressWarnings("all")
public final class ChatViewHolderSenderReplyBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as viewHolderChatSenderReplyContentRoot, because
   * bind casts the root view for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Barrier viewHolderChatSenderReplyBarrierVideoImage;

  @NonNull
  public final ConstraintLayout viewHolderChatSenderReplyContentMessage;

  @NonNull
  public final LinearLayoutCompat viewHolderChatSenderReplyContentRoot;

  @NonNull
  public final View viewHolderChatSenderReplyDivider;

  @NonNull
  public final AppCompatImageView viewHolderChatSenderReplyImageViewReplyMessage;

  @NonNull
  public final Player viewHolderChatSenderReplyPlayer;

  @NonNull
  public final AppCompatTextView viewHolderChatSenderReplyTextViewMessage;

  @NonNull
  public final AppCompatTextView viewHolderChatSenderReplyTextViewReceived;

  @NonNull
  public final AppCompatTextView viewHolderChatSenderReplyTextViewReplyMessage;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only non-null views.
   */
  private ChatViewHolderSenderReplyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Barrier viewHolderChatSenderReplyBarrierVideoImage,
      @NonNull ConstraintLayout viewHolderChatSenderReplyContentMessage,
      @NonNull LinearLayoutCompat viewHolderChatSenderReplyContentRoot,
      @NonNull View viewHolderChatSenderReplyDivider,
      @NonNull AppCompatImageView viewHolderChatSenderReplyImageViewReplyMessage,
      @NonNull Player viewHolderChatSenderReplyPlayer,
      @NonNull AppCompatTextView viewHolderChatSenderReplyTextViewMessage,
      @NonNull AppCompatTextView viewHolderChatSenderReplyTextViewReceived,
      @NonNull AppCompatTextView viewHolderChatSenderReplyTextViewReplyMessage) {
    this.rootView = rootView;
    this.viewHolderChatSenderReplyBarrierVideoImage = viewHolderChatSenderReplyBarrierVideoImage;
    this.viewHolderChatSenderReplyContentMessage = viewHolderChatSenderReplyContentMessage;
    this.viewHolderChatSenderReplyContentRoot = viewHolderChatSenderReplyContentRoot;
    this.viewHolderChatSenderReplyDivider = viewHolderChatSenderReplyDivider;
    this.viewHolderChatSenderReplyImageViewReplyMessage = viewHolderChatSenderReplyImageViewReplyMessage;
    this.viewHolderChatSenderReplyPlayer = viewHolderChatSenderReplyPlayer;
    this.viewHolderChatSenderReplyTextViewMessage = viewHolderChatSenderReplyTextViewMessage;
    this.viewHolderChatSenderReplyTextViewReceived = viewHolderChatSenderReplyTextViewReceived;
    this.viewHolderChatSenderReplyTextViewReplyMessage = viewHolderChatSenderReplyTextViewReplyMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewHolderSenderReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewHolderSenderReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it, while false
    // stops the inflater from attaching it; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.chat_view_holder_sender_reply, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView, so a parent is
    // required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewHolderSenderReplyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.view_holder_chat_sender_reply_barrier_video_image;
      Barrier viewHolderChatSenderReplyBarrierVideoImage = rootView.findViewById(id);
      if (viewHolderChatSenderReplyBarrierVideoImage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_content_message;
      ConstraintLayout viewHolderChatSenderReplyContentMessage = rootView.findViewById(id);
      if (viewHolderChatSenderReplyContentMessage == null) {
        break missingId;
      }

      // The content root is the root itself rather than a child lookup, so it needs no null check;
      // a root of any other type fails here with ClassCastException instead of the missing-view
      // exception.
      LinearLayoutCompat viewHolderChatSenderReplyContentRoot = (LinearLayoutCompat) rootView;

      id = R.id.view_holder_chat_sender_reply_divider;
      View viewHolderChatSenderReplyDivider = rootView.findViewById(id);
      if (viewHolderChatSenderReplyDivider == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_image_view_reply_message;
      AppCompatImageView viewHolderChatSenderReplyImageViewReplyMessage = rootView.findViewById(id);
      if (viewHolderChatSenderReplyImageViewReplyMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_player;
      Player viewHolderChatSenderReplyPlayer = rootView.findViewById(id);
      if (viewHolderChatSenderReplyPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_text_view_message;
      AppCompatTextView viewHolderChatSenderReplyTextViewMessage = rootView.findViewById(id);
      if (viewHolderChatSenderReplyTextViewMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_text_view_received;
      AppCompatTextView viewHolderChatSenderReplyTextViewReceived = rootView.findViewById(id);
      if (viewHolderChatSenderReplyTextViewReceived == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_reply_text_view_reply_message;
      AppCompatTextView viewHolderChatSenderReplyTextViewReplyMessage = rootView.findViewById(id);
      if (viewHolderChatSenderReplyTextViewReplyMessage == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object passed as the content
      // root.
      return new ChatViewHolderSenderReplyBinding((LinearLayoutCompat) rootView,
          viewHolderChatSenderReplyBarrierVideoImage, viewHolderChatSenderReplyContentMessage,
          viewHolderChatSenderReplyContentRoot, viewHolderChatSenderReplyDivider,
          viewHolderChatSenderReplyImageViewReplyMessage, viewHolderChatSenderReplyPlayer,
          viewHolderChatSenderReplyTextViewMessage, viewHolderChatSenderReplyTextViewReceived,
          viewHolderChatSenderReplyTextViewReplyMessage);
    }
    // id still holds the last value assigned before the break, which is the missing view's id;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
