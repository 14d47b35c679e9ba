package com.example.mobiotics.nxtcollection.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import c.b.c_2;

import com.nxtdigital.cmsapp.R;

/**
 * Fills DummyActivity's four public view fields from source by resource id. texttitle uses the
 * same id that findTitleView looks up.
 */
public class DummyActivity_ViewBinding implements Unbinder {
	public DummyActivity_ViewBinding(DummyActivity target, View source) {
		target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.imageview=c_2.b(source, R.id.image_bk, "field 'imageview'", ImageView.class);
		target.texttitle=c_2.b(source, R.id.textview_name, "field 'texttitle'", TextView.class);
		target.lltStatusProfile= c_2.b(source, R.id.lltStatusBarProfile, "field 'lltStatusProfile'", LinearLayout.class);

	}
}
