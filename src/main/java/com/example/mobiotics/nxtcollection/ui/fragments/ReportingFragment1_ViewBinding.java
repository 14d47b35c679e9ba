/*
 * Fills a ReportingFragment1's tab strip, pager and coordinator layout fields from its inflated
 * layout, and throws if an id is missing or a view has the wrong type.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.nxtdigital.cmsapp.R;

public class ReportingFragment1_ViewBinding implements Unbinder {
  public ReportingFragment1_ViewBinding(ReportingFragment1 target, View source) {
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    // The coordinator layout anchors the error snackbar shown in onProductsError.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cLayoutMainReport, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  /**
   * The three view fields keep their references after unbind.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
