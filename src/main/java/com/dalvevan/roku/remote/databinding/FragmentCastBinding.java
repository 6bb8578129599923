/*
 * Gives typed access to the views of the fragment_cast layout, either after inflating it through
 * one of the two inflate methods, which both end in bind, or by passing an existing root straight
 * to bind. bind looks up each required child once, in a fixed order, and throws at the first one
 * it cannot find. A binding that is returned therefore holds all fourteen public views. Each
 * reference is set once in the private constructor, so a binding stays tied to the one view tree
 * it was built from.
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
import com.dalvevan.roku.remote.customView.LoadingAnimationWrapper;
import com.dalvevan.roku.remote.customView.MiniPlayerView;
import com.dalvevan.roku.remote.customView.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.common.firebase.admob.BannerAdView;

public final class FragmentCastBinding implements ViewBinding {
  /**
   * Root of the layout. bind stores this same object again as castHomeContent, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAdView castBannerAdView;

  @NonNull
  public final LoadingAnimationWrapper castBannerWrapper;

  /**
   * Never looked up by ID. bind fills it with the root itself, so it is the same ConstraintLayout
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout castHomeContent;

  @NonNull
  public final ConstraintLayout castPhotoContent;

  @NonNull
  public final TextView castPhotoHint;

  @NonNull
  public final ImageView castPhotoImg;

  @NonNull
  public final TextView castPhotoTitle;

  @NonNull
  public final ConstraintLayout castVideoContent;

  @NonNull
  public final TextView castVideoHint;

  @NonNull
  public final ImageView castVideoImg;

  @NonNull
  public final TextView castVideoTitle;

  @NonNull
  public final MiniPlayerView miniPlayerBody;

  @NonNull
  public final ConstraintLayout nestedContent;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so the only way to build a binding is through bind, which has already checked every
   * view for null.
   */
  private FragmentCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerAdView castBannerAdView, @NonNull LoadingAnimationWrapper castBannerWrapper,
      @NonNull ConstraintLayout castHomeContent, @NonNull ConstraintLayout castPhotoContent,
      @NonNull TextView castPhotoHint, @NonNull ImageView castPhotoImg,
      @NonNull TextView castPhotoTitle, @NonNull ConstraintLayout castVideoContent,
      @NonNull TextView castVideoHint, @NonNull ImageView castVideoImg,
      @NonNull TextView castVideoTitle, @NonNull MiniPlayerView miniPlayerBody,
      @NonNull ConstraintLayout nestedContent, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.castBannerAdView = castBannerAdView;
    this.castBannerWrapper = castBannerWrapper;
    this.castHomeContent = castHomeContent;
    this.castPhotoContent = castPhotoContent;
    this.castPhotoHint = castPhotoHint;
    this.castPhotoImg = castPhotoImg;
    this.castPhotoTitle = castPhotoTitle;
    this.castVideoContent = castVideoContent;
    this.castVideoHint = castVideoHint;
    this.castVideoImg = castVideoImg;
    this.castVideoTitle = castVideoTitle;
    this.miniPlayerBody = miniPlayerBody;
    this.nestedContent = nestedContent;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a container, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. Passing parent still
    // lets the inflater give the root layout params that suit that parent, and the attach is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_cast, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCastBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was not found.
    int id;
    // Every failed lookup breaks out of this block to the one error path after it. id is set just
    // before each lookup, so after a break it still holds the ID of the view that was not found.
    missingId: {
      id = R.id.cast_bannerAdView;
      BannerAdView castBannerAdView = ViewBindings.findChildViewById(rootView, R.id.cast_bannerAdView);
      if (castBannerAdView == null) {
        break missingId;
      }

      id = R.id.cast_banner_wrapper;
      LoadingAnimationWrapper castBannerWrapper = ViewBindings.findChildViewById(rootView, R.id.cast_banner_wrapper);
      if (castBannerWrapper == null) {
        break missingId;
      }

      // No lookup and no null check here. The root serves as this view, and the cast throws a
      // ClassCastException if the layout's root is not a ConstraintLayout; id is not used for that
      // failure.
      ConstraintLayout castHomeContent = (ConstraintLayout) rootView;

      id = R.id.cast_photo_content;
      ConstraintLayout castPhotoContent = ViewBindings.findChildViewById(rootView, R.id.cast_photo_content);
      if (castPhotoContent == null) {
        break missingId;
      }

      // Example: if both cast_photo_hint and title_view are missing, the search stops here at the
      // fourth lookup, and the message names only cast_photo_hint.
      id = R.id.cast_photo_hint;
      TextView castPhotoHint = ViewBindings.findChildViewById(rootView, R.id.cast_photo_hint);
      if (castPhotoHint == null) {
        break missingId;
      }

      id = R.id.cast_photo_img;
      ImageView castPhotoImg = ViewBindings.findChildViewById(rootView, R.id.cast_photo_img);
      if (castPhotoImg == null) {
        break missingId;
      }

      id = R.id.cast_photo_title;
      TextView castPhotoTitle = ViewBindings.findChildViewById(rootView, R.id.cast_photo_title);
      if (castPhotoTitle == null) {
        break missingId;
      }

      id = R.id.cast_video_content;
      ConstraintLayout castVideoContent = ViewBindings.findChildViewById(rootView, R.id.cast_video_content);
      if (castVideoContent == null) {
        break missingId;
      }

      id = R.id.cast_video_hint;
      TextView castVideoHint = ViewBindings.findChildViewById(rootView, R.id.cast_video_hint);
      if (castVideoHint == null) {
        break missingId;
      }

      id = R.id.cast_video_img;
      ImageView castVideoImg = ViewBindings.findChildViewById(rootView, R.id.cast_video_img);
      if (castVideoImg == null) {
        break missingId;
      }

      id = R.id.cast_video_title;
      TextView castVideoTitle = ViewBindings.findChildViewById(rootView, R.id.cast_video_title);
      if (castVideoTitle == null) {
        break missingId;
      }

      id = R.id.mini_player_body;
      MiniPlayerView miniPlayerBody = ViewBindings.findChildViewById(rootView, R.id.mini_player_body);
      if (miniPlayerBody == null) {
        break missingId;
      }

      id = R.id.nested_content;
      ConstraintLayout nestedContent = ViewBindings.findChildViewById(rootView, R.id.nested_content);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Neighbouring TextViews and
      // ImageViews share a type, so a swap would still compile but would bind the wrong views.
      return new FragmentCastBinding((ConstraintLayout) rootView, castBannerAdView,
          castBannerWrapper, castHomeContent, castPhotoContent, castPhotoHint, castPhotoImg,
          castPhotoTitle, castVideoContent, castVideoHint, castVideoImg, castVideoTitle,
          miniPlayerBody, nestedContent, titleView);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
