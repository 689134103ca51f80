/*
 * Binds the item_episode_date layout, a MaterialCardView holding an episode image and an episode
 * name. inflate turns the layout into a detached card and hands it to bind. bind resolves both
 * children by id and builds the instance through the private constructor. If either child is
 * missing, bind throws with that child's id name instead of returning a partial object.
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

public final class ItemEpisodeDateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeName;

  private ItemEpisodeDateBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView episodeImage, @NonNull TextView episodeName) {
    this.rootView = rootView;
    this.episodeImage = episodeImage;
    this.episodeName = episodeName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the card regardless of attachToParent.
    View root = inflater.inflate(R.layout.item_episode_date, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and no parent, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // episodeImage is searched before episodeName, and id always holds the one being searched, so
    // a break reports the first absent view.
    missingId: {
      id = R.id.episodeImage;
      ImageView episodeImage = ViewBindings.findChildViewById(rootView, id);
      if (episodeImage == null) {
        break missingId;
      }

      id = R.id.episodeName;
      TextView episodeName = ViewBindings.findChildViewById(rootView, id);
      if (episodeName == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView makes this cast throw ClassCastException.
      return new ItemEpisodeDateBinding((MaterialCardView) rootView, episodeImage, episodeName);
    }
    // A missing name view yields com.ixmelia.anime:id/episodeName from getResourceName, appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
