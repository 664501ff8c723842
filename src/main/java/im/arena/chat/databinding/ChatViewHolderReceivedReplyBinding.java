/*
 * Binds the received-reply row layout to typed references to its child views, including a barrier,
 * a divider and the views for the quoted message. Both inflate overloads build the view tree
 * without attaching it through the inflater and then call bind. bind checks each required child by
 * id in a fixed order and passes the complete set to the private constructor. The root view is
 * kept both as the private root and as the public content root. The first child that is not found
 * ends binding with a NullPointerException that carries that child's resource name.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;
import im.arena.player.Player;
import im.arena.profile.Profile;

/**
 * Holds one reply row's views in final fields. Because the constructor is private, bind is the
 * only way to create an instance, and it verifies every view first.
 */
public final class ChatViewHolderReceivedReplyBinding implements ViewBinding {
  /**
   * Refers to the same object as viewHolderChatReceivedReplyContentRoot and is returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barrier is a layout helper, but bind still requires it, so a layout without it fails to
   * bind.
   */
  @NonNull
  public final Barrier viewHolderChatReceivedReplyBarrierVideoImage;

  @NonNull
  public final ConstraintLayout viewHolderChatReceivedReplyContentMessage;

  @NonNull
  public final ConstraintLayout viewHolderChatReceivedReplyContentRoot;

  /**
   * Typed as plain View, so any view class under the divider id passes the lookup.
   */
  @NonNull
  public final View viewHolderChatReceivedReplyDivider;

  @NonNull
  public final AppCompatImageView viewHolderChatReceivedReplyImageViewFavorite;

  @NonNull
  public final Profile viewHolderChatReceivedReplyImageViewProfile;

  @NonNull
  public final AppCompatImageView viewHolderChatReceivedReplyImageViewReplyMessage;

  @NonNull
  public final Player viewHolderChatReceivedReplyPlayer;

  @NonNull
  public final AppCompatTextView viewHolderChatReceivedReplyTextViewFavorited;

  @NonNull
  public final MaterialTextView viewHolderChatReceivedReplyTextViewMessage;

  @NonNull
  public final MaterialTextView viewHolderChatReceivedReplyTextViewReplyMessage;

  @NonNull
  public final MaterialTextView viewHolderChatReceivedReplyTextViewUser;

