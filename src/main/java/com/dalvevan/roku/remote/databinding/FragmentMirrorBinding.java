/*
 * Gives typed access to the views of the fragment_mirror layout. The inflate methods create the
 * tree and then call bind, and bind collects eleven children by ID, in order, with the root reused
 * as mirrorContent. The first lookup that comes back empty ends the search with a
 * NullPointerException naming that ID. So a returned binding has every one of its twelve public
 * views set, and none can be changed afterwards.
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
import androidx.core.widget.NestedScrollView;

import com.dalvevan.roku.remote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMirrorBinding implements ViewBinding {
  /**
   * Root of the layout, and the same object that bind stores in mirrorContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivRight;

  /**
   * Assigned from the root by a cast, not found by ID, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout mirrorContent;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final TextView noticeInfo1;

  @NonNull
  public final TextView noticeInfo2;

  @NonNull
  public final TextView noticeInfo3;

  @NonNull
  public final TextView noticeNum1;

  @NonNull
  public final TextView noticeNum2;

  @NonNull
  public final TextView noticeNum3;

  @NonNull
  public final TextView startMirror;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which null-checks every view
   * before calling this.
   */
  private FragmentMirrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMirror,
      @NonNull ImageView ivRight, @NonNull ConstraintLayout mirrorContent,
      @NonNull NestedScrollView nestedView, @NonNull TextView noticeInfo1,
      @NonNull TextView noticeInfo2, @NonNull TextView noticeInfo3, @NonNull TextView noticeNum1,
      @NonNull TextView noticeNum2, @NonNull TextView noticeNum3, @NonNull TextView startMirror,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivMirror = ivMirror;
    this.ivRight = ivRight;
    this.mirrorContent = mirrorContent;
    this.nestedView = nestedView;
    this.noticeInfo1 = noticeInfo1;
    this.noticeInfo2 = noticeInfo2;
    this.noticeInfo3 = noticeInfo3;
    this.noticeNum1 = noticeNum1;
    this.noticeNum2 = noticeNum2;
    this.noticeNum3 = noticeNum3;
    this.startMirror = startMirror;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root comes back standalone and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: parent only shapes the root's layout params, and attaching is
    // done by hand just below. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was not found.
    int id;
    // On any failed lookup, break leaves this block and skips the return. id was set just before
    // that lookup, so the message after the block names the missing view.
    missingId: {
      id = R.id.iv_mirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, R.id.iv_mirror);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      // No lookup is needed. The root is cast to ConstraintLayout, and a root of any other class
      // throws a ClassCastException here, not the missing-view error.
      ConstraintLayout mirrorContent = (ConstraintLayout) rootView;

      id = R.id.nested_view;
      NestedScrollView nestedView = ViewBindings.findChildViewById(rootView, R.id.nested_view);
      if (nestedView == null) {
        break missingId;
      }

      // Example: if notice_info_1 is absent while every later view is present, the search stops at
      // this third lookup, and the message names notice_info_1.
      id = R.id.notice_info_1;
      TextView noticeInfo1 = ViewBindings.findChildViewById(rootView, R.id.notice_info_1);
      if (noticeInfo1 == null) {
        break missingId;
      }

      id = R.id.notice_info_2;
      TextView noticeInfo2 = ViewBindings.findChildViewById(rootView, R.id.notice_info_2);
      if (noticeInfo2 == null) {
        break missingId;
      }

      id = R.id.notice_info_3;
      TextView noticeInfo3 = ViewBindings.findChildViewById(rootView, R.id.notice_info_3);
      if (noticeInfo3 == null) {
        break missingId;
      }

      id = R.id.notice_num_1;
      TextView noticeNum1 = ViewBindings.findChildViewById(rootView, R.id.notice_num_1);
      if (noticeNum1 == null) {
        break missingId;
      }

      id = R.id.notice_num_2;
      TextView noticeNum2 = ViewBindings.findChildViewById(rootView, R.id.notice_num_2);
      if (noticeNum2 == null) {
        break missingId;
      }

      id = R.id.notice_num_3;
      TextView noticeNum3 = ViewBindings.findChildViewById(rootView, R.id.notice_num_3);
      if (noticeNum3 == null) {
        break missingId;
      }

      id = R.id.start_mirror;
      TextView startMirror = ViewBindings.findChildViewById(rootView, R.id.start_mirror);
      if (startMirror == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. The six notice TextViews share a
      // type, so swapping two of them would compile and mislabel the views.
      return new FragmentMirrorBinding((ConstraintLayout) rootView, ivMirror, ivRight, mirrorContent,
          nestedView, noticeInfo1, noticeInfo2, noticeInfo3, noticeNum1, noticeNum2, noticeNum3,
          startMirror, title);
    }
    // Converts the failed integer ID into its package:type/entry resource name. If the ID is
    // unknown to these resources, Resources.NotFoundException is thrown instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
