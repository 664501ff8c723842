/*
 * Wraps the chat_fragment layout so callers get typed references to its views without repeated
 * lookups. Either inflate overload creates the view tree and passes it to bind, or a caller passes
 * bind a tree it already holds. bind finds each required child by id, wraps the three included
 * popups in their own binding objects, and hands everything to the private constructor. After that
 * the object only holds final references, and getRoot returns the same ConstraintLayout that is
 * also stored as the content root.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import im.arena.chat.R;
import im.arena.chat.commons.EndlessRecyclerView;
import im.arena.chat.view.EmptyStateView;
import im.arena.chat.view.ErrorView;
import im.arena.chat.view.KeyboardView;
import im.arena.profile.Profile;

public final class ChatFragmentBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the same root for this field and for
   * chatFragmentContentRoot, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatFragmentButtonSend;

  @NonNull
  public final ConstraintLayout chatFragmentConstraintSendMessage;

  @NonNull
  public final ConstraintLayout chatFragmentContentRoot;

  @NonNull
  public final View chatFragmentDividerSendMessage;

  @NonNull
  public final KeyboardView chatFragmentEditTextMessage;

  @NonNull
  public final EmptyStateView chatFragmentEmptyStateView;

  @NonNull
  public final ErrorView chatFragmentErrorView;

  @NonNull
  public final Group chatFragmentGroupSendMessage;

  /**
   * A nested binding created by ChatPopupLoginBinding.bind over the included popup's root, so the
   * popup's children are reached through this object rather than looked up here.
   */
  @NonNull
  public final ChatPopupLoginBinding chatFragmentPopupLogin;

  @NonNull
  public final ChatPopupReplyBinding chatFragmentPopupReply;

  /**
   * A nested binding for the online-users include, built the same way as the login popup but with
   * ChatPopupOnlineUsersBinding.bind.
   */
  @NonNull
  public final ChatPopupOnlineUsersBinding chatFragmentPopupUsersOnline;

  @NonNull
  public final Profile chatFragmentProfile;

  @NonNull
  public final ContentLoadingProgressBar chatFragmentProgressContent;

  @NonNull
  public final EndlessRecyclerView chatFragmentRecyclerView;

  /**
   * Only bind calls this, and it does so after every lookup has returned a non-null view.
   */
  private ChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatFragmentButtonSend,
      @NonNull ConstraintLayout chatFragmentConstraintSendMessage,
      @NonNull ConstraintLayout chatFragmentContentRoot, @NonNull View chatFragmentDividerSendMessage,
      @NonNull KeyboardView chatFragmentEditTextMessage,
      @NonNull EmptyStateView chatFragmentEmptyStateView, @NonNull ErrorView chatFragmentErrorView,
      @NonNull Group chatFragmentGroupSendMessage, @NonNull ChatPopupLoginBinding chatFragmentPopupLogin,
      @NonNull ChatPopupReplyBinding chatFragmentPopupReply,
      @NonNull ChatPopupOnlineUsersBinding chatFragmentPopupUsersOnline,
      @NonNull Profile chatFragmentProfile, @NonNull ContentLoadingProgressBar chatFragmentProgressContent,
      @NonNull EndlessRecyclerView chatFragmentRecyclerView) {
    this.rootView = rootView;
    this.chatFragmentButtonSend = chatFragmentButtonSend;
    this.chatFragmentConstraintSendMessage = chatFragmentConstraintSendMessage;
    this.chatFragmentContentRoot = chatFragmentContentRoot;
    this.chatFragmentDividerSendMessage = chatFragmentDividerSendMessage;
    this.chatFragmentEditTextMessage = chatFragmentEditTextMessage;
    this.chatFragmentEmptyStateView = chatFragmentEmptyStateView;
    this.chatFragmentErrorView = chatFragmentErrorView;
    this.chatFragmentGroupSendMessage = chatFragmentGroupSendMessage;
    this.chatFragmentPopupLogin = chatFragmentPopupLogin;
    this.chatFragmentPopupReply = chatFragmentPopupReply;
    this.chatFragmentPopupUsersOnline = chatFragmentPopupUsersOnline;
    this.chatFragmentProfile = chatFragmentProfile;
    this.chatFragmentProgressContent = chatFragmentProgressContent;
    this.chatFragmentRecyclerView = chatFragmentRecyclerView;
  }

  /**
   * Returns the ConstraintLayout that bind received; callers use this view when they need the
   * whole layout rather than one child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise; when given, it lets the inflater build layout params that suit that container.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make it return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one missing; rootView must
   * itself be a ConstraintLayout, otherwise a cast below throws ClassCastException.
   */
  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The lookups run top to bottom, so if several views are missing only the first in this
      // order is reported. For example, if the send button and constraint exist but the divider is
      // absent, id holds chat_fragment_divider_send_message at the break.
      id = R.id.chat_fragment_button_send;
      AppCompatImageView chatFragmentButtonSend = rootView.findViewById(id);
      if (chatFragmentButtonSend == null) {
        break missingId;
      }

      id = R.id.chat_fragment_constraint_send_message;
      ConstraintLayout chatFragmentConstraintSendMessage = rootView.findViewById(id);
      if (chatFragmentConstraintSendMessage == null) {
        break missingId;
      }

      // The content root is not looked up; it is the root view itself, so a root of another type
      // fails here, but only after the two earlier lookups have passed.
      ConstraintLayout chatFragmentContentRoot = (ConstraintLayout) rootView;

      id = R.id.chat_fragment_divider_send_message;
      View chatFragmentDividerSendMessage = rootView.findViewById(id);
      if (chatFragmentDividerSendMessage == null) {
        break missingId;
      }

      id = R.id.chat_fragment_edit_text_message;
      KeyboardView chatFragmentEditTextMessage = rootView.findViewById(id);
      if (chatFragmentEditTextMessage == null) {
        break missingId;
      }

      id = R.id.chat_fragment_empty_state_view;
      EmptyStateView chatFragmentEmptyStateView = rootView.findViewById(id);
      if (chatFragmentEmptyStateView == null) {
        break missingId;
      }

      id = R.id.chat_fragment_error_view;
      ErrorView chatFragmentErrorView = rootView.findViewById(id);
      if (chatFragmentErrorView == null) {
        break missingId;
      }

      id = R.id.chat_fragment_group_send_message;
      Group chatFragmentGroupSendMessage = rootView.findViewById(id);
      if (chatFragmentGroupSendMessage == null) {
        break missingId;
      }

      id = R.id.chat_fragment_popup_login;
      // Included popups are found as plain Views and then bound; a nested bind throws its own
      // missing-view exception if the popup lacks a required child, before the remaining lookups
      // here run.
      View chatFragmentPopupLogin = rootView.findViewById(id);
      if (chatFragmentPopupLogin == null) {
        break missingId;
      }
      ChatPopupLoginBinding binding_chatFragmentPopupLogin = ChatPopupLoginBinding.bind(chatFragmentPopupLogin);

      id = R.id.chat_fragment_popup_reply;
      View chatFragmentPopupReply = rootView.findViewById(id);
      if (chatFragmentPopupReply == null) {
        break missingId;
      }
      ChatPopupReplyBinding binding_chatFragmentPopupReply = ChatPopupReplyBinding.bind(chatFragmentPopupReply);

      id = R.id.chat_fragment_popup_users_online;
      View chatFragmentPopupUsersOnline = rootView.findViewById(id);
      if (chatFragmentPopupUsersOnline == null) {
        break missingId;
      }
      ChatPopupOnlineUsersBinding binding_chatFragmentPopupUsersOnline = ChatPopupOnlineUsersBinding.bind(chatFragmentPopupUsersOnline);

      id = R.id.chat_fragment_profile;
      Profile chatFragmentProfile = rootView.findViewById(id);
      if (chatFragmentProfile == null) {
        break missingId;
      }

      id = R.id.chat_fragment_progress_content;
      ContentLoadingProgressBar chatFragmentProgressContent = rootView.findViewById(id);
      if (chatFragmentProgressContent == null) {
        break missingId;
      }

      id = R.id.chat_fragment_recycler_view;
      EndlessRecyclerView chatFragmentRecyclerView = rootView.findViewById(id);
      if (chatFragmentRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast again for the private root
      // field and is the same object as chatFragmentContentRoot.
      return new ChatFragmentBinding((ConstraintLayout) rootView, chatFragmentButtonSend,
          chatFragmentConstraintSendMessage, chatFragmentContentRoot, chatFragmentDividerSendMessage,
          chatFragmentEditTextMessage, chatFragmentEmptyStateView, chatFragmentErrorView,
          chatFragmentGroupSendMessage, binding_chatFragmentPopupLogin, binding_chatFragmentPopupReply,
          binding_chatFragmentPopupUsersOnline, chatFragmentProfile, chatFragmentProgressContent,
          chatFragmentRecyclerView);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
