// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the activity DingTalk returns
// to after a share made through its SDK. The stand-in shares through a system share intent, whose
// result reaches UMShareAPI.onActivityResult instead, so this activity has nothing to report and
// closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
