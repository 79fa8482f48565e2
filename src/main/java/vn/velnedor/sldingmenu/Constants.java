/*
 * Integer codes that SlidingMenuFragment passes to MainMenuActivity2.changeContent to choose which
 * content to show. The values do not form a dense range: no constant here is 8, and the essay code
 * is 32.
 */
package vn.velnedor.sldingmenu;

public interface Constants {
	/**
	 * HOME TAB
	 */
	public static final int SM_TAB_HOME = 0;
	public static final int SM_TAB_LEARN_NEW_WORD = 1;
	public static final int SM_TAB_LEARN_PHARSE = 2;
	public static final int SM_TAB_IRREGULAR_VERBS = 3;
	public static final int SM_TAB_CHOOSE_LESSON = 4;
	public static final int SM_TAB_APOPHTHEGM = 5;
	public static final int SM_TAB_ABBREVIATE = 6;
	public static final int SM_TAB_POEM = 7;
	public static final int SM_TAB_LIST_EXPERIENCE = 9;
	public static final int SM_TAB_FACEBOOK_FAN_PAGE = 10;
	public static final int SM_TAB_ABOUT = 11;
	public static final int SM_TAB_GRAMMAR = 12;
	
	public static final int SM_TAB_ESSAY = 32;
}
