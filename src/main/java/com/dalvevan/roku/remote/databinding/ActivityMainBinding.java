/*
 * Resolves activity_main's three required children into fields once, so screens reach the pager,
 * tab bar and keyboard field without repeated lookups; TabSelectHandler, for one, switches pages
 * through vpFragments. inflate always inflates detached, adds the root to the parent only when
 * asked, and hands the root to bind, which fails on the first id it cannot find.
 */
package com.dalvevan.roku.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvevan.roku.remote.R;
import com.dalvevan.roku.remote.customView.MainTabBottomView;

/**
 * Holds the views of the activity_main layout: the page pager, the bottom tab bar and the keyboard
 * overlay.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainTabBottomView tabBottom;

  @NonNull
  public final EditText vKeyboard;

  @NonNull
  public final ViewPager2 vpFragments;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainTabBottomView tabBottom, @NonNull EditText vKeyboard,
      @NonNull ViewPager2 vpFragments) {
    this.rootView = rootView;
    this.tabBottom = tabBottom;
    this.vKeyboard = vKeyboard;
    this.vpFragments = vpFragments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, the same null parent and false that inflateBinding passes by
    // reflection.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the new layout itself; attachToParent true then needs a
    // non-null parent, since parent is used here unchecked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the constructor and reaching the throw;
    // id still holds the id last tried. Example: tab_bottom found, v_keyboard not, so the message
    // names v_keyboard and vp_fragments is never looked up.
    missingId: {
      id = R.id.tab_bottom;
      MainTabBottomView tabBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabBottom == null) {
        break missingId;
      }

      id = R.id.v_keyboard;
      EditText vKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboard == null) {
        break missingId;
      }

      id = R.id.vp_fragments;
      ViewPager2 vpFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpFragments == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, tabBottom, vKeyboard, vpFragments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
