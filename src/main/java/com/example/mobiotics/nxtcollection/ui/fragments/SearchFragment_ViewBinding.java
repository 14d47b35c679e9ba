/*
 * ButterKnife binding for SearchFragment: ButterKnife.bind finds this class by name, and its
 * constructor fills the fragment's four view fields from the inflated layout.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment_ViewBinding(SearchFragment target, View view) {
    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.editTextSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'editTextSearch'", EditText.class);
    target.imageViewSearch = Utils.findRequiredViewAsType(view, R.id.ivSearch, "field 'imageViewSearch'", ImageView.class);
    target.recyclerViewSerahcedCan = Utils.findRequiredViewAsType(view, R.id.lvSubscribers_serach, "field 'recyclerViewSerahcedCan'", RecyclerView.class);
    target.coordinatorLayoutSearch = Utils.findRequiredViewAsType(view, R.id.cLayoutSearch, "field 'coordinatorLayoutSearch'", CoordinatorLayout.class);
  }

  /**
   * Does nothing, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
