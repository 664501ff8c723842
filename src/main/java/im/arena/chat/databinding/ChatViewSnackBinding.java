/*
 * Binds the chat_view_snack layout, whose root is a MaterialCardView, to typed fields. inflate
 * builds the tree and delegates to bind, which checks each required child in turn. bind throws,
 * naming the first missing id, or hands all the views to the private constructor. The card-view
 * field and the root are the same object.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;

@SuppressWarnings("all")
public final class ChatViewSnackBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind casts the root for it instead of searching for a child.
   */
  @NonNull
  public final MaterialCardView chatViewSnackCardView;

  @NonNull
  public final ConstraintLayout chatViewSnackContentRoot;

  @NonNull
  public final MaterialTextView chatViewSnackTextViewAction;

  @NonNull
  public final MaterialTextView chatViewSnackTextViewMessage;

  @NonNull
  public final View chatViewSnackViewDivider;

  private ChatViewSnackBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView chatViewSnackCardView,
      @NonNull ConstraintLayout chatViewSnackContentRoot,
      @NonNull MaterialTextView chatViewSnackTextViewAction,
      @NonNull MaterialTextView chatViewSnackTextViewMessage,
      @NonNull View chatViewSnackViewDivider) {
    this.rootView = rootView;
    this.chatViewSnackCardView = chatViewSnackCardView;
    this.chatViewSnackContentRoot = chatViewSnackContentRoot;
    this.chatViewSnackTextViewAction = chatViewSnackTextViewAction;
    this.chatViewSnackTextViewMessage = chatViewSnackTextViewMessage;
    this.chatViewSnackViewDivider = chatViewSnackViewDivider;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewSnackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatViewSnackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.chat_view_snack, parent, false);
    // Attaching with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewSnackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // A root that is not a MaterialCardView fails here with ClassCastException, not the
      // missing-view exception.
      MaterialCardView chatViewSnackCardView = (MaterialCardView) rootView;

      id = R.id.chat_view_snack_content_root;
      ConstraintLayout chatViewSnackContentRoot = rootView.findViewById(id);
      if (chatViewSnackContentRoot == null) {
        break missingId;
      }

      id = R.id.chat_view_snack_text_view_action;
      MaterialTextView chatViewSnackTextViewAction = rootView.findViewById(id);
      if (chatViewSnackTextViewAction == null) {
        break missingId;
      }

      id = R.id.chat_view_snack_text_view_message;
      MaterialTextView chatViewSnackTextViewMessage = rootView.findViewById(id);
      if (chatViewSnackTextViewMessage == null) {
        break missingId;
      }

      id = R.id.chat_view_snack_view_divider;
      View chatViewSnackViewDivider = rootView.findViewById(id);
      if (chatViewSnackViewDivider == null) {
        break missingId;
      }

      return new ChatViewSnackBinding((MaterialCardView) rootView, chatViewSnackCardView,
          chatViewSnackContentRoot, chatViewSnackTextViewAction, chatViewSnackTextViewMessage,
          chatViewSnackViewDivider);
    }
    // If only the divider is missing, id is chat_view_snack_view_divider here, and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
