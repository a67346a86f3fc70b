/*
 * Opens the person-selection screen for a web call and returns the chosen people as a JSON array.
 * handle registers the proxy with the dispatcher, stores the callback and the dispatcher, reads
 * maxNumber and canSelectSelf, and then starts SelectActivity for a result. onActivityResult, with
 * the matching request code, reads the selection from SelectManager and sends adname and avatar
 * for each person. It then releases the manager and unregisters. Both error paths in handle also
 * unregister, so a successful start leaves the proxy registered until the result arrives.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;

import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.XLog;

import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择人员组件
 *
 */
public class ChoosePersonProxy implements WebProxy {

    private static final String TAG = "ChoosePersonProxy";
    private CallbackContext mCallBackContext;
    private Dispatcher mDispatcher;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; results with
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_PERSON = 2333;

    public ChoosePersonProxy() {
    }

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        // Registration happens before any parsing, so each failure branch below must unregister
        // again.
        dispatcher.register(this);
        mCallBackContext = callbackContext;
        mDispatcher = dispatcher;
        if (data.length() > 0) {
            try {
                JSONObject object = data.getJSONObject(0);
                // maxNumber is required: getInt throws JSONException when it is absent or not
                // numeric, and the call then ends with an error.
                int max = object.getInt("maxNumber");
                XLog.i(TAG, "max" + max);
                boolean hasEmpIds = object.has("empIds");
                boolean canSelectSelf;
                // canSelectSelf is optional and defaults to false; empIds is only tested for
                // presence and the flag is not passed on.
                if (object.has("canSelectSelf")) {
                    canSelectSelf = object.getBoolean("canSelectSelf");
                } else {
                    canSelectSelf = false;
                }
                //empIds属性这里传过来的，只是当做参考数据，暂时无用


                choosePerson(cordova, plugin, max,canSelectSelf);
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
                mDispatcher.unregister(this);
            }
        } else {
            callbackContext.error("missing parameters");
            mDispatcher.unregister(this);
        }

    }

    private void choosePerson(CordovaInterface cordova, CordovaPlugin plugin,int max,boolean canSelectMe) {
        Selector.Builder builder = new Selector.Builder();
        // 0 means no limit (Integer.MAX_VALUE), 1 switches to single selection, and any other
        // value, negatives included, becomes the member cap; for example, max 5 gives
        // setMaxMembers(5).
        if (max == 0) {
            builder.setMaxMembers(Integer.MAX_VALUE);
        } else if (max == 1) {
            builder.singleSelect(true);
        } else {
            builder.setMaxMembers(max);
        }
        builder.canSelectMe(canSelectMe);
        Intent intent = new Intent(cordova.getActivity(), SelectActivity.class);
        Selector selector = builder.build();
        // The built Selector reaches SelectActivity through the "SELECT_PARAM" extra.
        intent.putExtra("SELECT_PARAM", selector);
        cordova.startActivityForResult(plugin, intent, REQUEST_CODE_CHOOSE_PERSON);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code is checked; resultCode and the intent are not read, and the reply
        // is whatever SelectManager holds at this point.
        if (requestCode == REQUEST_CODE_CHOOSE_PERSON) {
            Set<SelectUser> selects = SelectManager.getSelects();
            JSONArray arr = new JSONArray();
            try {
                for (SelectUser select : selects) {
                    JSONObject o = new JSONObject();
                    String adname = select.getAdName();
                    String avatar = select.getAvatar();
                    XLog.i(TAG,"adname:"+adname+"avatar"+avatar);
                    // Null names and avatars become empty strings, so every entry has both keys.
                    if (adname == null) {
                        adname = "";
                    }
                    o.put("adname", adname);
                    if (avatar == null) {
                        avatar = "";
                    }
                    o.put("avatar", avatar);
                    arr.put(o);
                }
                mCallBackContext.success(arr);
            } catch (JSONException e) {
                XLog.e(TAG, e);
                // A JSON failure still answers success, with an empty array rather than an error.
                mCallBackContext.success(new JSONArray());
            }
            // Selection state is released and the proxy unregistered only after the callback has
            // been answered.
            SelectManager.release();
            mDispatcher.unregister(this);
        }
    }
    @Override
    public void clear() {

    }
}
