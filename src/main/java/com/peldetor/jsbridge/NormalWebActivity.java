/*
 * Opened by ARouter path, it shows a web page in an AgentWeb view below a TopBar whose title
 * follows each page title the web view reports. A close click builds an AspectJ join point and
 * hands a TopBarClickClosure to AspectHookManager. The closure calls topBarClickBody, which
 * finishes the activity and records the click. Pause, resume and destroy are forwarded to
 * AgentWeb.
 */
package com.peldetor.jsbridge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibJsbridge;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibJsbridge.activity_normalWeb)
public class NormalWebActivity extends BaseActivity {

    /**
     * Describes execution of the close-click lambda; it is built once in the static initializer
     * and shared by every click.
     */
    private static JoinPoint.StaticPart topBarClickPart = null;

    private AgentWeb mAgentWeb;
    private TopBar topbar;

    public String mUrl;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NormalWebActivity.java", NormalWebActivity.class);
        topBarClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.jsbridge.NormalWebActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_noraml_web);
        // topbar must exist before AgentWeb is built, since onReceivedTitle writes to it.
        initTopBar();

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.web_parent), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        topbar.title(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);
    }

    private void initTopBar() {
        topbar = TopBar.inflate(this)
                .leftImg(R.drawable.top_close,view->{
                    // 点击先交给切面处理,再执行关闭
                    try {
                        // A new join point for each click, with this activity as both this and
                        // target and the clicked view as argument.
                        JoinPoint joinPoint = Factory.makeJP(topBarClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // The order activity, view, joinPoint must match the indices
                        // TopBarClickClosure.run reads.
                        Object[] state = {this, view, joinPoint};
                        // Finishing and tracking happen only when the hook manager runs this
                        // closure.
                        manager.onLambdaClickLitener(new TopBarClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // The original throwable leaves unchanged, including checked types the
                        // lambda could not otherwise throw.
                        throw rethrow(throwable);
                    }
                });
    }

    static final void topBarClickBody(NormalWebActivity activity, View view, JoinPoint joinPoint) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle call reaches AgentWeb before the activity's own handling, and relies on
        // onCreate having set mAgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * The unchecked cast to T lets any throwable pass the compiler; the RuntimeException return
     * type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