  /**
   * Assigns each argument to its field unchanged. All null checks happen in bind before this is
   * called.
   */
  private ChatViewHolderReceivedReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier viewHolderChatReceivedReplyBarrierVideoImage,
      @NonNull ConstraintLayout viewHolderChatReceivedReplyContentMessage,
      @NonNull ConstraintLayout viewHolderChatReceivedReplyContentRoot,
      @NonNull View viewHolderChatReceivedReplyDivider,
      @NonNull AppCompatImageView viewHolderChatReceivedReplyImageViewFavorite,
      @NonNull Profile viewHolderChatReceivedReplyImageViewProfile,
      @NonNull AppCompatImageView viewHolderChatReceivedReplyImageViewReplyMessage,
      @NonNull Player viewHolderChatReceivedReplyPlayer,
      @NonNull AppCompatTextView viewHolderChatReceivedReplyTextViewFavorited,
      @NonNull MaterialTextView viewHolderChatReceivedReplyTextViewMessage,
      @NonNull MaterialTextView viewHolderChatReceivedReplyTextViewReplyMessage,
      @NonNull MaterialTextView viewHolderChatReceivedReplyTextViewUser) {
    this.rootView = rootView;
    this.viewHolderChatReceivedReplyBarrierVideoImage = viewHolderChatReceivedReplyBarrierVideoImage;
    this.viewHolderChatReceivedReplyContentMessage = viewHolderChatReceivedReplyContentMessage;
    this.viewHolderChatReceivedReplyContentRoot = viewHolderChatReceivedReplyContentRoot;
    this.viewHolderChatReceivedReplyDivider = viewHolderChatReceivedReplyDivider;
    this.viewHolderChatReceivedReplyImageViewFavorite = viewHolderChatReceivedReplyImageViewFavorite;
    this.viewHolderChatReceivedReplyImageViewProfile = viewHolderChatReceivedReplyImageViewProfile;
    this.viewHolderChatReceivedReplyImageViewReplyMessage = viewHolderChatReceivedReplyImageViewReplyMessage;
    this.viewHolderChatReceivedReplyPlayer = viewHolderChatReceivedReplyPlayer;
    this.viewHolderChatReceivedReplyTextViewFavorited = viewHolderChatReceivedReplyTextViewFavorited;
    this.viewHolderChatReceivedReplyTextViewMessage = viewHolderChatReceivedReplyTextViewMessage;
    this.viewHolderChatReceivedReplyTextViewReplyMessage = viewHolderChatReceivedReplyTextViewReplyMessage;
    this.viewHolderChatReceivedReplyTextViewUser = viewHolderChatReceivedReplyTextViewUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewHolderReceivedReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewHolderReceivedReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root, not the parent. The parent
    // only shapes the root's layout params, and adding to it is left to the check below.
    View root = inflater.inflate(R.layout.chat_view_holder_received_reply, parent, false);
    // parent.addView is called directly, so a null parent combined with attachToParent true throws
    // a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewHolderReceivedReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if both the divider
      // and the player are absent, the divider is checked first, so its name appears in the
      // message.
      id = R.id.view_holder_chat_received_reply_barrier_video_image;
      // findViewById searches the root and its descendants. If the id exists on a view of a
      // different class, a ClassCastException is thrown at this assignment instead of the
      // missing-view exception.
      Barrier viewHolderChatReceivedReplyBarrierVideoImage = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyBarrierVideoImage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_content_message;
      ConstraintLayout viewHolderChatReceivedReplyContentMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyContentMessage == null) {
        break missingId;
      }

      // This view is not looked up, because it is the root itself. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before any later lookup runs.
      ConstraintLayout viewHolderChatReceivedReplyContentRoot = (ConstraintLayout) rootView;

      id = R.id.view_holder_chat_received_reply_divider;
      View viewHolderChatReceivedReplyDivider = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyDivider == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_image_view_favorite;
      AppCompatImageView viewHolderChatReceivedReplyImageViewFavorite = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyImageViewFavorite == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_image_view_profile;
      Profile viewHolderChatReceivedReplyImageViewProfile = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyImageViewProfile == null) {
        break missingId;
      }

      // The reply image and text views are required like the rest, so a reply layout that lacks
      // either one cannot be bound.
      id = R.id.view_holder_chat_received_reply_image_view_reply_message;
      AppCompatImageView viewHolderChatReceivedReplyImageViewReplyMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyImageViewReplyMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_player;
      Player viewHolderChatReceivedReplyPlayer = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_text_view_favorited;
      AppCompatTextView viewHolderChatReceivedReplyTextViewFavorited = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyTextViewFavorited == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_text_view_message;
      MaterialTextView viewHolderChatReceivedReplyTextViewMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyTextViewMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_text_view_reply_message;
      MaterialTextView viewHolderChatReceivedReplyTextViewReplyMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyTextViewReplyMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_reply_text_view_user;
      MaterialTextView viewHolderChatReceivedReplyTextViewUser = rootView.findViewById(id);
      if (viewHolderChatReceivedReplyTextViewUser == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is passed both as rootView and as
      // the content root.
      return new ChatViewHolderReceivedReplyBinding((ConstraintLayout) rootView,
          viewHolderChatReceivedReplyBarrierVideoImage, viewHolderChatReceivedReplyContentMessage,
          viewHolderChatReceivedReplyContentRoot, viewHolderChatReceivedReplyDivider,
          viewHolderChatReceivedReplyImageViewFavorite, viewHolderChatReceivedReplyImageViewProfile,
          viewHolderChatReceivedReplyImageViewReplyMessage, viewHolderChatReceivedReplyPlayer,
          viewHolderChatReceivedReplyTextViewFavorited, viewHolderChatReceivedReplyTextViewMessage,
          viewHolderChatReceivedReplyTextViewReplyMessage, viewHolderChatReceivedReplyTextViewUser);
    }
    // id still holds the value assigned just before the lookup that returned null. getResourceName
    // turns it into the package:type/entry form shown in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
