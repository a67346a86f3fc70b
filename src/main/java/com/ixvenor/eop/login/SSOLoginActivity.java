/*
 * Screen opened through the router path that either asks the user to confirm a login from another
 * client (pc, car or tv) or, for an already logged-in account, shows which clients are online with
 * logout and mute controls. Intent extras are injected into the annotated fields first; the
 * integer state then picks the mode and the client string or the proxy's port value picks the text
 * and icon. User actions go to the presenter via login, logout and changeDisableState, and the
 * presenter reaches back through updateDisableState, exit and showToast.
 */
package com.ixvenor.eop.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.data.remote.sdkproxy.IMLoginProxy;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.test.databinding.ActivityPcloginBinding;
import com.peldetor.R;

@Route(path = "/app/SSOLoginActivity")
public class SSOLoginActivity extends BaseActivity<SSOLoginPresenter> implements SSOLoginPresenter.View {

    /**
     * Maps the integer state extra to the screen mode that initView builds.
     */
    public enum State {
        /**
         * 0 登录
         */
        LOGIN(0),
        /**
         * 1 下线
         */
        LOGOUT(1);

        int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; any value other than 0 or 1, such as 5 or -1, falls
         * back to LOGIN, so an unknown state shows the login confirmation.
         */
        public static State getType(int state) {
            for (State s : State.values()) {
                if (state == s.getValue()) {
                    return s;
                }
            }
            return LOGIN;
        }
    }

    private static final String TAG = "SSOLoginActivity";
    private static final String CLIENT_PC = "pc";
    private static final String CLIENT_WEB = "web";
    private static final String CLIENT_CAR = "car";
    private static final String CLIENT_TV = "tv";
    /**
     * These fields are filled by ARouter injection in onCreate, and each name must match the
     * Intent extra key.
     */
    @Autowired(name = "client")
    String mClient;
    @Autowired(name = "uniqueSignKey")
    String mSignKey;
    @Autowired(name = "appId")
    String mAppId;
    /**
     * Int fields stay 0 when their extra is absent, and 0 maps to LOGIN for mState.
     */
    @Autowired(name = "tCode")
    int mTCode;
    /**
     * With no name given, the extra key is the field name equipId.
     */
    @Autowired
    String equipId;
    @Autowired(name = "state")
    int mState;

    private ActivityPcloginBinding mBinding;
    TopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView reads mState, mClient and mSignKey.
        ARouter.getInstance().inject(this);

