/*
 * Side menu fragment. It inflates the menu layout, and on every resume it wires each menu row to
 * one click handler and points a Facebook like button at a page. onClick maps the tapped row's
 * view id to a Constants tab code and asks the host to swap content through changeContent, but
 * only when the host is MainMenuActivity2; under any other host those taps do nothing. Two rows
 * leave the host instead: the apophthegm row starts ApophthegmActivity, and the facebook row opens
 * the page URL with an ACTION_VIEW intent.
 */
package vn.velnedor.sldingmenu;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;

import vn.velnedor.englisheveryday.MainMenuActivity2;
import vn.velnedor.englisheveryday.apophthegm.ApophthegmActivity;
import vn.hungden.englisheveryday.R;

public class SlidingMenuFragment extends Fragment implements OnClickListener {
	/**
	 * Bundle key under which onSaveInstanceState stores mContent.
	 */
	private static final String KEY_CONTENT = "SlidingMenuFragment:Content";
	
	private String mContent = "???";
	private PendingIntent pendingIntent;
	
	/**
	 * Returns a fresh fragment with no arguments; because the method is not static, it is called
	 * on an existing instance.
	 */
	public SlidingMenuFragment newInstance() {
		return new SlidingMenuFragment();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent leaves the view unattached, and the root's XML layout
		// params are not resolved against the container; the fragment manager attaches the
		// returned view itself.
		return inflater.inflate(R.layout.fragment_menu, null);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		// Views are found through the activity, not the fragment's own view, so each id must exist
		// in the activity's hierarchy by the time the fragment resumes. A missing id gives null,
		// and the following setOnClickListener call throws NullPointerException. Listeners are set
		// again on every resume, and each call replaces the previous listener instead of adding
		// another.
		LinearLayout btnHome = (LinearLayout) getActivity().findViewById(R.id.ll_home);
		btnHome.setOnClickListener(this);
		
		LinearLayout btnLearnNewWord = (LinearLayout) getActivity().findViewById(R.id.layout_learn_new_word);
		btnLearnNewWord.setOnClickListener(this);
		
		LinearLayout btnLearnPharse = (LinearLayout) getActivity().findViewById(R.id.layout_learn_pharse);
		btnLearnPharse.setOnClickListener(this);
		
		LinearLayout btnIrregularVerbs = (LinearLayout) getActivity().findViewById(R.id.layout_learn_inrregular_verds);
		btnIrregularVerbs.setOnClickListener(this);
		
		LinearLayout btnChooseLesson = (LinearLayout) getActivity().findViewById(R.id.layout_choose_lession);
		btnChooseLesson.setOnClickListener(this);
		
		LinearLayout btnAbbreviate = (LinearLayout) getActivity().findViewById(R.id.layout_abbreviate);
		btnAbbreviate.setOnClickListener(this);
		
		LinearLayout btnApophthegm = (LinearLayout) getActivity().findViewById(R.id.layout_apophthegm);
		btnApophthegm.setOnClickListener(this);
		
		LinearLayout btnPoem = (LinearLayout) getActivity().findViewById(R.id.layout_poem);
		btnPoem.setOnClickListener(this);
		
		LinearLayout btnListExperience = (LinearLayout) getActivity().findViewById(R.id.layout_list_experience);
		btnListExperience.setOnClickListener(this);
		
		LinearLayout btnFacebook = (LinearLayout) getActivity().findViewById(R.id.layout_facebook);
		btnFacebook.setOnClickListener(this);
		
		LinearLayout btnAbout = (LinearLayout) getActivity().findViewById(R.id.layout_about);
		btnAbout.setOnClickListener(this);
		
		LinearLayout btnGrammar = (LinearLayout) getActivity().findViewById(R.id.ll_grammar);
		btnGrammar.setOnClickListener(this);
	
		LinearLayout btnEssay = (LinearLayout) getActivity().findViewById(R.id.layout_essay);
		btnEssay.setOnClickListener(this);
		
		// Targets the fan page as a PAGE object so the button likes that page. Errors the SDK
		// reports go to an empty listener and are ignored.
		LikeView likeView = (LikeView) getActivity().findViewById(R.id.like_view_fanpage);
		likeView.setObjectIdAndType(
		    "https://www.facebook.com/ExampleFanPage/", 
		    LikeView.ObjectType.PAGE);
		likeView.setOnErrorListener(new LikeView.OnErrorListener() {
		    @Override
		    public void onError(FacebookException error) {
		    }
		});
		likeView.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    }
		});
		super.onResume();
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to exactly one action. For example, tapping layout_essay while hosted
		// by MainMenuActivity2 calls changeContent(32). The instanceof guard makes the content
		// rows do nothing under any other host.
		switch(v.getId()) {
			case R.id.ll_home:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_HOME);
				}
				break;
			case R.id.layout_learn_new_word:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_LEARN_NEW_WORD);
				}
				break;
			case R.id.layout_learn_pharse:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_LEARN_PHARSE);
				}
				break;
			case R.id.layout_learn_inrregular_verds:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_IRREGULAR_VERBS);
				}
				break;
			case R.id.layout_choose_lession:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_CHOOSE_LESSON);
				}
				break;
			case R.id.ll_grammar:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_GRAMMAR);
				}
				break;
			case R.id.layout_apophthegm:
				// Starts a separate activity instead of swapping content, so this row works under
				// any host.
				Intent apophthegm = new Intent(getActivity(), ApophthegmActivity.class);
				startActivity(apophthegm);
				break;
			case R.id.layout_abbreviate:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_ABBREVIATE);
				}
				break;
			case R.id.layout_poem:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_POEM);
				}
				break;
			case R.id.layout_list_experience:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_LIST_EXPERIENCE);
				}
				break;
			case R.id.layout_essay:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_ESSAY);
				}
				break;
			case R.id.layout_facebook:
				// The system chooses a browser or app for the URL; startActivity throws
				// ActivityNotFoundException if nothing can handle it.
				Intent facebook = getOpenFacebookIntent();
				startActivity(facebook);
				break;
			case R.id.layout_about:
				if(getActivity() instanceof MainMenuActivity2) {
					((MainMenuActivity2) getActivity()).changeContent(Constants.SM_TAB_ABOUT);
				}
				break;
			// Any id not listed above does nothing.
			default:
				break;
			
		}
		
	}
	
	//Facebook
	public Intent getOpenFacebookIntent() {
        
           // Plain view intent for the same page URL the like view targets in onResume.
           return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFanPage/"));
      
    }


}
