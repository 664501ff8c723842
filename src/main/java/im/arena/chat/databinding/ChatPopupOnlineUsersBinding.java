/*
 * Gives typed access to the online-users popup: inflate builds a detached tree and bind finds its
 * one required text view and wraps it with the root. A layout without that view makes bind throw a
 * NullPointerException naming the missing resource.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;

/**
 * Binding for R.layout.chat_popup_online_users, the count of users in the room.
 */
public final class ChatPopupOnlineUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView chatPopupOnlineUsersTextViewUsers;

  private ChatPopupOnlineUsersBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView chatPopupOnlineUsersTextViewUsers) {
    this.rootView = rootView;
    this.chatPopupOnlineUsersTextViewUsers = chatPopupOnlineUsersTextViewUsers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopupOnlineUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopupOnlineUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.chat_popup_online_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopupOnlineUsersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.chat_popup_online_users_text_view_users;
      MaterialTextView chatPopupOnlineUsersTextViewUsers = rootView.findViewById(id);
      if (chatPopupOnlineUsersTextViewUsers == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; another root type throws ClassCastException.
      return new ChatPopupOnlineUsersBinding((FrameLayout) rootView, chatPopupOnlineUsersTextViewUsers);
    }
    // Reached only through the break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