        // The binding is set as content before initView, which reads and changes its views.
        mBinding = ActivityPcloginBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initView();
        initTopBar();
    }

    @Override
    protected SSOLoginPresenter initPresenter() {
        return new SSOLoginPresenterImpl();
    }

    /**
     * The close icon calls exit, which finishes the activity.
     */
    private void initTopBar() {
        mTopBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_close, (view) -> exit())
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initView() {
        State state = State.getType(mState);
        if (state == State.LOGIN) {
            initLoginView(mClient);
        } else if (state == State.LOGOUT) {
            initKickOutView(mClient);
        }

        // The mute button starts from the proxy's current mute flag.
        mBinding.muteState.setImageResource(IMLoginProxy.getIntance().isMute()
                ? com.ixvenor.eop.test.R.drawable.app_mute : com.ixvenor.eop.test.R.drawable.app_unmute);
        // Title, confirm text and confirm colour are chosen from the current mute flag, and
        // confirming asks the presenter for the opposite flag; the icons only change when
        // updateDisableState is called.
        mBinding.muteState.setOnClickListener((view) -> {
            new PeldetorAlertDialog.Builder(this)
                    .setTitle(IMLoginProxy.getIntance().isMute() ? com.ixvenor.eop.test.R.string.close_mute_notice :
                            com.ixvenor.eop.test.R.string.open_mute_notice)
                    .setCancel(com.peldetor.im.R.string.cancel)
                    .setConfirm(IMLoginProxy.getIntance().isMute() ? com.ixvenor.eop.test.R.string.close_mute_confirm :
                            com.ixvenor.eop.test.R.string.open_mute_confirm)
                    .setConfirmColor(IMLoginProxy.getIntance().isMute() ? 0 :
                            getResources().getColor(R.color.color_F25252))
                    .setConfirmListener((dialog, v) ->
                            mPresenter.changeDisableState(!IMLoginProxy.getIntance().isMute()))
                    .create().show();
        });
        mBinding.ssoLogin.setOnClickListener((view) -> {
            // Login is only requested with a non-empty sign key; a null or empty key is just
            // logged.
            if (!TextUtils.isEmpty(mSignKey)) {
                mPresenter.login(mSignKey, mAppId, mTCode, equipId);
            } else {
                XLog.i(TAG, "key:" + mSignKey);
            }
        });
        // Each logout button opens a sheet titled with its own label and passes its view id, which
        // clickEvent uses to decide which client to log out.
        mBinding.ssoLogoutCar.setOnClickListener((view) ->
                showBottomSheet(mBinding.ssoLogoutCar.getText().toString(), view.getId()));
        mBinding.ssoLogoutPc.setOnClickListener((view) ->
                showBottomSheet(mBinding.ssoLogoutPc.getText().toString(), view.getId()));
        mBinding.ssoLogoutTv.setOnClickListener((view) ->
                showBottomSheet(mBinding.ssoLogoutTv.getText().toString(), view.getId()));
    }

    /**
     * Login mode hides every logout and mute control; the text and icon are set only for pc, car
     * and tv, so any other client keeps the layout defaults.
     */
    private void initLoginView(String client) {
        mBinding.ssoLogin.setVisibility(View.VISIBLE);
        mBinding.ssoLogoutPc.setVisibility(View.GONE);
        mBinding.ssoLogoutCar.setVisibility(View.GONE);
        mBinding.ssoLogoutTv.setVisibility(View.GONE);
        mBinding.muteState.setVisibility(View.GONE);
        mBinding.muteNotice.setVisibility(View.GONE);
        if (TextUtils.equals(CLIENT_PC, client)) {
            mBinding.desc.setText(R.string.login_desktop_confirm);
            mBinding.icon.setImageResource(R.drawable.login_pc);
        } else if (TextUtils.equals(CLIENT_CAR, client)) {
            mBinding.desc.setText(R.string.login_car_confirm);
            mBinding.icon.setImageResource(com.ixvenor.eop.test.R.drawable.login_car);
        } else if (TextUtils.equals(CLIENT_TV, client)) {
            mBinding.desc.setText(R.string.login_tv_confirm);
            mBinding.icon.setImageResource(R.drawable.login_tv);
        }
    }

    /**
     * Kick-out mode shows one logout button for each client the proxy reports as logged in.
     */
    private void initKickOutView(String client) {
        mBinding.ssoLogin.setVisibility(View.GONE);
        mBinding.muteState.setVisibility(View.VISIBLE);
        mBinding.muteNotice.setVisibility(View.VISIBLE);
        mBinding.ssoLogoutPc.setVisibility(IMLoginProxy.getIntance().isPcLogin() ? View.VISIBLE : View.GONE);
        mBinding.ssoLogoutCar.setVisibility(IMLoginProxy.getIntance().isCarLogin() ? View.VISIBLE : View.GONE);
        mBinding.ssoLogoutTv.setVisibility(IMLoginProxy.getIntance().isTVLogin() ? View.VISIBLE : View.GONE);
        boolean mute = IMLoginProxy.getIntance().isMute();
        // The port values act as a bit mask with pc 1, car 2 and tv 4, so 0x05 means pc plus tv
        // and selects the pc_tv text with the tv_pc icon; a port outside 1 to 7, such as 0, leaves
        // text and icon unchanged.
        int port = IMLoginProxy.getIntance().getPort();
        if (port == 0x01) {
            mBinding.desc.setText(R.string.login_desktop_logged);
            mBinding.icon.setImageResource(mute ? R.drawable.login_pc_mute : R.drawable.login_pc);
        } else if (port == 0x02) {
            mBinding.desc.setText(R.string.login_car_logged);
            mBinding.icon.setImageResource(mute ? com.ixvenor.eop.test.R.drawable.login_car_mute
                    : com.ixvenor.eop.test.R.drawable.login_car);
        } else if (port == 0x03) {
            mBinding.desc.setText(R.string.login_pc_car_logged);
            mBinding.icon.setImageResource(mute ? com.ixvenor.eop.test.R.drawable.login_car_pc_mute
                    : com.ixvenor.eop.test.R.drawable.login_car_pc);
        } else if (port == 0x04) {
            mBinding.desc.setText(R.string.login_tv_logged);
            mBinding.icon.setImageResource(mute ? R.drawable.login_tv_mute : R.drawable.login_tv);
        } else if (port == 0x05) {
            mBinding.desc.setText(R.string.login_pc_tv_logged);
            mBinding.icon.setImageResource(mute ? R.drawable.login_tv_pc_mute : R.drawable.login_tv_pc);
        } else if (port == 0x06) {
            mBinding.desc.setText(R.string.login_car_tv_logged);
            mBinding.icon.setImageResource(mute ? R.drawable.login_tv_car_mute : R.drawable.login_tv_car);
        } else if (port == 0x07) {
            mBinding.desc.setText(R.string.login_pc_car_tv_logged);
            mBinding.icon.setImageResource(mute ? R.drawable.login_tv_pc_car_mute : R.drawable.login_tv_pc_car);
        }
    }

    @Override
    public void updateDisableState(boolean disable) {
        mBinding.muteState.setImageResource(disable ? com.ixvenor.eop.test.R.drawable.app_mute
                : com.ixvenor.eop.test.R.drawable.app_unmute);

        int port = IMLoginProxy.getIntance().getPort();
        if (port == 0x01) {
            mBinding.icon.setImageResource(disable ? R.drawable.login_pc_mute : R.drawable.login_pc);
        } else if (port == 0x02) {
            mBinding.icon.setImageResource(disable ? com.ixvenor.eop.test.R.drawable.login_car_mute
                    : com.ixvenor.eop.test.R.drawable.login_car);
        } else if (port == 0x03) {
            mBinding.icon.setImageResource(disable ? com.ixvenor.eop.test.R.drawable.login_car_pc_mute
                    : com.ixvenor.eop.test.R.drawable.login_car_pc);
        } else if (port == 0x04) {
            mBinding.icon.setImageResource(disable ? R.drawable.login_tv_mute : R.drawable.login_tv);
        } else if (port == 0x05) {
            mBinding.icon.setImageResource(disable ? R.drawable.login_tv_pc_mute : R.drawable.login_tv_pc);
        } else if (port == 0x06) {
            mBinding.icon.setImageResource(disable ? R.drawable.login_tv_car_mute : R.drawable.login_tv_car);
        } else if (port == 0x07) {
            mBinding.icon.setImageResource(disable ? R.drawable.login_tv_pc_car_mute : R.drawable.login_tv_pc_car);
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * The sheet has two entries: index 0 is the action titled with the button label, and index 1
     * is cancel.
     */
    private void showBottomSheet(String title, int id) {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(title);
        builder.addSheet(com.peldetor.im.R.string.cancel);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        // The listener is attached after show; the captured id ties the click to the button that
        // opened the sheet.
        dialog.setOnItemClickListener((which, text, view1) -> clickEvent(dialog, which, id));
    }

    /**
     * Index 0 sends a logout code chosen by button id, pc 1, car 2 and tv 3, which is not the port
     * bit value: tv is 3 here but 4 in the port mask.
     */
    private void clickEvent(PeldetorBottomDialog dialog, int which, int id) {
        switch (which) {
            case 0:
                if (id == com.ixvenor.eop.test.R.id.sso_logout_pc) {
                    mPresenter.logout(1);
                } else if (id == com.ixvenor.eop.test.R.id.sso_logout_car) {
                    mPresenter.logout(2);
                } else if (id == com.ixvenor.eop.test.R.id.sso_logout_tv) {
                    mPresenter.logout(3);
                }
                break;
            case 1:
                // Only cancel dismisses the sheet in this method; the action entry leaves it to
                // the dialog.
                dialog.dismiss();
                break;
        }
    }
}
