/*
 * Entry screen for forwarding content to a conversation, reachable by router path or through its
 * static start helpers. onCreate injects the router fields, and rePackIntent turns whichever input
 * is present into Intent extras (MSG, IMG_PATH or RED_PACKET). ForwardFragment, added to the
 * shared container, reads those extras. Activity results are passed on to that fragment.
 */
package com.jallaza.im.ui.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.base.route.forward.ForwardData;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;

@Route(path = LibGeelyIm.activity_forward)
public class ForwardActivity extends BaseActivity {

    public static final String MSG = "msg";
    public static final String IMG_PATH = "imagePath";
    public static final int MAX_MULTI_SINGE = 30;
    public static final String IS_GET_TO_SESSION_ID_ONLY = "isGetToSessionIdOnly";
    public static final String RED_PACKET = "redPacket"; //转发红包

    /**
     * A boolean extra set by the start helpers that take a hasFile flag. The two-argument start
     * always sets it to false.
     */
    public static final String KEY_HAS_FILE = "key_has_file";

    //0是多条消息合并转发，1是多条消息逐条转发
    public static final int TYPE_MULTI_MERGE = 0;
    public static final int TYPE_MULTI_SINGLE = 1;

    @Autowired
    String imagePath;

    @Autowired(name = "data")
    String mData;

    @Autowired(name = "redPacket")
    boolean isRedPacket;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A null Bundle here means saved fragments are not restored, so a fresh ForwardFragment is
        // added below on every creation.
        super.onCreate(null);
        // Must run before rePackIntent, which reads the injected imagePath, mData and isRedPacket
        // fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.comm_fragment);

        //从mData获取发送消息，没有就直接走原来逻辑
        rePackIntent();
        ForwardFragment forwardFragment = (ForwardFragment) getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        if (forwardFragment == null) {
            forwardFragment = ForwardFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.common_fragment, forwardFragment);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved. The fragment is added even when rePackIntent has called finish.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Only the first matching source is applied, in this order: JSON in mData, then imagePath,
     * then the red packet flag, then an incoming ACTION_SEND share. For example, if both data and
     * imagePath are set, only MSG is written.
     */
    public void rePackIntent() {
        if (!TextUtils.isEmpty(mData)) {
            // If the JSON does not parse to a ForwardData, no extra is written and no later branch
            // is tried.
            ForwardData forwardData = JsonUtils.fromJson(mData, ForwardData.class);
            if (forwardData != null) {
                Message forwardMessage = ServiceManager.getInstance().getCreateService().createForwardBaseMessage(forwardData);
                // Here MSG holds a single Message. The array start helper stores Message[] under
                // the same key.
                getIntent().putExtra(MSG, forwardMessage);
            }
        } else if (!TextUtils.isEmpty(imagePath)) {
            getIntent().putExtra(IMG_PATH, imagePath);
        } else if (isRedPacket) {
            getIntent().putExtra(RED_PACKET, true);
        } else {
            //针对别人分享文件,文件的分享暂时只限于图片，文件类的暂不支持。
            Intent intent = getIntent();
            // Intents with any other action are left unchanged.
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String path = getRealPathFromURI(imageUri);
                // An unresolved or empty path means the share is rejected: a toast is shown and
                // the activity finishes.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast("暂不支持该类型分享");
                    finish();
                    return;
                }
                getIntent().putExtra(IMG_PATH, path);
            }
        }
    }

    /**
     * Queries the content resolver for the MediaStore DATA column and returns the first row's
     * value. It returns null when the cursor is null or empty, or when any exception is thrown.
     * The finally block closes the cursor on every path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Single-message forward with hasFile defaulting to false.
     */
    public static void start(Context context, Message message) {
        start(context, message, false);
    }

    public static void start(Context context, Message message, boolean hasFile) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(MSG, message);
        intent.putExtra(KEY_HAS_FILE, hasFile);
        context.startActivity(intent);
    }

    /**
     * Stores the Message[] under MSG and the forwardType under "forwardType", so the receiver must
     * check which type MSG holds.
     */
    public static void start(Context context, Message[] messages, int forwardType, boolean hasFile) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra(MSG, messages);
        intent.putExtra("forwardType", forwardType);
        intent.putExtra(KEY_HAS_FILE, hasFile);
        context.startActivity(intent);
    }

    /**
     * Same extras as a single-message start, but without KEY_HAS_FILE, and the result is delivered
     * to the caller's requestCode.
     */
    public static void startResult(Activity activity, Message message, int requestCode) {
        Intent intent = new Intent(activity, ForwardActivity.class);
        intent.putExtra(MSG, message);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards a local image by path under IMG_PATH. No Message is attached.
     */
    public static void startForLocalImg(Activity activity, String path) {
        Intent intent = new Intent(activity, ForwardActivity.class);
        intent.putExtra(IMG_PATH, path);
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        // Guards against a result that arrives before the fragment exists in the container.
        if (fragment == null) return;
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
