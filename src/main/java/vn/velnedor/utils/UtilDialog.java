package vn.velnedor.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class UtilDialog {
	
	/**
	 * Must run before setContentView, since window features cannot be requested afterwards.
	 */
	public static void init(Dialog dialog) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent background, so only the content view is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
