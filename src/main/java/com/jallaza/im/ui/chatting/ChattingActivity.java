/*
 * Hosts one chat fragment for a session and offers static launchers that put the session id,
 * title, optional anchor message, search key or conversation, and a FromType into the intent.
 * onCreate first checks that another activity is open and the user is logged in; otherwise it
 * forwards the session extras to a splash screen and finishes. On the normal path, and again in
 * onNewIntent, ARouter injection fills the routed fields and repackIntent copies them under this
 * class's own keys. The session id is then checked, and a fresh ChattingFragment replaces any
 * earlier one. Results and back presses go to that fragment first.
 */
package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.util.MediaLoaderUtil;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.common.AppManager;

/**
 * Describe: 聊天页面
 */
@Route(path = LibGeelyIm.activity_chatting)
public class ChattingActivity extends BaseActivity {
    /**
     * 当场景类型为搜索时，intent传入要定位到的messageid
     */
    public static final String ANCHOR_MESSAGE_ID = "message";
    /**
     * 当FromType为conversation时，intent传入conversation
     */
    public static final String CONVERSATION = "conversation";

    /**
     * Intent key for the session id; checkParamsValid requires a non-empty value under it.
     */
    public static final String SESSION = "session";
    public static final String TITLE = "title";
    public static final String SEARCHKEY = "searchKey";

    public static final String SIGN_MSG = "sign_msg";
    /**
     * Key under which repackIntent stores the routed data string.
     */
    public static final String SEND_DATA = "send_data";

    /**
     * Key for a FromType value, stored as a Serializable extra because enums are serializable.
     */
    public static final String FROM_TYPE = "from_type";

    /**
     * Says which screen started the chat; each launcher here writes one value, and onCreate
     * forwards it to the splash screen unchanged.
     */
    public enum FromType {
        CREATE_GROUP, CONVERSATION, GROUP_LIST, JOIN_GROUP, SCAN, SIGN_LIST, WHOLE_SEARCH, HISTORY, CARD
    }

