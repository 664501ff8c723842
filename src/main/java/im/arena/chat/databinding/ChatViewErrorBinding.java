/*
 * Binds the chat_view_error layout, which has a try-again button, a status image and a title and
 * message text under a ConstraintLayout root. Both inflate overloads inflate the layout and end in
 * bind, which looks up each child in order and stops at the first missing one. When all are found,
 * bind passes them with the cast root to the private constructor; otherwise it throws a
 * NullPointerException that names that view's resource. The object then holds only final view
 * references.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;

public final class ChatViewErrorBinding implements ViewBinding {
  /**
   * Shares its object with chatViewErrorContentRoot; both are the root view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chatViewErrorButtonTryAgain;

  @NonNull
  public final ConstraintLayout chatViewErrorContentRoot;

  @NonNull
  public final AppCompatImageView chatViewErrorImageViewStatus;

  @NonNull
  public final MaterialTextView chatViewErrorTextViewMessage;

  @NonNull
  public final MaterialTextView chatViewErrorTextViewTitle;

  private ChatViewErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chatViewErrorButtonTryAgain,
      @NonNull ConstraintLayout chatViewErrorContentRoot,
      @NonNull AppCompatImageView chatViewErrorImageViewStatus,
      @NonNull MaterialTextView chatViewErrorTextViewMessage,
      @NonNull MaterialTextView chatViewErrorTextViewTitle) {
    this.rootView = rootView;
    this.chatViewErrorButtonTryAgain = chatViewErrorButtonTryAgain;
    this.chatViewErrorContentRoot = chatViewErrorContentRoot;
    this.chatViewErrorImageViewStatus = chatViewErrorImageViewStatus;
    this.chatViewErrorTextViewMessage = chatViewErrorTextViewMessage;
    this.chatViewErrorTextViewTitle = chatViewErrorTextViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent.addView is called. The
   * inflater itself never attaches, so the layout root, not the parent, goes to bind.
   */
  @NonNull
  public static ChatViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The button is checked before the root is cast, so a missing button is reported even if the
      // root also has the wrong type.
      id = R.id.chat_view_error_button_try_again;
      MaterialButton chatViewErrorButtonTryAgain = rootView.findViewById(id);
      if (chatViewErrorButtonTryAgain == null) {
        break missingId;
      }

      // The content root is the root view itself; if the button exists but the root is not a
      // ConstraintLayout, this cast throws ClassCastException.
      ConstraintLayout chatViewErrorContentRoot = (ConstraintLayout) rootView;

      // The remaining checks run image, message, then title, and the first missing one ends the
      // block with id set to its value.
      id = R.id.chat_view_error_image_view_status;
      AppCompatImageView chatViewErrorImageViewStatus = rootView.findViewById(id);
      if (chatViewErrorImageViewStatus == null) {
        break missingId;
      }

      id = R.id.chat_view_error_text_view_message;
      MaterialTextView chatViewErrorTextViewMessage = rootView.findViewById(id);
      if (chatViewErrorTextViewMessage == null) {
        break missingId;
      }

      id = R.id.chat_view_error_text_view_title;
      MaterialTextView chatViewErrorTextViewTitle = rootView.findViewById(id);
      if (chatViewErrorTextViewTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast again for the private root
      // field.
      return new ChatViewErrorBinding((ConstraintLayout) rootView, chatViewErrorButtonTryAgain,
          chatViewErrorContentRoot, chatViewErrorImageViewStatus, chatViewErrorTextViewMessage,
          chatViewErrorTextViewTitle);
    }
    // id is the value set just before the failed lookup, so the message names the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
