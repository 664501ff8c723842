/*
 * Binds the chat_view_empty_state layout, which holds a status image and two text views under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind; bind can also be called
 * on a tree that already exists. bind resolves the three children in a fixed order and builds the
 * object only when all are present; otherwise it reports the first missing id in a
 * NullPointerException. The fields are final and are set once by the private constructor.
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

import com.google.android.material.textview.MaterialTextView;

import im.arena.chat.R;

public final class ChatViewEmptyStateBinding implements ViewBinding {
  /**
   * The same view as chatViewEmptyStateContentRoot, since both come from casting the root passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatViewEmptyStateContentRoot;

  @NonNull
  public final AppCompatImageView chatViewEmptyStateImageViewStatus;

  @NonNull
  public final MaterialTextView chatViewEmptyStateTextViewMessage;

  @NonNull
  public final MaterialTextView chatViewEmptyStateTextViewTitle;

  private ChatViewEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatViewEmptyStateContentRoot,
      @NonNull AppCompatImageView chatViewEmptyStateImageViewStatus,
      @NonNull MaterialTextView chatViewEmptyStateTextViewMessage,
      @NonNull MaterialTextView chatViewEmptyStateTextViewTitle) {
    this.rootView = rootView;
    this.chatViewEmptyStateContentRoot = chatViewEmptyStateContentRoot;
    this.chatViewEmptyStateImageViewStatus = chatViewEmptyStateImageViewStatus;
    this.chatViewEmptyStateTextViewMessage = chatViewEmptyStateTextViewMessage;
    this.chatViewEmptyStateTextViewTitle = chatViewEmptyStateTextViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it; passing
   * a parent without attaching only lets the inflater build layout params that fit it.
   */
  @NonNull
  public static ChatViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned view is always this layout's root, which
    // bind requires.
    View root = inflater.inflate(R.layout.chat_view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewEmptyStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout chatViewEmptyStateContentRoot = (ConstraintLayout) rootView;

      // The lookup order is image, message, title; for example, if only the title is missing, both
      // earlier checks pass and id is left holding the title's id.
      id = R.id.chat_view_empty_state_image_view_status;
      AppCompatImageView chatViewEmptyStateImageViewStatus = rootView.findViewById(id);
      if (chatViewEmptyStateImageViewStatus == null) {
        break missingId;
      }

      id = R.id.chat_view_empty_state_text_view_message;
      MaterialTextView chatViewEmptyStateTextViewMessage = rootView.findViewById(id);
      if (chatViewEmptyStateTextViewMessage == null) {
        break missingId;
      }

      id = R.id.chat_view_empty_state_text_view_title;
      MaterialTextView chatViewEmptyStateTextViewTitle = rootView.findViewById(id);
      if (chatViewEmptyStateTextViewTitle == null) {
        break missingId;
      }

      return new ChatViewEmptyStateBinding((ConstraintLayout) rootView,
          chatViewEmptyStateContentRoot, chatViewEmptyStateImageViewStatus,
          chatViewEmptyStateTextViewMessage, chatViewEmptyStateTextViewTitle);
    }
    // Reached only by a break; getResourceName gives the full resource name of the missing id for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
