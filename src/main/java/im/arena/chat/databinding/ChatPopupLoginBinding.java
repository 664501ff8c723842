/*
 * Gives typed access to the login popup's views. Both inflate methods build a detached view tree
 * and pass its root to bind, which finds each of the four required children by id and stores them
 * with the root in one immutable holder. If the layout lacks any of them, bind throws a
 * NullPointerException naming that resource, so a caller gets either a complete binding or none.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;

/**
 * Binding for R.layout.chat_popup_login, the profile menu with login, the signed-in name and
 * logout.
 */
public final class ChatPopupLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView chatPopupLoginTextViewLoggedAs;

  @NonNull
  public final MaterialTextView chatPopupLoginTextViewLogin;

  @NonNull
  public final MaterialTextView chatPopupLoginTextViewLogout;

  @NonNull
  public final View chatPopupLoginViewDivider;

  private ChatPopupLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView chatPopupLoginTextViewLoggedAs,
      @NonNull MaterialTextView chatPopupLoginTextViewLogin,
      @NonNull MaterialTextView chatPopupLoginTextViewLogout,
      @NonNull View chatPopupLoginViewDivider) {
    this.rootView = rootView;
    this.chatPopupLoginTextViewLoggedAs = chatPopupLoginTextViewLoggedAs;
    this.chatPopupLoginTextViewLogin = chatPopupLoginTextViewLogin;
    this.chatPopupLoginTextViewLogout = chatPopupLoginTextViewLogout;
    this.chatPopupLoginViewDivider = chatPopupLoginViewDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand keeps the returned root the
    // inflated layout itself, so bind gets the right view.
    View root = inflater.inflate(R.layout.chat_popup_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopupLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.chat_popup_login_text_view_logged_as;
      MaterialTextView chatPopupLoginTextViewLoggedAs = rootView.findViewById(id);
      if (chatPopupLoginTextViewLoggedAs == null) {
        break missingId;
      }

      id = R.id.chat_popup_login_text_view_login;
      MaterialTextView chatPopupLoginTextViewLogin = rootView.findViewById(id);
      if (chatPopupLoginTextViewLogin == null) {
        break missingId;
      }

      id = R.id.chat_popup_login_text_view_logout;
      MaterialTextView chatPopupLoginTextViewLogout = rootView.findViewById(id);
      if (chatPopupLoginTextViewLogout == null) {
        break missingId;
      }

      id = R.id.chat_popup_login_view_divider;
      View chatPopupLoginViewDivider = rootView.findViewById(id);
      if (chatPopupLoginViewDivider == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with ClassCastException.
      return new ChatPopupLoginBinding((LinearLayoutCompat) rootView, chatPopupLoginTextViewLoggedAs,
          chatPopupLoginTextViewLogin, chatPopupLoginTextViewLogout, chatPopupLoginViewDivider);
    }
    // id still holds the last id tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
