/*
 * Shows quotes grouped by category in a swipeable pager with tabs, and plays each one aloud.
 * onCreate sets up the pager over a still-empty shared list and starts GetDataTask. That task
 * reads every "apophthegm" element of a raw XML resource into the list off the UI thread, then
 * installs a fresh pager adapter so the pages rebuild from the filled list. Pages call back into
 * speak, which uses on-device text-to-speech in US English, or speakOnline, which streams a
 * recording through one reused MediaPlayer. onDestroy stops the load, closes the dialog and
 * releases both players.
 */
package vn.velnedor.englisheveryday.apophthegm;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.velnedor.object.ApophthegmObject;
import vn.hungden.englisheveryday.R;

public class ApophthegmActivity extends FragmentActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    private ViewPager mViewPager;
    private ProgressDialog mProgressDialog;
    private TabPageIndicator mIndicator;
    private ApophthegmFragmentAdapter mApophthegmFragmentAdapter;
    /**
     * Shared by reference with every pager adapter and, through them, with every page fragment;
     * GetDataTask is the only code that adds to it, and each page filters it by category.
     */
    private ArrayList<ApophthegmObject> listApophthegm = new ArrayList<ApophthegmObject>();
    private NodeList xmlArray;
    private TextToSpeech myTTS;
    private MediaPlayer mMediaPlayer;
    private String []listCategory;
    private GetDataTask mGetDataTask;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apophthegm);
        // Lets the hardware volume keys change the music stream while this screen is in front, not
        // the ringer volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Initialisation finishes asynchronously and its outcome arrives in onInit.
        myTTS = new TextToSpeech(this, this);
        mMediaPlayer = new MediaPlayer();
        // Installs an adapter over the empty list at once, so the tabs and empty pages show while
        // loading runs.
        findView();
        
        AdRequest.Builder builder = new AdRequest.Builder();
        AdView mAdView = (AdView) findViewById(R.id.ad_view);
        mAdView.loadAd(builder.build());
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while the list is still loading.
        mProgressDialog.setCancelable(false);
        mGetDataTask = new GetDataTask();
        // onPreExecute shows the dialog on the UI thread before doInBackground starts.
        mGetDataTask.execute((Void)null);
        
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The length of this array sets the number of pages; the page at index i shows quotes
        // whose category id is i + 1.
        listCategory = this.getResources().getStringArray(R.array.category_apophthegm);
        mApophthegmFragmentAdapter = new ApophthegmFragmentAdapter(getSupportFragmentManager(), listApophthegm, listCategory);
        mViewPager.setAdapter(mApophthegmFragmentAdapter);
        // The indicator takes its tab titles from the pager's adapter, so the adapter is set on
        // the pager first.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                System.out.println("-----------> page =" + pos);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public class GetDataTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {
            // The whole resource is parsed into a DOM tree in memory before any quote is built.
            InputStream inputStream = getResources().openRawResource(R.raw.apophthegm);
            try {
                // A parse failure throws before the loop runs, so the list stays empty and the
                // pages show no quotes; the exception is only logged.
                Document mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
                xmlArray = mDocument.getElementsByTagName("apophthegm");
                for (int i = 0; i < xmlArray.getLength(); i++) {
                    // getAttribute gives an empty string for a missing attribute, so an element
                    // without category_id matches no page.
                    String enText = ((Element) xmlArray.item(i)).getAttribute("en_text");
                    String viText = ((Element) xmlArray.item(i)).getAttribute("vi_text");
                    String link = ((Element) xmlArray.item(i)).getAttribute("link");
                    String categoryId = ((Element) xmlArray.item(i)).getAttribute("category_id");
                    // The constructor takes the Vietnamese text first and the English text second.
                    ApophthegmObject mApophthegmObject = new ApophthegmObject(viText, enText, link, categoryId);
                    listApophthegm.add(mApophthegmObject);
                }
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A new adapter, not notifyDataSetChanged, makes the pager drop the pages built from
            // the empty list and create them again over the filled one.
            mApophthegmFragmentAdapter = new ApophthegmFragmentAdapter(getSupportFragmentManager(),listApophthegm, listCategory);
            mViewPager.setAdapter(mApophthegmFragmentAdapter);
            // The dialog may already be gone, so it is dismissed only while it is still showing.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        
    }
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Both missing voice data and an unsupported language give the same toast; any other
            // result passes silently.
            int result = myTTS.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(ApophthegmActivity.this, "Sorry! Text To Speech failed...",
                        Toast.LENGTH_LONG).show();
            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(ApophthegmActivity.this, "Sorry! Text To Speech failed...",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Both players are released here; nothing may call speak or speakOnline after onDestroy.
        // A load still running is cancelled, so it no longer touches this activity's pager.
        mGetDataTask.cancel(false);
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (myTTS != null) {
            myTTS.stop();
            myTTS.shutdown();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    public void speak(ApophthegmObject mApophthegmObject) {
        if (myTTS != null) {
            // QUEUE_FLUSH drops whatever is speaking or queued, so a new tap cuts off the previous
            // quote.
            myTTS.speak(mApophthegmObject.getEnText(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void speakOnline(ApophthegmObject mApophthegmObject) {
        try {
            // Only spaces are encoded; for example "a b.mp3" becomes "a%20b.mp3", and the path is
            // then appended to a fixed host.
            String path = mApophthegmObject.getLink().replace(" ", "%20");
            Uri mUri = Uri.parse("http://www.tienganh123.com" + path);
            // reset returns the reused player to its idle state; without it, setDataSource after
            // an earlier playback raises IllegalStateException.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(ApophthegmActivity.this, mUri);
            mMediaPlayer.setLooping(false);
            // prepareAsync returns at once; playback starts only when the prepared listener runs.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
        } catch (IllegalArgumentException e) {
            Toast.makeText(ApophthegmActivity.this, "Sorry. This audio file can't play", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (SecurityException e) {
            Toast.makeText(ApophthegmActivity.this, "Sorry. This audio file can't play", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Toast.makeText(ApophthegmActivity.this, "Sorry. This audio file can't play", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(ApophthegmActivity.this, "Sorry. This audio file can't play", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
