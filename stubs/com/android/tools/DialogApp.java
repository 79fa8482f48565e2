// Stand-in for the cross-promotion dialog: shows the offered app's package name; a tap closes it.
package com.android.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class DialogApp extends Dialog {
	public DialogApp(Context context, AppBonus app) {
		super(context);
		TextView text = new TextView(context);
		text.setText(app.getPackageName());
		text.setOnClickListener(v -> dismiss());
		setContentView(text);
	}
}
