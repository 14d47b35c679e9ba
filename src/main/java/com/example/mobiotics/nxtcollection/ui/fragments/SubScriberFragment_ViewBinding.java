/*
 * ButterKnife binding for SubScriberFragment: its constructor fills the fragment's recycler,
 * search button and input box from the inflated layout.
 */
package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class SubScriberFragment_ViewBinding implements Unbinder {
  public SubScriberFragment_ViewBinding(SubScriberFragment target, View view) {
    target.recyclerviewSubscriberFragment = Utils.findRequiredViewAsType(view, R.id.lvSubscribers_subsriber_fragment, "field 'recyclerviewSubscriberFragment'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.ivSearch, "field 'imageView'", ImageView.class);
    // Each lookup throws when the id is missing or has the wrong view type, so the layout must
    // contain all three.
    target.canno = Utils.findRequiredViewAsType(view, R.id.et_enter_can, "field 'canno'", EditText.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
