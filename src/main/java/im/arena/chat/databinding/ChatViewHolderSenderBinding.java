/*
 * Binds the sent-message row layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout, to typed references to its child views. Both inflate overloads build the tree
 * and then call bind. bind checks each required child by id and passes the complete set to the
 * private constructor. The root doubles as the content root. A missing child stops binding with a
 * NullPointerException that names the child's resource.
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

/**
 * Holds one sent row's views in final fields. Since the constructor is private, instances exist
 * only after bind has found every view.
 */
public final class ChatViewHolderSenderBinding implements ViewBinding {
  /**
   * Refers to the same object as viewHolderChatSenderContentRoot and is handed out by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Barrier viewHolderChatSenderBarrierVideoImage;

  @NonNull
  public final ConstraintLayout viewHolderChatSenderContentMessage;

  @NonNull
  public final LinearLayoutCompat viewHolderChatSenderContentRoot;

  @NonNull
  public final AppCompatImageView viewHolderChatSenderImageViewMessage;

  @NonNull
  public final Player viewHolderChatSenderPlayer;

  @NonNull
  public final AppCompatTextView viewHolderChatSenderTextViewHour;

  @NonNull
  public final AppCompatTextView viewHolderChatSenderTextViewMessage;

  /**
   * Copies the arguments into the fields without checks, relying on bind to have rejected any null
   * view.
   */
  private ChatViewHolderSenderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Barrier viewHolderChatSenderBarrierVideoImage,
      @NonNull ConstraintLayout viewHolderChatSenderContentMessage,
      @NonNull LinearLayoutCompat viewHolderChatSenderContentRoot,
      @NonNull AppCompatImageView viewHolderChatSenderImageViewMessage,
      @NonNull Player viewHolderChatSenderPlayer,
      @NonNull AppCompatTextView viewHolderChatSenderTextViewHour,
      @NonNull AppCompatTextView viewHolderChatSenderTextViewMessage) {
    this.rootView = rootView;
    this.viewHolderChatSenderBarrierVideoImage = viewHolderChatSenderBarrierVideoImage;
    this.viewHolderChatSenderContentMessage = viewHolderChatSenderContentMessage;
    this.viewHolderChatSenderContentRoot = viewHolderChatSenderContentRoot;
    this.viewHolderChatSenderImageViewMessage = viewHolderChatSenderImageViewMessage;
    this.viewHolderChatSenderPlayer = viewHolderChatSenderPlayer;
    this.viewHolderChatSenderTextViewHour = viewHolderChatSenderTextViewHour;
    this.viewHolderChatSenderTextViewMessage = viewHolderChatSenderTextViewMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewHolderSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built with no container, so it has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewHolderSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's own root. Any parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.chat_view_holder_sender, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewHolderSenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in this order, and the first null stops them. For example, if both the
      // player and the hour text view are missing, the player is reported.
      id = R.id.view_holder_chat_sender_barrier_video_image;
      Barrier viewHolderChatSenderBarrierVideoImage = rootView.findViewById(id);
      if (viewHolderChatSenderBarrierVideoImage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_content_message;
      ConstraintLayout viewHolderChatSenderContentMessage = rootView.findViewById(id);
      if (viewHolderChatSenderContentMessage == null) {
        break missingId;
      }

      // The content root is the root itself, cast without a lookup. A root of any other class
      // throws ClassCastException here.
      LinearLayoutCompat viewHolderChatSenderContentRoot = (LinearLayoutCompat) rootView;

      id = R.id.view_holder_chat_sender_image_view_message;
      AppCompatImageView viewHolderChatSenderImageViewMessage = rootView.findViewById(id);
      if (viewHolderChatSenderImageViewMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_player;
      Player viewHolderChatSenderPlayer = rootView.findViewById(id);
      if (viewHolderChatSenderPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_text_view_hour;
      AppCompatTextView viewHolderChatSenderTextViewHour = rootView.findViewById(id);
      if (viewHolderChatSenderTextViewHour == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_sender_text_view_message;
      AppCompatTextView viewHolderChatSenderTextViewMessage = rootView.findViewById(id);
      if (viewHolderChatSenderTextViewMessage == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The root is passed as both rootView and the
      // content root.
      return new ChatViewHolderSenderBinding((LinearLayoutCompat) rootView,
          viewHolderChatSenderBarrierVideoImage, viewHolderChatSenderContentMessage,
          viewHolderChatSenderContentRoot, viewHolderChatSenderImageViewMessage,
          viewHolderChatSenderPlayer, viewHolderChatSenderTextViewHour,
          viewHolderChatSenderTextViewMessage);
    }
    // id still holds the value of the failed lookup. getResourceName converts it to
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
