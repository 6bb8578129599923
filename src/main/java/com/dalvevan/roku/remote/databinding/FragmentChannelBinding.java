/*
 * Gives typed access to the views of the fragment_channel layout, built the same way as the other
 * bindings: inflate creates the tree and bind collects its children. bind runs seventeen ID
 * lookups in a fixed order and reuses the root itself as channelContent. It throws as soon as one
 * lookup fails, so no binding is ever returned with a field left empty. All eighteen public views,
 * plus the root, are final and set only in the constructor.
 */
package com.dalvevan.roku.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevan.roku.remote.R;
import com.dalvevan.roku.remote.customView.LoadingAnimationWrapper;
import com.dalvevan.roku.remote.customView.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.common.firebase.admob.BannerAdView;

public final class FragmentChannelBinding implements ViewBinding {
  /**
   * Root of the layout. It is the same object as channelContent, because bind assigns both fields
   * from the one rootView it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnToConnect;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final BannerAdView channelBannerAdView;

  @NonNull
  public final LoadingAnimationWrapper channelBannerWrapper;

  /**
   * Filled from the root by a cast, not by an ID lookup. Reading it and calling getRoot() give the
   * same view.
   */
  @NonNull
  public final ConstraintLayout channelContent;

  /**
   * Typed as a plain View, so bind accepts whatever widget the layout places under this ID, and
   * callers only get the View API.
   */
  @NonNull
  public final View channelSearchShadow;

  @NonNull
  public final ImageView clearText;

  /**
   * Also a plain View. Like channelSearchShadow, it must exist in the layout, but its concrete
   * class is never checked.
   */
  @NonNull
  public final View inputSubscribeCover;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView ivChannelNoApp;

  @NonNull
  public final ImageView ivChannelTv;

  @NonNull
  public final ConstraintLayout keyboardContent;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvChannelHint;

  @NonNull
  public final TextView tvChannelNoApp;

  @NonNull
  public final TextView tvChannelNoAppHint;

