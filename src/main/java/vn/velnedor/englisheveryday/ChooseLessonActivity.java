/*
 * Presents a lesson-type menu with an audio choice and a video choice, each offered both as a row
 * layout and as a button. findView, called from onCreate after setContentView, registers the
 * activity as click listener on all four views. onClick maps each id to the screen it starts: both
 * audio views open LessonTitleActivity and both video views open LessonVideoActivity.
 */
package vn.velnedor.englisheveryday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import vn.hungden.englisheveryday.R;

public class ChooseLessonActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, since Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_choose_lesson);
        findView();
    }

    private void findView() {
        LinearLayout ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        ll_audio.setOnClickListener(this);
        LinearLayout ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_video.setOnClickListener(this);
        Button btn_audio = (Button) findViewById(R.id.btn_audio);
        btn_audio.setOnClickListener(this);
        Button btn_video = (Button) findViewById(R.id.btn_video);
        btn_video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case body sits in its own braces so every case can declare its own intent variable;
        // other view ids match no case and start nothing.
        switch (v.getId()) {
            case R.id.ll_audio:{
                Intent intent = new Intent(this, LessonTitleActivity.class);
                startActivity(intent); 
            }
            break;
            case R.id.btn_audio:{
                Intent intent = new Intent(this, LessonTitleActivity.class);
                startActivity(intent); 
            }
            break;
            case R.id.ll_video:{
                Intent intent = new Intent(this, LessonVideoActivity.class);
                startActivity(intent); 
            }
            break;
            case R.id.btn_video:{
                Intent intent = new Intent(this, LessonVideoActivity.class);
                startActivity(intent); 
            }
            break;
        }
    }
}
