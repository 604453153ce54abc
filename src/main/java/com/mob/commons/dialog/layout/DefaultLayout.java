/*
 * Adds no children, leaving BaseLayout's empty white root as the whole layout.
 */
package com.mob.commons.dialog.layout;

import android.content.Context;
import android.widget.LinearLayout;

public class DefaultLayout extends BaseLayout {

	public DefaultLayout(Context context) {
		super(context);
	}

	@Override
	protected void initLayout(LinearLayout rootLayout) {

	}
}
