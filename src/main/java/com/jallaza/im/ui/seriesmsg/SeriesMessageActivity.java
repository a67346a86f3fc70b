/*
 * Shows a read-only list of messages that were forwarded together as one merged message.
 * startMergeForward puts the message ids, session type, title, current message id and source into
 * an Intent. onCreate builds the top bar and list, then reads those extras and asks the presenter
 * to load the messages. The presenter reports back through the View callbacks: show fills the
 * adapter, setTitle updates the top bar, and showLoading toggles a dialog. The back button goes
 * through an AspectJ closure and AspectHookManager before it finishes the activity.
 */
package com.jallaza.im.ui.seriesmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SeriesMessageActivity extends BaseActivity<SeriesMessagePresenter> implements SeriesMessagePresenter.View {

    private static final String TAG = "SeriesMessageActivity";

    /**
     * The action extra is the only action that init accepts; any other value is just logged.
     */
    private static final String ACTION = "ACTION";

    private static final String ACTION_MERGE_FORWARD = "ACTION_MERGE_FORWARD";

    private static final String EXTRA_MSG_IDS = "EXTRA_MSG_IDS";

    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";

    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private static final String EXTRA_MSG_ID = "EXTRA_MSG_ID";

    private static final String EXTRA_DM_SOURCE = "EXTRA_DM_SOURCE";

    // AspectJ join point of the back click lambda
    private static JoinPoint.StaticPart backClickJoinPoint = null;

    // view
    private TopBar mTopBar;
    private RecyclerView mList;

    // data
    private SeriesMsgAdapter mAdapter;

    static {
        // Runs once per class load, so backClickJoinPoint exists before any top-bar listener can
        // fire.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SeriesMessageActivity.java", SeriesMessageActivity.class);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.seriesmsg.SeriesMessageActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    /**
     * 显示合并转发消息
     *
     * @param msgIds      消息ID
     * @param title       标题
     */
    public static void startMergeForward(Activity activity, ArrayList<String> msgIds,
                                         String currentMsgId, String mDMSource,
                                         int sessionType, String title) {
        // The extra keys written here must match the ones read in init; sessionType goes in as an
        // int and is converted back with SessionType.getType.
        Intent intent = new Intent(activity, SeriesMessageActivity.class);
        intent.putExtra(ACTION, ACTION_MERGE_FORWARD);
        intent.putStringArrayListExtra(EXTRA_MSG_IDS, msgIds);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MSG_ID, currentMsgId);
        intent.putExtra(EXTRA_DM_SOURCE, mDMSource);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must run before init,
        // because init writes the title into mTopBar.
        setContentView(R.layout.activity_series_message);

        initView();
        init();
    }

    private void initView() {
        initTopBar();
        mList = findViewById(R.id.list);
        mAdapter = new SeriesMsgAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        // Registering the adapter as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        getLifecycle().addObserver(mAdapter);
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        // The activity is both this and target, and the args array order
                        // {activity, view, point} matches the casts in BackClickClosure.run.
                        JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new SeriesMessageActivity$BackClickClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Finishes the activity first and then records the back click with Sensors analytics.
     */
    static final void finishActivity(SeriesMessageActivity activity, android.view.View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void init() {
        Intent intent = getIntent();

        String action = intent.getStringExtra(ACTION);
        // If the extra is missing, the session type defaults to 0 before it is mapped to a
        // SessionType.
        int type = intent.getIntExtra(EXTRA_SESSION_TYPE, 0);
        SessionType sessionType = SessionType.getType(type);
        // Calling equals on the constant means a missing action, which is null, takes the error
        // branch instead of throwing.
        if (ACTION_MERGE_FORWARD.equals(action)) {
            final ArrayList<String> msgIds = intent.getStringArrayListExtra(EXTRA_MSG_IDS);
            final String msgId = intent.getStringExtra(EXTRA_MSG_ID);
            final String dmSource = intent.getStringExtra(EXTRA_DM_SOURCE);
            // Loaded messages reach the list through show, which replaces the adapter contents
            // together with the sender map.
            mPresenter.getMergeForwardMessages(msgIds, msgId, dmSource, sessionType);
            String titleTop = intent.getStringExtra(EXTRA_TITLE);
            // Sets the title from the Intent right away; a later setTitle call from the presenter
            // overrides it.
            mTopBar.title(titleTop);
        } else {
            XLog.e(TAG, "[init]错误的action:" + action);
        }
    }

    @Override
    protected SeriesMessagePresenter initPresenter() {
        return new SeriesMessagePresenterImpl();
    }

    @Override
    public void show(List<Message> msgList, Map<String, UserInfo> senderMap) {
        mAdapter.update(msgList, senderMap);
    }

    @Override
    public void setTitle(String title) {
        mTopBar.title(title);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            // The loading dialog is shown with an empty message and the flag false; dismiss hides
            // whichever dialog DialogUtils is currently showing.
            DialogUtils.getInstants().showLoadingDialog(this, "", false);
        } else {
            DialogUtils.getInstants().dismiss();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void failed() {

    }

    /**
     * Lets the back-click lambda rethrow any Throwable unchanged without declaring it, by using an
     * unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
