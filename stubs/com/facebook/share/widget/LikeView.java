// Stand-in for the Facebook SDK's LikeView: a plain button showing "Like", no sign-in.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.FacebookException;

public class LikeView extends Button {
	public enum ObjectType { PAGE }

	public interface OnErrorListener {
		void onError(FacebookException error);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Like");
	}

	/**
	 * Ignored here; the real LikeView binds its like to that object.
	 */
	public void setObjectIdAndType(String objectId, ObjectType type) {
	}

	public void setOnErrorListener(OnErrorListener listener) {
	}
}
