/*
 * Holds direct references to the VIP shop layout's views so callers skip repeated findViewById
 * calls. inflate always inflates activity_vip_shop without attaching, adds the root to the parent
 * only when asked, and hands it to bind. bind looks up twenty-eight ids under the root in a fixed
 * order, stops at the first one it cannot find and throws with its resource name; the root itself
 * is taken as vipContent with no lookup. Only a complete set reaches the private constructor, so
 * every public field is non-null once bind returns.
 */
package com.dalvevan.roku.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvevan.roku.remote.R;

/** Holds every child view of the activity_vip_shop layout that the VIP shop touches, resolved once by bind(). */
public final class ActivityVipShopBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object as the public vipContent field, because
   * bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor; views added or replaced in the
   * hierarchy after bind are not reflected in these fields.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout otpNormal;

  @NonNull
  public final LinearLayout otpRemoveAd;

  @NonNull
  public final TextView otpRestore;

  @NonNull
  public final NestedScrollView subNestedView;

  /**
   * vipBtnSecond and vipBtnThird are ConstraintLayout containers, each with its own name and price
   * TextView below; those children are looked up from the root by id, not through their container.
   */
  @NonNull
  public final ConstraintLayout vipBtnSecond;

  @NonNull
  public final TextView vipBtnSecondName;

  @NonNull
  public final TextView vipBtnSecondPrice;

  @NonNull
  public final ConstraintLayout vipBtnThird;

  @NonNull
  public final TextView vipBtnThirdName;

  @NonNull
  public final TextView vipBtnThirdPrice;

  /**
   * Not found by id: bind assigns the root here, so a layout whose root is not a ConstraintLayout
   * fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout vipContent;

  @NonNull
  public final ConstraintLayout vipFreeTrialBtn;

  @NonNull
  public final TextView vipFreeTrialTitle;

  @NonNull
  public final FrameLayout vipLoading;

  @NonNull
  public final ImageView vipLoadingImg;

  @NonNull
  public final TextView vipOtpBtnNormal;

  @NonNull
  public final TextView vipOtpBtnRemoveAd;

  @NonNull
  public final TextView vipOtpTitle;

  @NonNull
  public final LinearLayout vipOtpView;

  @NonNull
  public final TextView vipPrivacy;

  @NonNull
  public final TextView vipRestore;

  @NonNull
  public final TextView vipStartFireTrialInBtn;

  @NonNull
  public final TextView vipTerms;

  @NonNull
  public final TextView vipTrialInfo;

  @NonNull
  public final TextView vipTrialName;

  @NonNull
  public final TextView vipTrialPrice;

  @NonNull
  public final TextView vipTrialTitle;

  @NonNull
  public final TextView vipTryForFreeAndPriceInBtn;

  /**
   * Private, so bind is the only caller, and it gets here only after all twenty-eight lookups
   * succeed, which the NonNull parameters rely on.
   */
  private ActivityVipShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull FrameLayout otpNormal,
      @NonNull LinearLayout otpRemoveAd,
      @NonNull TextView otpRestore,
      @NonNull NestedScrollView subNestedView,
      @NonNull ConstraintLayout vipBtnSecond,
      @NonNull TextView vipBtnSecondName,
      @NonNull TextView vipBtnSecondPrice,
      @NonNull ConstraintLayout vipBtnThird,
      @NonNull TextView vipBtnThirdName,
      @NonNull TextView vipBtnThirdPrice,
      @NonNull ConstraintLayout vipContent,
      @NonNull ConstraintLayout vipFreeTrialBtn,
      @NonNull TextView vipFreeTrialTitle,
      @NonNull FrameLayout vipLoading,
      @NonNull ImageView vipLoadingImg,
      @NonNull TextView vipOtpBtnNormal,
      @NonNull TextView vipOtpBtnRemoveAd,
      @NonNull TextView vipOtpTitle,
      @NonNull LinearLayout vipOtpView,
      @NonNull TextView vipPrivacy,
      @NonNull TextView vipRestore,
      @NonNull TextView vipStartFireTrialInBtn,
      @NonNull TextView vipTerms,
      @NonNull TextView vipTrialInfo,
      @NonNull TextView vipTrialName,
      @NonNull TextView vipTrialPrice,
      @NonNull TextView vipTrialTitle,
      @NonNull TextView vipTryForFreeAndPriceInBtn) {
    // Plain reference assignments: the fields point into the hierarchy the inflater built.
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.otpNormal = otpNormal;
    this.otpRemoveAd = otpRemoveAd;
    this.otpRestore = otpRestore;
    this.subNestedView = subNestedView;
    this.vipBtnSecond = vipBtnSecond;
    this.vipBtnSecondName = vipBtnSecondName;
    this.vipBtnSecondPrice = vipBtnSecondPrice;
    this.vipBtnThird = vipBtnThird;
    this.vipBtnThirdName = vipBtnThirdName;
    this.vipBtnThirdPrice = vipBtnThirdPrice;
    this.vipContent = vipContent;
    this.vipFreeTrialBtn = vipFreeTrialBtn;
    this.vipFreeTrialTitle = vipFreeTrialTitle;
    this.vipLoading = vipLoading;
    this.vipLoadingImg = vipLoadingImg;
    this.vipOtpBtnNormal = vipOtpBtnNormal;
    this.vipOtpBtnRemoveAd = vipOtpBtnRemoveAd;
    this.vipOtpTitle = vipOtpTitle;
    this.vipOtpView = vipOtpView;
    this.vipPrivacy = vipPrivacy;
    this.vipRestore = vipRestore;
    this.vipStartFireTrialInBtn = vipStartFireTrialInBtn;
    this.vipTerms = vipTerms;
    this.vipTrialInfo = vipTrialInfo;
    this.vipTrialName = vipTrialName;
    this.vipTrialPrice = vipTrialPrice;
    this.vipTrialTitle = vipTrialTitle;
    this.vipTryForFreeAndPriceInBtn = vipTryForFreeAndPriceInBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The view BaseBindingActivity passes to setContentView.
    return rootView;
  }

  /**
   * Same as a null parent and no attach, the arguments inflateBinding in BaseBindingActivity also
   * uses.
   */
  @NonNull
  public static ActivityVipShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the new layout itself; a
    // non-null parent still shapes root's layout params.
    View root = inflater.inflate(R.layout.activity_vip_shop, parent, false);
    // attachToParent true needs a non-null parent, since parent is used here with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView finds the same views, because every lookup searches only under root.
    return bind(root);
  }

  @NonNull
  public static ActivityVipShopBinding bind(@NonNull View rootView) {
    // On a miss, id names the first child not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      // Lookups run in the fixed order below. Example: if iv_close and otp_normal resolve but
      // otp_remove_ad does not, control leaves at the third check, the exception names
      // otp_remove_ad, and later ids are never tried.
      id = R.id.iv_close;
      // findChildViewById searches root's descendants and returns null when no view has the id;
      // the result is cast to the declared type, so a matching id on a view of another class
      // throws ClassCastException instead.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.otp_normal;
      FrameLayout otpNormal = ViewBindings.findChildViewById(rootView, id);
      if (otpNormal == null) {
        break missingId;
      }

      id = R.id.otp_remove_ad;
      LinearLayout otpRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (otpRemoveAd == null) {
        break missingId;
      }

      id = R.id.otp_restore;
      TextView otpRestore = ViewBindings.findChildViewById(rootView, id);
      if (otpRestore == null) {
        break missingId;
      }

      id = R.id.sub_nested_view;
      NestedScrollView subNestedView = ViewBindings.findChildViewById(rootView, id);
      if (subNestedView == null) {
        break missingId;
      }

      // A container is looked up before its own children, but each child is searched from root as
      // well, so a child moved out of its container still binds.
      id = R.id.vip_btn_second;
      ConstraintLayout vipBtnSecond = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnSecond == null) {
        break missingId;
      }

      id = R.id.vip_btn_second_name;
      TextView vipBtnSecondName = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnSecondName == null) {
        break missingId;
      }

      id = R.id.vip_btn_second_price;
      TextView vipBtnSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnSecondPrice == null) {
        break missingId;
      }

      id = R.id.vip_btn_third;
      ConstraintLayout vipBtnThird = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnThird == null) {
        break missingId;
      }

      id = R.id.vip_btn_third_name;
      TextView vipBtnThirdName = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnThirdName == null) {
        break missingId;
      }

      id = R.id.vip_btn_third_price;
      TextView vipBtnThirdPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnThirdPrice == null) {
        break missingId;
      }

      // The root itself is vipContent.
      ConstraintLayout vipContent = (ConstraintLayout) rootView;

      // vipContent needed no lookup, so id still holds vip_btn_third_price until this line; no
      // check lies between, so the error message cannot name the wrong view.
      id = R.id.vip_free_trial_btn;
      ConstraintLayout vipFreeTrialBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialBtn == null) {
        break missingId;
      }

      id = R.id.vip_free_trial_title;
      TextView vipFreeTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialTitle == null) {
        break missingId;
      }

      id = R.id.vip_loading;
      FrameLayout vipLoading = ViewBindings.findChildViewById(rootView, id);
      if (vipLoading == null) {
        break missingId;
      }

      id = R.id.vip_loading_img;
      ImageView vipLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (vipLoadingImg == null) {
        break missingId;
      }

      id = R.id.vip_otp_btn_normal;
      TextView vipOtpBtnNormal = ViewBindings.findChildViewById(rootView, id);
      if (vipOtpBtnNormal == null) {
        break missingId;
      }

      id = R.id.vip_otp_btn_remove_ad;
      TextView vipOtpBtnRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (vipOtpBtnRemoveAd == null) {
        break missingId;
      }

      id = R.id.vip_otp_title;
      TextView vipOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipOtpTitle == null) {
        break missingId;
      }

      id = R.id.vip_otp_view;
      LinearLayout vipOtpView = ViewBindings.findChildViewById(rootView, id);
      if (vipOtpView == null) {
        break missingId;
      }

      id = R.id.vip_privacy;
      TextView vipPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivacy == null) {
        break missingId;
      }

      id = R.id.vip_restore;
      TextView vipRestore = ViewBindings.findChildViewById(rootView, id);
      if (vipRestore == null) {
        break missingId;
      }

      id = R.id.vip_start_fire_trial_in_btn;
      TextView vipStartFireTrialInBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipStartFireTrialInBtn == null) {
        break missingId;
      }

      id = R.id.vip_terms;
      TextView vipTerms = ViewBindings.findChildViewById(rootView, id);
      if (vipTerms == null) {
        break missingId;
      }

      id = R.id.vip_trial_info;
      TextView vipTrialInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipTrialInfo == null) {
        break missingId;
      }

      id = R.id.vip_trial_name;
      TextView vipTrialName = ViewBindings.findChildViewById(rootView, id);
      if (vipTrialName == null) {
        break missingId;
      }

      id = R.id.vip_trial_price;
      TextView vipTrialPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipTrialPrice == null) {
        break missingId;
      }

      id = R.id.vip_trial_title;
      TextView vipTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTrialTitle == null) {
        break missingId;
      }

      // The last required id: getting past this check means all twenty-eight lookups succeeded.
      id = R.id.vip_try_for_free_and_price_in_btn;
      TextView vipTryForFreeAndPriceInBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipTryForFreeAndPriceInBtn == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; most are TextViews, so swapping
      // two of them would still compile but store each view in the other's field.
      return new ActivityVipShopBinding((ConstraintLayout) rootView, ivClose, otpNormal,
          otpRemoveAd, otpRestore, subNestedView, vipBtnSecond, vipBtnSecondName,
          vipBtnSecondPrice, vipBtnThird, vipBtnThirdName, vipBtnThirdPrice, vipContent,
          vipFreeTrialBtn, vipFreeTrialTitle, vipLoading, vipLoadingImg, vipOtpBtnNormal,
          vipOtpBtnRemoveAd, vipOtpTitle, vipOtpView, vipPrivacy, vipRestore,
          vipStartFireTrialInBtn, vipTerms, vipTrialInfo, vipTrialName, vipTrialPrice,
          vipTrialTitle, vipTryForFreeAndPriceInBtn);
    }
    // getResourceName gives the full package:type/name form of the id that failed, ending in
    // id/vip_terms when vip_terms was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a broken layout fail while binding, not on first
    // use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
