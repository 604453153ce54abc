/*
 * Binds the ad_view layout. inflate inflates it without attaching it and adds it to the parent
 * only if asked. bind then looks up the four child views by id and wraps them together with the
 * root, throwing if any of them is absent.
 */
package com.garleno.smarthouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garleno.smarthouse.R;

public final class AdViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final CoordinatorLayout adView;

  @NonNull
  public final TextView jumpOverTitle;

  @NonNull
  public final FrameLayout openAdView;

  private AdViewBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView adImage,
      @NonNull CoordinatorLayout adView, @NonNull TextView jumpOverTitle,
      @NonNull FrameLayout openAdView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adView = adView;
    this.jumpOverTitle = jumpOverTitle;
    this.openAdView = openAdView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // which bind needs. The root is then added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up. A break from this labelled block therefore
    // reports the first absent view, checked in the order ad_image, adView, jump_over_title,
    // openAdView.
    missingId: {
      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adView;
      CoordinatorLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.jump_over_title;
      TextView jumpOverTitle = ViewBindings.findChildViewById(rootView, id);
      if (jumpOverTitle == null) {
        break missingId;
      }

      id = R.id.openAdView;
      FrameLayout openAdView = ViewBindings.findChildViewById(rootView, id);
      if (openAdView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a root of any other type throws
      // ClassCastException.
      return new AdViewBinding((CoordinatorLayout) rootView, adImage, adView, jumpOverTitle,
          openAdView);
    }
    // The resource entry name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
