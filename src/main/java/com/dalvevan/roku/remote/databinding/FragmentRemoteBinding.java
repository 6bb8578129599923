/*
 * Binds the views of the fragment_remote layout to typed fields so callers skip repeated id
 * lookups. The inflate methods inflate the layout and hand its root to bind. bind looks up twelve
 * required views under that root, stops at the first one that is absent and throws a
 * NullPointerException naming its id. Otherwise it wraps the root and every view found in one
 * immutable binding object.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvevan.roku.remote.R;
import com.dalvevan.roku.remote.customView.LoadingAnimationWrapper;
import com.dalvevan.roku.remote.customView.RemoteViewBody;

import remote.common.firebase.admob.BannerAdView;

/**
 * Every field is final and set once in the private constructor, so an instance exists only after
 * bind has found every view. Each non-root field is therefore non-null for the binding's lifetime.
 */
public final class FragmentRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bmgClearText;

  @NonNull
  public final TextView bvCancelView;

  @NonNull
  public final RemoteViewBody contentRemoteBody;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout keyboardContent;

  @NonNull
  public final BannerAdView remoteBannerAdView;

  @NonNull
  public final LoadingAnimationWrapper remoteBannerWrapper;

  @NonNull
  public final TextView rvInputText;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private FragmentRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bmgClearText,
      @NonNull TextView bvCancelView, @NonNull RemoteViewBody contentRemoteBody,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout keyboardContent, @NonNull BannerAdView remoteBannerAdView,
      @NonNull LoadingAnimationWrapper remoteBannerWrapper, @NonNull TextView rvInputText,
      @NonNull ConstraintLayout titleView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bmgClearText = bmgClearText;
    this.bvCancelView = bvCancelView;
    this.contentRemoteBody = contentRemoteBody;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivVip = ivVip;
    this.keyboardContent = keyboardContent;
    this.remoteBannerAdView = remoteBannerAdView;
    this.remoteBannerWrapper = remoteBannerWrapper;
    this.rvInputText = rvInputText;
    this.titleView = titleView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root, but
    // attaching is done by hand below. This keeps root as the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the error. At
    // that point id still holds the lookup that failed.
    missingId: {
      id = R.id.bmg_clear_text;
      // findChildViewById searches below rootView for the view with this id; a null result means
      // the layout lacks it.
      ImageView bmgClearText = ViewBindings.findChildViewById(rootView, id);
      if (bmgClearText == null) {
        break missingId;
      }

      id = R.id.bv_cancel_view;
      TextView bvCancelView = ViewBindings.findChildViewById(rootView, id);
      if (bvCancelView == null) {
        break missingId;
      }

      id = R.id.content_remote_body;
      RemoteViewBody contentRemoteBody = ViewBindings.findChildViewById(rootView, id);
      if (contentRemoteBody == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.keyboard_content;
      ConstraintLayout keyboardContent = ViewBindings.findChildViewById(rootView, id);
      if (keyboardContent == null) {
        break missingId;
      }

      id = R.id.remote_bannerAdView;
      BannerAdView remoteBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (remoteBannerAdView == null) {
        break missingId;
      }

      id = R.id.remote_banner_wrapper;
      LoadingAnimationWrapper remoteBannerWrapper =
          ViewBindings.findChildViewById(rootView, id);
      if (remoteBannerWrapper == null) {
        break missingId;
      }

      id = R.id.rv_input_text;
      TextView rvInputText = ViewBindings.findChildViewById(rootView, id);
      if (rvInputText == null) {
        break missingId;
      }

      id = R.id.title_view;
      ConstraintLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new FragmentRemoteBinding((ConstraintLayout) rootView, bmgClearText, bvCancelView,
          contentRemoteBody, ivLeft, ivRight, ivVip, keyboardContent, remoteBannerAdView,
          remoteBannerWrapper, rvInputText, titleView, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // iv_vip is absent, the message ends in an id/iv_vip entry. Checks stop at the first gap, so
    // only one missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