    /**
     * Opens the chat from a group list as GROUP_LIST; the result comes back to
     * activity.onActivityResult with requestCode.
     */
    public static void startForResult(Activity activity, String sessionId, String title, int requestCode) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SESSION, sessionId);
        intent.putExtra(FROM_TYPE, FromType.GROUP_LIST);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch with a FromType chosen by the caller; no result is returned.
     */
    public static void start(Context context, String sessionId, String title, FromType fromType) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(SESSION, sessionId);
        intent.putExtra(FROM_TYPE, fromType);
        context.startActivity(intent);
    }


    /**
     * Whole-search entry: the anchor message id is added only when message is non-null, and the
     * search key is passed as given. It launches with startActivity, so no result reaches the
     * caller.
     */
    public static void startForResult(Activity activity, String sessionId, Message message,
                                      String name, String searchKey) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra(SESSION, sessionId);
        if (message != null) {
            intent.putExtra(ANCHOR_MESSAGE_ID, message.getMessageId());
        }
        intent.putExtra(TITLE, name);
        intent.putExtra(SEARCHKEY, searchKey);
        intent.putExtra(FROM_TYPE, FromType.WHOLE_SEARCH);
        activity.startActivity(intent);
    }

    /**
     * Opens from a conversation item and passes the Conversation object along with its session id;
     * CLEAR_TOP clears any activities above an existing instance in the task.
     */
    public static void startForResult(Activity activity, Conversation conversation, int requestCode) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra(SESSION, conversation.getSessionId());
        intent.putExtra(CONVERSATION, conversation);
        intent.putExtra(ChattingActivity.FROM_TYPE, ChattingActivity.FromType.CONVERSATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the previous overload, except that name is also put under TITLE.
     */
    public static void startForResult(Activity activity, Conversation conversation, String name, int requestCode) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        intent.putExtra(SESSION, conversation.getSessionId());
        intent.putExtra(CONVERSATION, conversation);
        intent.putExtra(ChattingActivity.FROM_TYPE, ChattingActivity.FromType.CONVERSATION);
        intent.putExtra(ChattingActivity.TITLE, name);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Set from the sessionId extra by ARouter injection and copied to SESSION by repackIntent.
     */
    public String mSessionId;
    /**
     * Set from the sessionName extra and copied to TITLE.
     */
    public String mSessionName;
    /**
     * Set from the data extra and copied to SEND_DATA.
     */
    String mData;
    /**
     * The chat fragment currently attached; attachFragment replaces it for every new intent.
     */
    private ChattingFragment mChattingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasStatus(false);
        // The base class receives null instead of savedInstanceState, so no saved bundle reaches
        // it through this call.
        super.onCreate(null);
//去登录页面Splash2Activity
        try {
            // Setup continues only when another activity is open and the user is logged in;
            // otherwise the splash screen starts. If the class lookup or the launch throws, the
            // exception is printed and the chat setup below still runs.
            if (AppManager.getInstance().getActivityList().size() > 1 && CommonHelper.isLogin()) {
            } else {

                // The class is resolved by name, so a ClassNotFoundException ends up in the catch
                // below.
                Intent intent = new Intent(this, Class.forName("com.ixvenor.eop.login.Splash2Activity"));

                // CLEAR_TASK together with NEW_TASK empties the current task, which leaves the
                // splash screen as its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the session, title and from-type extras are forwarded; the anchor message,
                // search key and conversation are not.
                Bundle bundle = new Bundle();
                bundle.putString(SESSION, getIntent().getStringExtra(SESSION));
                bundle.putString(TITLE, getIntent().getStringExtra(TITLE));
                bundle.putSerializable(FROM_TYPE, getIntent().getSerializableExtra(FROM_TYPE));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                // Returning here skips all of the chat setup below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_chatting_container);
        // Injection must run before repackIntent, which reads the injected fields.
        ARouter.getInstance().inject(this);
        //The stupid way is to unpack all the parameters from path and then pack to bundle.
        repackIntent();
        // A missing or empty session id finishes the activity; finish only requests the close, so
        // the next line still executes.
        if (!checkParamsValid()) finish();
        attachFragment();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which injection and repackIntent both
        // read; without it they would see the first launch's extras.
        setIntent(intent);
        // Clears the previous launch's routed values before the new ones are injected.
        resetAutowirzedData();
        ARouter.getInstance().inject(this);
        repackIntent();
        if (!checkParamsValid()) finish();
        attachFragment();
    }

    @Override
    protected void onResume() {
        //刷新相册数据，以便加载新拍摄的照片
        MediaLoaderUtil.dataChange();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.getInstants().dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code.
        if (mChattingFragment != null) mChattingFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void attachFragment() {
        // Removing the old fragment first keeps a single chat fragment in chatting_root_view.
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing that change if the activity is restored.
        if (mChattingFragment != null) getSupportFragmentManager().beginTransaction().remove(mChattingFragment).commitAllowingStateLoss();
        mChattingFragment = new ChattingFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.chatting_root_view, mChattingFragment).commitAllowingStateLoss();
    }

    private void resetAutowirzedData() {
        mSessionId = null;
        mSessionName = null;
        mData = null;
    }

    /**
     * Maps the routed fields onto this class's keys, but only when a field is non-empty, so an
     * empty routed value never overwrites an extra set by a launcher. Example: a route carrying
     * sessionId=abc leaves the extra session=abc in the intent.
     */
    private void repackIntent() {
        if (!TextUtils.isEmpty(mSessionId)) {
            getIntent().putExtra(SESSION, mSessionId);
        }
        if (!TextUtils.isEmpty(mSessionName)) {
            getIntent().putExtra(TITLE, mSessionName);
        }
        if (!TextUtils.isEmpty(mData)) {
            getIntent().putExtra(SEND_DATA, mData);
        }
    }

    /**
     * Valid means a non-empty SESSION extra, set either by a launcher or by repackIntent.
     */
    private boolean checkParamsValid() {
        String sessionId = getIntent().getStringExtra(SESSION);
        if (TextUtils.isEmpty(sessionId)) return false;
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mChattingFragment != null) {
            // The fragment sees the back press first; a false return lets the activity handle it
            // as usual.
            if (!mChattingFragment.onBackPressed()) super.onBackPressed();
        } else super.onBackPressed();
    }
}
