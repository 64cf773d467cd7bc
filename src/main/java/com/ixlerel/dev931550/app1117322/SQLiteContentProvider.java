/*
 * Abstract ContentProvider base holding one per-thread Boolean flag.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	/**
	 * Each thread reads null here until it sets its own value.
	 */
	private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
