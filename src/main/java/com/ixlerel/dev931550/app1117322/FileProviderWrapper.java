/*
 * Passes straight to the support FileProvider, which throws IllegalArgumentException unless the
 * authority and the file's root are declared for it.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/*
 * Gives the content Uri under which the support library's FileProvider serves a file.
 */
final class FileProviderWrapper {
	static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
