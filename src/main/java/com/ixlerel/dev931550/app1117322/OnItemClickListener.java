/*
 * Callback carrying only the adapter position of the tapped cell, not its view.
 */
package com.ixlerel.dev931550.app1117322;

/*
 * Told which cell of a list or grid was tapped.
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
