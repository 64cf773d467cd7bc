/*
 * Converts the dp spacing to pixels once and gives every cell half of it on each side. Adjacent
 * cells therefore end up a full spacing apart, and the grid's outer edges get half.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/*
 * The same spacing, given in dp, between every two cells of a grid.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	/**
	 * For example, 4 dp at density 2.0 is 8 px, so each side gets 4 px. An odd count rounds up:
	 * 1.5 dp at density 2.0 is 3 px, giving 2 px per side.
	 */
	public SpacingDecoration(Context context, float dp) {
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
