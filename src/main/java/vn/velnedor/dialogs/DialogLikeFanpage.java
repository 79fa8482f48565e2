/*
 * Shows a dialog with a Facebook Like button for a page. Each call to the overridden dismiss first
 * stores false through SharedPreferencesUtils.setRunFirstTime, including the call made by the Like
 * view's error listener.
 */
package vn.velnedor.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.facebook.FacebookException;
import com.facebook.share.widget.LikeView;

import vn.velnedor.utils.SharedPreferencesUtils;
import vn.velnedor.utils.UtilDialog;
import vn.hungden.englisheveryday.R;

public class DialogLikeFanpage extends Dialog {
    private LikeView likeView;

    public DialogLikeFanpage(Context context) {
        super(context);
        UtilDialog.init(this);
        setContentView(R.layout.dialog_like_fanpage);

        likeView = (LikeView) findViewById(R.id.like_view_fanpage);
        likeView.setObjectIdAndType("https://www.facebook.com/SampleFanpage/",
                LikeView.ObjectType.PAGE);
        // On any Like error the dialog closes itself, which goes through the dismiss override
        // below.
        likeView.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException e) {
                DialogLikeFanpage.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        SharedPreferencesUtils.setRunFirstTime(getContext(),false);
        super.dismiss();
    }
}
