/*
 * Displays the text read from a scan under a top bar with only a back arrow, and is reachable
 * through the LibGeelyIm.activity_scanResult route. start trims the text before putting it in the
 * intent, and onCreate shows it after a tip string, or a nothing-found string when it is empty.
 * The back click is passed to AspectHookManager as a BackClosure, which calls onBackClick to
 * finish the screen.
 */
package com.jallaza.im.ui.group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibGeelyIm.activity_scanResult)
public class ScanResultActivity extends BaseActivity {

    private static final String EXTRA_CONTENT = "extra_content";
    /**
     * Most characters ever put into the intent.
     */
    private static final int LENGTH = 200;

    private static JoinPoint.StaticPart backJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ScanResultActivity.java", ScanResultActivity.class);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.group.ScanResultActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    public static void start(Activity activity, String content) {
        // Null or empty content becomes an empty string, and longer content keeps only its first
        // LENGTH characters; a 350 character result arrives as characters 0 to 199.
        if (TextUtils.isEmpty(content)) content = "";
        else if (content.length() > LENGTH)
            content = content.substring(0, LENGTH);
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and strings here come from the platform common R imported above; only the top bar
        // title uses the im module's R.
        setContentView(R.layout.activity_scan_result);
        initTopBar(this);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        // Empty content, including a missing extra, shows scan_nothing; otherwise the text is
        // appended to scan_result_tip.
        content = TextUtils.isEmpty(content) ? getString(R.string.scan_nothing) :
                getString(R.string.scan_result_tip).concat(content);

        TextView textView = findViewById(R.id.content);
        textView.setText(content);
    }

    private void initTopBar(Activity activity) {
        TopBar.inflate(activity)
                .leftImg(R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new ScanResultActivity$BackClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(com.jallaza.im.R.string.scan_result);
    }

    static final void onBackClick(ScanResultActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables escape the lambda undeclared.
        throw (T) thrown;
    }
}
