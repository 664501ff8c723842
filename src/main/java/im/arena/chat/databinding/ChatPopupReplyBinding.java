/*
 * Binds the chat_popup_reply layout. inflate creates the view tree, and bind finds the close image
 * and two text views by id, throwing NullPointerException at the first one missing.
 * ChatFragmentBinding also calls bind directly on the root of the included popup, so this class
 * serves both standalone inflation and an include inside the chat screen.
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

public final class ChatPopupReplyBinding implements ViewBinding {
  /**
   * The same object as chatPopupReplyContentRoot, because bind casts the one root view for both
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chatPopupReplyContentRoot;

  @NonNull
  public final AppCompatImageView chatPopupReplyImageViewClose;

  @NonNull
  public final MaterialTextView chatPopupReplyTextViewMessage;

  @NonNull
  public final MaterialTextView chatPopupReplyTextViewReplied;

  private ChatPopupReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatPopupReplyContentRoot,
      @NonNull AppCompatImageView chatPopupReplyImageViewClose,
      @NonNull MaterialTextView chatPopupReplyTextViewMessage,
      @NonNull MaterialTextView chatPopupReplyTextViewReplied) {
    this.rootView = rootView;
    this.chatPopupReplyContentRoot = chatPopupReplyContentRoot;
    this.chatPopupReplyImageViewClose = chatPopupReplyImageViewClose;
    this.chatPopupReplyTextViewMessage = chatPopupReplyTextViewMessage;
    this.chatPopupReplyTextViewReplied = chatPopupReplyTextViewReplied;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPopupReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it only shapes the root's
   * layout params. Attaching happens here rather than in the inflater, so bind always receives the
   * layout root.
   */
  @NonNull
  public static ChatPopupReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_popup_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPopupReplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout chatPopupReplyContentRoot = (ConstraintLayout) rootView;

      // Checked in order (close image, message, replied); only the first missing id reaches the
      // error message.
      id = R.id.chat_popup_reply_image_view_close;
      AppCompatImageView chatPopupReplyImageViewClose = rootView.findViewById(id);
      if (chatPopupReplyImageViewClose == null) {
        break missingId;
      }

      id = R.id.chat_popup_reply_text_view_message;
      MaterialTextView chatPopupReplyTextViewMessage = rootView.findViewById(id);
      if (chatPopupReplyTextViewMessage == null) {
        break missingId;
      }

      id = R.id.chat_popup_reply_text_view_replied;
      MaterialTextView chatPopupReplyTextViewReplied = rootView.findViewById(id);
      if (chatPopupReplyTextViewReplied == null) {
        break missingId;
      }

      return new ChatPopupReplyBinding((ConstraintLayout) rootView, chatPopupReplyContentRoot,
          chatPopupReplyImageViewClose, chatPopupReplyTextViewMessage, chatPopupReplyTextViewReplied);
    }
    // id holds whichever lookup failed last before the break, which is the first missing view in
    // the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
