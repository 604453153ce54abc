/*
 * Base for layouts built in code: the constructor creates a full-size, vertical, white
 * LinearLayout root and hands it to initLayout for subclasses to fill.
 */
package com.mob.commons.dialog.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseLayout {

	LinearLayout rootLayout;
	Context context;

	public BaseLayout(Context context) {
		this.context = context;
		rootLayout = new LinearLayout(this.context);

		ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		// initLayout runs inside this superclass constructor, before subclass field initializers
		// and constructor bodies have run.
		initLayout(rootLayout);
	}

	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	protected abstract void initLayout(LinearLayout rootLayout);
}
