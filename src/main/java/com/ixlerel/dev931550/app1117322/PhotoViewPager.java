/*
 * A plain ViewPager whose only addition is the package-visible field d. The two-argument
 * constructor lets layouts inflate it.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/*
 * The viewer's pager of photos, R.id.pager in photo_main.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * Cleared by the viewer whenever a page is selected.
	 */
	Object d;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
