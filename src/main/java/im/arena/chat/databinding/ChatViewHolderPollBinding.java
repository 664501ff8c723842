/*
 * Binds the chat_view_holder_poll layout, a FrameLayout root holding a single PollCard. inflate
 * creates the tree and passes it to bind, which finds the card by id and builds the object, or
 * throws a NullPointerException naming the card's id when it is absent. The root itself serves as
 * both the private root and the public content root.
 */
package im.arena.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.arena.chat.R;
import im.arena.pollcard.PollCard;

public final class ChatViewHolderPollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PollCard viewHolderChatPollCard;

  @NonNull
  public final FrameLayout viewHolderChatPollContentRoot;

  private ChatViewHolderPollBinding(@NonNull FrameLayout rootView,
      @NonNull PollCard viewHolderChatPollCard,
      @NonNull FrameLayout viewHolderChatPollContentRoot) {
    this.rootView = rootView;
    this.viewHolderChatPollCard = viewHolderChatPollCard;
    this.viewHolderChatPollContentRoot = viewHolderChatPollContentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatViewHolderPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it only supplies layout params
   * for the root, which the inflater never attaches itself.
   */
  @NonNull
  public static ChatViewHolderPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_view_holder_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatViewHolderPollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The only lookup, so the only id the exception can report is view_holder_chat_poll_card.
      id = R.id.view_holder_chat_poll_card;
      PollCard viewHolderChatPollCard = rootView.findViewById(id);
      if (viewHolderChatPollCard == null) {
        break missingId;
      }

      // Cast after the card lookup, so a root that is not a FrameLayout but does contain the card
      // fails here with ClassCastException.
      FrameLayout viewHolderChatPollContentRoot = (FrameLayout) rootView;

      return new ChatViewHolderPollBinding((FrameLayout) rootView, viewHolderChatPollCard,
          viewHolderChatPollContentRoot);
    }
    // Reached only when the card lookup returned null; the resource name gives the full
    // package:type/name form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
