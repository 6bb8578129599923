/*
 * Binds one channel item layout. inflate builds the tree and can add it to a parent. bind then
 * looks up three children in a fixed order: the loved-status image, the name text and the icon
 * image. A binding is built only when all three are found; otherwise bind throws and names the
 * first missing view.
 */
package com.dalvevan.roku.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevan.roku.remote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds the child views of one channel item (layout_item_channel). */
public final class LayoutItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelIsLovedStatus;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView ivIcon;

  private LayoutItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelIsLovedStatus, @NonNull TextView channelName,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.channelIsLovedStatus = channelIsLovedStatus;
    this.channelName = channelName;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added separately. Passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a miss breaks out of this labeled block. So
    // id holds the first missing view when the message is built. For example, if channel_name is
    // absent, the loved-status image is found but dropped, id is R.id.channel_name, and the
    // exception names that id.
    missingId: {
      id = R.id.channel_isLoved_status;
      ImageView channelIsLovedStatus = ViewBindings.findChildViewById(rootView, R.id.channel_isLoved_status);
      if (channelIsLovedStatus == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, R.id.channel_name);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      // This is reached only when all three views were found. The root must be a ConstraintLayout
      // or the cast throws.
      return new LayoutItemChannelBinding((ConstraintLayout) rootView, channelIsLovedStatus,
          channelName, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
