/*
 * Shows a short toast whose text is the string resource with the given name.
 */
package com.mobcent.utils;

import android.content.Context;
import android.widget.Toast;

public class DZToastUtils {
	public static void toastByResName(Context context, String name) {
		Toast.makeText(context, DZResource.getInstance(context).getString(name), Toast.LENGTH_SHORT).show();
	}
}
