/*
 * Binds the item_downloads layout, a MaterialCardView with a title and two icons. inflate builds
 * the card from the layout and always finishes in bind. bind finds the delete icon, the title and
 * the play icon by id in that order, then creates the instance through the private constructor.
 * The first child that cannot be found stops the search with an exception naming it. As a result,
 * a returned instance always has all three views, and callers can attach listeners to the icons
 * without null checks.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixmelia.anime.R;

public final class ItemDownloadsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final ImageView playIcon;

  private ItemDownloadsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView deleteIcon,
      @NonNull TextView downloadTitle, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.downloadTitle = downloadTitle;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, producing a detached card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so bind always receives the card itself.
    View root = inflater.inflate(R.layout.item_downloads, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so the failure branch reports the first missing view;
    // deleteIcon is searched before downloadTitle and playIcon.
    missingId: {
      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.downloadTitle;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root passed to bind is not a MaterialCardView.
      return new ItemDownloadsBinding((MaterialCardView) rootView, deleteIcon, downloadTitle,
          playIcon);
    }
    // With playIcon missing, getResourceName returns com.ixmelia.anime:id/playIcon, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
