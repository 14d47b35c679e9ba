package com.example.mobiotics.nxtcollection.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

public class SubScriberFragment_ViewBinding implements Unbinder {
  public SubScriberFragment_ViewBinding(SubScriberFragment target, View view) {
    // ivSearch is the same id SearchFragment binds. Each lookup runs on this fragment's own view.
    // unbind does nothing.
    target.recyclerviewSubscriberFragment = c_2.b(view, R.id.lvSubscribers_subsriber_fragment, "field 'recyclerviewSubscriberFragment'", RecyclerView.class);
    target.imageView = c_2.b(view, R.id.ivSearch, "field 'imageView'", ImageView.class);
    target.canno = c_2.b(view, R.id.et_enter_can, "field 'canno'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}
