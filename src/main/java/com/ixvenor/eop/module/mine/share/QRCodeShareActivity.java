/*
 * Screen that shows a fixed layout beneath a top bar, with a title from a string resource and a
 * back image; the static start method opens it from any activity.
 */
package com.ixvenor.eop.module.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.ixvenor.eop.test.R;

public class QRCodeShareActivity extends BaseActivity {

    /**
     * Passes no extras, so onCreate reads nothing from the intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRCodeShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_qrcode);
        // Tapping the back image only finishes this activity, returning to whatever screen lies
        // beneath it.
        TopBar.inflate(this).leftImg(com.peldetor.R.drawable.top_back_black, v -> {
            this.finish();
        }).title(getResources().getString(com.peldetor.R.string.share_method_qrcode_title));

    }
}
