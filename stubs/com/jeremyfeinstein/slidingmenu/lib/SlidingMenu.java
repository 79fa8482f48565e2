// Stand-in for the SlidingMenu library: a left menu laid over the window's content, no swipe gesture.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout mMenu;
	private OnClosedListener mOnClosedListener;
	private int mShadowWidth, mShadowDrawable, mBehindOffset, mTouchMode, mMode;
	private boolean mFadeEnabled;

	public SlidingMenu(Activity activity) {
		super(activity);
		mMenu = new FrameLayout(activity);
		// opaque, in the theme's background colour, and it takes the taps it does not pass to its rows
		TypedValue background = new TypedValue();
		activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
		mMenu.setBackgroundColor(background.data);
		mMenu.setClickable(true);
		mMenu.setVisibility(GONE);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Stored but never drawn here; the SlidingMenu library draws this shadow along the menu's
	 * edge.
	 */
	public void setShadowDrawable(int resId) {
		mShadowDrawable = resId;
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mOnClosedListener = listener;
	}

	/**
	 * Only stored here; no drag opens the menu, while in the library full-screen mode lets a swipe
	 * anywhere open it.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/** Moves the window's whole content (action bar included) under the menu, and this view into the window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, 0);
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		LayoutInflater.from(getContext()).inflate(layoutRes, mMenu);
	}

	/** Shows the menu over the left of the screen, leaving the behind offset of content visible. */
	public void showMenu() {
		((LayoutParams) mMenu.getLayoutParams()).rightMargin = mBehindOffset;
		// The menu appears at once, where the library's showMenu slides it in with an animation.
		mMenu.setVisibility(VISIBLE);
	}

	public void showContent() {
		boolean wasOpen = mMenu.getVisibility() == VISIBLE;
		mMenu.setVisibility(GONE);
		if (wasOpen && mOnClosedListener != null) {
			mOnClosedListener.onClosed();
		}
	}
}
