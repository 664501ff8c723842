/*
 * Binds the received-message row layout to typed references to its child views. Both inflate
 * overloads build the view tree from the layout resource and then call bind, which looks up each
 * required child by id and hands the full set to the private constructor, so every instance holds
 * only non-null views. The root view is also stored as the content root. If a child is missing,
 * binding stops with a NullPointerException that names the child's resource, so no field is left
 * null to fail later.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;
import im.arena.player.Player;
import im.arena.profile.Profile;

/**
 * Holds one row's views in final fields. Because the constructor is private, instances come only
 * from bind, after every view has been checked.
 */
public final class ChatViewHolderReceivedBinding implements ViewBinding {
  /**
   * This is the same object as viewHolderChatReceivedContentRoot. It is private and reached
   * through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat viewHolderChatReceivedContentMessage;

  @NonNull
  public final ConstraintLayout viewHolderChatReceivedContentRoot;

  @NonNull
  public final AppCompatImageView viewHolderChatReceivedImageViewFavorite;

  @NonNull
  public final AppCompatImageView viewHolderChatReceivedImageViewMessage;

  @NonNull
  public final Profile viewHolderChatReceivedImageViewProfile;

  @NonNull
  public final Player viewHolderChatReceivedPlayer;

  @NonNull
  public final AppCompatTextView viewHolderChatReceivedTextViewFavorited;

  @NonNull
  public final MaterialTextView viewHolderChatReceivedTextViewMessage;

  @NonNull
  public final MaterialTextView viewHolderChatReceivedTextViewUser;

  /**
   * Stores the views exactly as bind found them. It does no checks of its own, so bind alone
   * guarantees that none of them is null.
   */
  private ChatViewHolderReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat viewHolderChatReceivedContentMessage,
      @NonNull ConstraintLayout viewHolderChatReceivedContentRoot,
      @NonNull AppCompatImageView viewHolderChatReceivedImageViewFavorite,
      @NonNull AppCompatImageView viewHolderChatReceivedImageViewMessage,
      @NonNull Profile viewHolderChatReceivedImageViewProfile,
      @NonNull Player viewHolderChatReceivedPlayer,
      @NonNull AppCompatTextView viewHolderChatReceivedTextViewFavorited,
      @NonNull MaterialTextView viewHolderChatReceivedTextViewMessage,
      @NonNull MaterialTextView viewHolderChatReceivedTextViewUser) {
    this.rootView = rootView;
    this.viewHolderChatReceivedContentMessage = viewHolderChatReceivedContentMessage;
    this.viewHolderChatReceivedContentRoot = viewHolderChatReceivedContentRoot;
    this.viewHolderChatReceivedImageViewFavorite = viewHolderChatReceivedImageViewFavorite;
    this.viewHolderChatReceivedImageViewMessage = viewHolderChatReceivedImageViewMessage;
    this.viewHolderChatReceivedImageViewProfile = viewHolderChatReceivedImageViewProfile;
    this.viewHolderChatReceivedPlayer = viewHolderChatReceivedPlayer;
    this.viewHolderChatReceivedTextViewFavorited = viewHolderChatReceivedTextViewFavorited;
    this.viewHolderChatReceivedTextViewMessage = viewHolderChatReceivedTextViewMessage;
    this.viewHolderChatReceivedTextViewUser = viewHolderChatReceivedTextViewUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewHolderReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewHolderReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root instead of the
    // parent. When a parent is given, it only supplies layout params for that root, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.chat_view_holder_received, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewHolderReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in a fixed order, and a failure stops at the first missing view. For
      // example, if both the favorite image view and the player are absent, the message names only
      // the favorite image view.
      id = R.id.view_holder_chat_received_content_message;
      LinearLayoutCompat viewHolderChatReceivedContentMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedContentMessage == null) {
        break missingId;
      }

      // This view is cast from the root, not looked up. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view exception.
      ConstraintLayout viewHolderChatReceivedContentRoot = (ConstraintLayout) rootView;

      id = R.id.view_holder_chat_received_image_view_favorite;
      AppCompatImageView viewHolderChatReceivedImageViewFavorite = rootView.findViewById(id);
      if (viewHolderChatReceivedImageViewFavorite == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_image_view_message;
      AppCompatImageView viewHolderChatReceivedImageViewMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedImageViewMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_image_view_profile;
      // A view that exists under this id but has another class throws ClassCastException at this
      // assignment, not the missing-view exception.
      Profile viewHolderChatReceivedImageViewProfile = rootView.findViewById(id);
      if (viewHolderChatReceivedImageViewProfile == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_player;
      Player viewHolderChatReceivedPlayer = rootView.findViewById(id);
      if (viewHolderChatReceivedPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_text_view_favorited;
      AppCompatTextView viewHolderChatReceivedTextViewFavorited = rootView.findViewById(id);
      if (viewHolderChatReceivedTextViewFavorited == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_text_view_message;
      MaterialTextView viewHolderChatReceivedTextViewMessage = rootView.findViewById(id);
      if (viewHolderChatReceivedTextViewMessage == null) {
        break missingId;
      }

      id = R.id.view_holder_chat_received_text_view_user;
      MaterialTextView viewHolderChatReceivedTextViewUser = rootView.findViewById(id);
      if (viewHolderChatReceivedTextViewUser == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root is passed twice, once as rootView and once
      // as the content root.
      return new ChatViewHolderReceivedBinding((ConstraintLayout) rootView,
          viewHolderChatReceivedContentMessage, viewHolderChatReceivedContentRoot,
          viewHolderChatReceivedImageViewFavorite, viewHolderChatReceivedImageViewMessage,
          viewHolderChatReceivedImageViewProfile, viewHolderChatReceivedPlayer,
          viewHolderChatReceivedTextViewFavorited, viewHolderChatReceivedTextViewMessage,
          viewHolderChatReceivedTextViewUser);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
