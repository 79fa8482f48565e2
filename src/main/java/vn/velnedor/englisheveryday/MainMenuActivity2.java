/*
 * Main screen with a left sliding menu and a content frame that shows one section fragment at a
 * time, selected by a tag string. onCreate sets up the action bar and share strings, attaches the
 * menu, commits the menu fragment at once, opens the menu, shows the home section and then
 * getDialogApp. changeContent closes the menu and maps a tab constant to a tag. replaceFragment
 * reuses the fragment already registered under that tag or creates a new one, and it counts every
 * switch so that every tenth one shows an ad. Leaving the screen takes two back presses within one
 * second.
 */
package vn.velnedor.englisheveryday;

import ads.ControlAds;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.tools.AppBonus;
import com.android.tools.DialogApp;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import vn.velnedor.dialogs.DialogLikeFanpage;
import vn.velnedor.fragment.AbbreviateFragment;
import vn.velnedor.fragment.AboutFragment;
import vn.velnedor.fragment.ChooseLessonFragment;
import vn.velnedor.fragment.EssayListFragment;
import vn.velnedor.fragment.GrammarListFragment;
import vn.velnedor.fragment.HomeFragment;
import vn.velnedor.fragment.IrregularVerbsFragment;
import vn.velnedor.fragment.LearnNewWordsFragment;
import vn.velnedor.fragment.LearnPharseFragment;
import vn.velnedor.fragment.ListExperienceFragment;
import vn.velnedor.fragment.PoemFragment;
import vn.velnedor.lib.RequestManager;
import vn.velnedor.sldingmenu.Constants;
import vn.velnedor.sldingmenu.SlidingMenuFragment;
import vn.velnedor.utils.SharedPreferencesUtils;
import vn.velnedor.utils.Utils;
import vn.hungden.englisheveryday.R;

public class MainMenuActivity2 extends ActionBarActivity implements SlidingMenu.OnClosedListener  {
    
    private String sharePicture = "https://files.example/share/icon180.png";
    /**
     * Filled in onCreate. The app name supplies title, name and caption, and the link is built
     * from this app's package name.
     */
    private String shareTitle, shareDescription, shareLink, shareName, shareCaption;
    
    private SlidingMenu sm;
    private SlidingMenuFragment mFrag;
    /**
     * These strings are also the fragment manager tags, so replaceFragment can find an existing
     * instance under the same string. Each one must be distinct and must have a creation branch in
     * replaceFragment.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_ABOUT = "about";
    private static final String TAG_LEARN_PHARSE = "learn_pharse";
    private static final String TAG_LEARN_NEW_WORD = "learn_new_word";
    private static final String TAG_IRREGULAR_VERBS = "inrregular_verds";
    private static final String TAG_CHOOSE_LESSON = "choose_lesstion";
    private static final String TAG_ABBREVIATE = "abbreviate";
    private static final String TAG_LIST_EXPERIENCE = "list_experience";
    private static final String TAG_POEM = "poem";
    private static final String TAG_ESSAY = "essay";
    private static final String TAG_GRAMMAR = "grammar";

    /**
     * True for one second after a first back press; onBackPressed finishes the activity only while
     * it is set.
     */
    private boolean isClickDouble;
    
    /**
     * Counts every replaceFragment call, including the initial home screen and the one after a
     * state restore.
     */
    private int numberClick = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setIcon(R.drawable.ic_launcher);
        ab.setDisplayUseLogoEnabled(true);
        setContentView(R.layout.sm_content_view);


        shareTitle = getString(R.string.app_name);
        shareDescription = getString(R.string.app_description);
        shareLink = "https://play.google.com/store/apps/details?id="+getPackageName();
        shareName = getString(R.string.app_name);
        shareCaption = getString(R.string.app_name);
        
        Utils.getFbHashKey(this);
        RequestManager.init(this);
        // customize the SlidingMenu
        sm = new SlidingMenu(this);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
        sm.setOnClosedListener(this);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setFadeEnabled(false);
        // Attaching before setMenu and before the menu fragment transaction ensures the menu_frame
        // container is in place when the fragment is added.
        sm.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        sm.setMode(SlidingMenu.LEFT);
        sm.setMenu(R.layout.sm_menu_frame);

