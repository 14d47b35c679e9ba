/*
 * Looks up four views by id in the given source view and stores them in DummyActivity's public
 * fields. ButterKnife.bind in DummyActivity finds this class by its name. findRequiredViewAsType
 * throws when a view is missing or is not of the expected type, so a layout without any of these
 * ids fails at bind time.
 */
package com.example.mobiotics.nxtcollection.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.nxtdigital.cmsapp.R;

public class DummyActivity_ViewBinding implements Unbinder {
	public DummyActivity_ViewBinding(DummyActivity target, View source) {
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.imageview=Utils.findRequiredViewAsType(source, R.id.image_bk, "field 'imageview'", ImageView.class);
		target.texttitle=Utils.findRequiredViewAsType(source, R.id.textview_name, "field 'texttitle'", TextView.class);
		target.lltStatusProfile= Utils.findRequiredViewAsType(source, R.id.lltStatusBarProfile, "field 'lltStatusProfile'", LinearLayout.class);

	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
