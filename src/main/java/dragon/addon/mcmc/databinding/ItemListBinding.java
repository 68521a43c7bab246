/*
 * Wraps the views of the item_list layout so callers get typed fields instead of repeated lookups.
 * inflate builds the view tree from the layout and hands its root to bind, which finds the
 * description, heart, imagek and title children and stores them beside the CardView root. bind
 * throws a NullPointerException naming the first missing child rather than returning a partial
 * binding.
 */
package dragon.addon.mcmc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import dragon.addon.mcmc.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Class to handle specific layout view
 */
public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final GifImageView imagek;

  @NonNull
  public final TextView title;

  private ItemListBinding(@NonNull CardView rootView, @NonNull TextView description,
      @NonNull ImageView heart, @NonNull GifImageView imagek, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.heart = heart;
    this.imagek = imagek;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated view itself rather than the parent,
    // so bind receives the CardView root; attaching is then done separately below.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID
    int id;
    // Each break leaves this block with id still holding the ID that failed, which the code after
    // the block reports.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heart;
      ImageView heart = rootView.findViewById(id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.imagek;
      GifImageView imagek = rootView.findViewById(id);
      if (imagek == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException.
      return new ItemListBinding((CardView) rootView, description, heart, imagek, title);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