        // set the Behind View Fragment
        mFrag = new SlidingMenuFragment();
        // commitAllowingStateLoss does not throw if the state has already been saved. The menu
        // fragment's state can be lost in that case.
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.menu_frame, mFrag)
        .commitAllowingStateLoss();
        // Runs the commit now instead of later, so the menu fragment is attached before showMenu
        // opens it.
        getSupportFragmentManager().executePendingTransactions();
        sm.showMenu();
        
        // Opening home here counts as the first switch for the ad counter.
        replaceFragment(getSupportFragmentManager(), TAG_HOME);
        getDialogApp();
    }
    
    /**
     * On the first run this shows the fan page dialog. On later runs it fetches a bonus app off
     * the main thread and shows it only if the result is non-null, the activity is not finishing
     * and that package is not installed. The user cannot cancel that dialog.
     */
    private void getDialogApp(){
    	if (SharedPreferencesUtils.isRunFirstTime(this)) {
			DialogLikeFanpage dialogLikeFanpage = new DialogLikeFanpage(this);
			dialogLikeFanpage.show();
		} else {
			new AsyncTask<Void, Void, AppBonus>() {

				@Override
				protected AppBonus doInBackground(Void... params) {
					// Runs off the main thread; a null result means no bonus dialog is shown.
					return com.android.tools.Utils
							.getAppBonus(MainMenuActivity2.this);
				}

				@Override
				protected void onPostExecute(com.android.tools.AppBonus result) {
					if (result != null && !isFinishing()
							&& !com.android.tools.Utils.checkAppIsInstall(
									MainMenuActivity2.this,
									result.getPackageName())) {
						DialogApp dialogApp = new DialogApp(
								MainMenuActivity2.this, result);
						dialogApp.show();
						// With this flag off, the back key cannot dismiss the dialog; the user has
						// to close it from inside the dialog.
						dialogApp.setCancelable(false);
					}
					super.onPostExecute(result);
				}

			}.execute();

		}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	System.out.println("-----------> item id ="+item.getItemId());
        switch (item.getItemId()) {
            // The home/up icon opens the sliding menu rather than navigating up. The method
            // returns true for every item, so all items count as handled here.
            case android.R.id.home:
                sm.showMenu();
                break;
        }
        return true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Whatever fragment was restored is replaced by home, and this switch also advances the ad
        // counter.
        replaceFragment(getSupportFragmentManager(), TAG_HOME);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    

    /**
     * Closes the menu first in every case, so a tab value not listed below only closes the menu
     * and leaves the content unchanged.
     */
    public void changeContent(int tab) {
        if(sm != null){
            sm.showContent();
        }
        FragmentManager fm = getSupportFragmentManager();
        switch (tab) {
        case Constants.SM_TAB_HOME:
        	replaceFragment(fm, TAG_HOME);
        	break;
        case Constants.SM_TAB_LEARN_NEW_WORD:
        	replaceFragment(fm, TAG_LEARN_NEW_WORD);
        	break;
        case Constants.SM_TAB_LEARN_PHARSE:
        	replaceFragment(fm, TAG_LEARN_PHARSE);
        	break;
        case Constants.SM_TAB_IRREGULAR_VERBS:
        	replaceFragment(fm, TAG_IRREGULAR_VERBS);
        	break;
        case Constants.SM_TAB_CHOOSE_LESSON:
        	replaceFragment(fm, TAG_CHOOSE_LESSON);
        	break;
        case Constants.SM_TAB_ABBREVIATE:
        	replaceFragment(fm, TAG_ABBREVIATE);
        	break;
        case Constants.SM_TAB_POEM:
        	replaceFragment(fm, TAG_POEM);
        	break;
        case Constants.SM_TAB_LIST_EXPERIENCE:
        	replaceFragment(fm, TAG_LIST_EXPERIENCE);
        	break;
        case Constants.SM_TAB_ABOUT:
        	replaceFragment(fm, TAG_ABOUT);
        	break;
        case Constants.SM_TAB_GRAMMAR:
        	replaceFragment(fm, TAG_GRAMMAR);
        	break;
        case Constants.SM_TAB_ESSAY:
        	replaceFragment(fm, TAG_ESSAY);
        	break;
        }
    }

    private void replaceFragment(FragmentManager fm, String tag) {
    	// every tenth screen change shows an ad
    	numberClick ++;
    	// The counter is incremented before the check, so ads appear on the 10th, 20th, 30th
    	// switch and so on. The home screen shown in onCreate is switch 1.
    	if(numberClick % 10 == 0){
    		ControlAds.showAd();
    	}
    	
		// Looking up the fragment by tag first means a section that is still registered is shown
		// again as the same instance, not rebuilt.
		Fragment tagFragment = fm.findFragmentByTag(tag);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only a tag without a registered fragment reaches these branches; each TAG_ constant
		// above has its own branch.
		if (tagFragment == null) {
			if (tag.equals(TAG_HOME)) {
				tagFragment = new HomeFragment();
			}  else if (tag.equals(TAG_LEARN_NEW_WORD)) {
				tagFragment = new LearnNewWordsFragment();
			}  else if (tag.equals(TAG_LEARN_PHARSE)) {
				tagFragment = new LearnPharseFragment();
			}  else if (tag.equals(TAG_IRREGULAR_VERBS)) {
				tagFragment = new IrregularVerbsFragment();
			}  else if (tag.equals(TAG_CHOOSE_LESSON)) {
				tagFragment = new ChooseLessonFragment();
			} else if (tag.equals(TAG_ABBREVIATE)) {
				tagFragment = new AbbreviateFragment();
			} else if (tag.equals(TAG_LIST_EXPERIENCE)) {
				tagFragment = new ListExperienceFragment();
			} else if (tag.equals(TAG_POEM)) {
				tagFragment = new PoemFragment();
			} else if (tag.equals(TAG_ABOUT)) {
				tagFragment = new AboutFragment();
			} else if (tag.equals(TAG_GRAMMAR)) {
				tagFragment = new GrammarListFragment();
			} else if (tag.equals(TAG_ESSAY)) {
				tagFragment = new EssayListFragment();
			} 
		}
		// replace removes whatever fragment is in content_frame and adds this one under the tag,
		// so the next lookup for that tag finds it. The commit is applied later, not at once.
		transaction.replace(R.id.content_frame, tagFragment, tag);
		transaction.commit();
	}
    
    @Override
    public void onClosed() {

    }

    @Override
    public void onBackPressed() {
        if (isClickDouble) {
            finish();
        }else{
            Toast.makeText(this, getString(R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();
            isClickDouble = true;

            // Posted on the main thread's handler, the reset runs 1000 ms later. For example, a
            // press at 0 s shows the toast, and a second press at 0.6 s finishes; a second press
            // at 1.2 s only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickDouble=false;
                }
            }, 1000);

        }

    }

}
