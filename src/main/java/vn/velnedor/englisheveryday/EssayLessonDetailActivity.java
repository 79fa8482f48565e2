/*
 * Shows one essay fetched as plain text over HTTP with Volley, and keeps a disk copy to show when
 * the request fails. onCreate builds the URL from a stored "essay_url" setting plus the id extra,
 * loads a banner ad, and queues a StringRequest on RequestManager's shared queue. A successful
 * response is written to a cache file named by Utils.getMd5Hash of the URL and then displayed; an
 * error reads that same file back.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import vn.velnedor.lib.RequestManager;
import vn.velnedor.utils.IOUtility;
import vn.velnedor.utils.SharedPreferencesUtils;
import vn.velnedor.utils.Utils;
import vn.hungden.englisheveryday.R;

public class EssayLessonDetailActivity extends Activity {
    private TextView tvContent;
    private String id = "1";
    String url = "http://203.0.113.10/essay/";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_essay_detail);
        // The stored setting overrides the built-in base URL; with no extras the request goes to
        // that base unchanged and the default id is not appended.
        url = SharedPreferencesUtils.getSetting(this, "essay_url", url);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            id = mBundle.getString("id");
            // For example, an id extra of "7" turns the base into base + "7.txt"; the cache key
            // depends on this full URL, so each essay gets its own file.
            url += id + ".txt";
        }

        tvContent = (TextView) findViewById(R.id.tv_content);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(builder.build());

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("------------------> response ="+response);
                        File file = Utils.getDiskCacheDir(EssayLessonDetailActivity.this, Utils.getMd5Hash(url));
                        IOUtility.writeStrToFile(EssayLessonDetailActivity.this, file, response);
                        tvContent.setText(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling: fall back to the cached copy
                        File file = Utils.getDiskCacheDir(EssayLessonDetailActivity.this, Utils.getMd5Hash(url));
                        String str = IOUtility.readStrFromFile(file);
                        // Cached text is shown only when it is non-empty; otherwise the view keeps
                        // whatever the layout set.
                        if (str != null && str.length() > 0) {
                            tvContent.setText(str);
                        }
                    }
                }
        );

        RequestManager.getRequestQueue().add(stringRequest);
    }
}