  /**
   * Reachable only from bind, after all seventeen lookups have succeeded, so every parameter
   * arrives non-null.
   */
  private FragmentChannelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnToConnect,
      @NonNull TextView cancelView, @NonNull BannerAdView channelBannerAdView,
      @NonNull LoadingAnimationWrapper channelBannerWrapper,
      @NonNull ConstraintLayout channelContent, @NonNull View channelSearchShadow,
      @NonNull ImageView clearText, @NonNull View inputSubscribeCover,
      @NonNull EditText inputText, @NonNull ImageView ivChannelNoApp,
      @NonNull ImageView ivChannelTv, @NonNull ConstraintLayout keyboardContent,
      @NonNull NestedScrollView nestedView, @NonNull RecyclerView rvChannels,
      @NonNull TitleView titleView, @NonNull TextView tvChannelHint,
      @NonNull TextView tvChannelNoApp, @NonNull TextView tvChannelNoAppHint) {
    this.rootView = rootView;
    this.btnToConnect = btnToConnect;
    this.cancelView = cancelView;
    this.channelBannerAdView = channelBannerAdView;
    this.channelBannerWrapper = channelBannerWrapper;
    this.channelContent = channelContent;
    this.channelSearchShadow = channelSearchShadow;
    this.clearText = clearText;
    this.inputSubscribeCover = inputSubscribeCover;
    this.inputText = inputText;
    this.ivChannelNoApp = ivChannelNoApp;
    this.ivChannelTv = ivChannelTv;
    this.keyboardContent = keyboardContent;
    this.nestedView = nestedView;
    this.rvChannels = rvChannels;
    this.titleView = titleView;
    this.tvChannelHint = tvChannelHint;
    this.tvChannelNoApp = tvChannelNoApp;
    this.tvChannelNoAppHint = tvChannelNoAppHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was inflated or handed to bind, which is also the view stored as
    // channelContent.
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is given only so the inflater can size the root's
    // layout params for it; the attach, when wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    // With attachToParent true and parent null, this addView call throws a NullPointerException,
    // so callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after addView. A missing view therefore throws while the new root is already
    // a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was not found.
    int id;
    // A labeled block: each failed lookup leaves it through break, and control skips the return
    // and reaches the throw below with id still naming the failed view.
    missingId: {
      id = R.id.btn_to_connect;
      TextView btnToConnect = ViewBindings.findChildViewById(rootView, R.id.btn_to_connect);
      if (btnToConnect == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, R.id.cancel_view);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.channel_bannerAdView;
      BannerAdView channelBannerAdView = ViewBindings.findChildViewById(rootView, R.id.channel_bannerAdView);
      if (channelBannerAdView == null) {
        break missingId;
      }

      id = R.id.channel_banner_wrapper;
      LoadingAnimationWrapper channelBannerWrapper = ViewBindings.findChildViewById(rootView, R.id.channel_banner_wrapper);
      if (channelBannerWrapper == null) {
        break missingId;
      }

      // The one field taken without a lookup. A root that is not a ConstraintLayout fails here
      // with a ClassCastException, not with the missing-view message.
      ConstraintLayout channelContent = (ConstraintLayout) rootView;

      id = R.id.channel_search_shadow;
      View channelSearchShadow = ViewBindings.findChildViewById(rootView, R.id.channel_search_shadow);
      if (channelSearchShadow == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, R.id.clear_text);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.input_subscribe_cover;
      View inputSubscribeCover = ViewBindings.findChildViewById(rootView, R.id.input_subscribe_cover);
      if (inputSubscribeCover == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, R.id.input_text);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.iv_channel_no_app;
      ImageView ivChannelNoApp = ViewBindings.findChildViewById(rootView, R.id.iv_channel_no_app);
      if (ivChannelNoApp == null) {
        break missingId;
      }

      id = R.id.iv_channel_tv;
      ImageView ivChannelTv = ViewBindings.findChildViewById(rootView, R.id.iv_channel_tv);
      if (ivChannelTv == null) {
        break missingId;
      }

      id = R.id.keyboard_content;
      ConstraintLayout keyboardContent = ViewBindings.findChildViewById(rootView, R.id.keyboard_content);
      if (keyboardContent == null) {
        break missingId;
      }

      // The lookup searches the root's whole subtree, not just its direct children, so views
      // nested inside containers in this layout are still found.
      id = R.id.nested_view;
      NestedScrollView nestedView = ViewBindings.findChildViewById(rootView, R.id.nested_view);
      if (nestedView == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, R.id.rv_channels);
      if (rvChannels == null) {
        break missingId;
      }

      // The same ID name appears in the cast layout, but each binding searches only below its own
      // root, so the two never collide.
      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_channel_hint;
      TextView tvChannelHint = ViewBindings.findChildViewById(rootView, R.id.tv_channel_hint);
      if (tvChannelHint == null) {
        break missingId;
      }

      id = R.id.tv_channel_no_app;
      TextView tvChannelNoApp = ViewBindings.findChildViewById(rootView, R.id.tv_channel_no_app);
      if (tvChannelNoApp == null) {
        break missingId;
      }

      // This is the last lookup. If only this view is missing, the sixteen lookups before it have
      // all succeeded before the throw.
      id = R.id.tv_channel_no_app_hint;
      TextView tvChannelNoAppHint = ViewBindings.findChildViewById(rootView, R.id.tv_channel_no_app_hint);
      if (tvChannelNoAppHint == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Many parameters share the TextView or
      // ImageView type, so a swapped pair would compile and wire the wrong views.
      return new FragmentChannelBinding((ConstraintLayout) rootView, btnToConnect, cancelView,
          channelBannerAdView, channelBannerWrapper, channelContent, channelSearchShadow, clearText,
          inputSubscribeCover, inputText, ivChannelNoApp, ivChannelTv, keyboardContent, nestedView,
          rvChannels, titleView, tvChannelHint, tvChannelNoApp, tvChannelNoAppHint);
    }
    // Turns the failed integer ID into its resource name for the message. This needs the ID to
    // exist in rootView's resources, or Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
