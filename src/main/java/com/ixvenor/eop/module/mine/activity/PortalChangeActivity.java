/*
 * Screen for switching between two portals, identified by type 1 and type 2. It marks the stored
 * current portal with a check icon. Tapping the portal that is already active closes the screen.
 * Tapping the other one asks the presenter to switch. On success the presenter calls
 * changePortalSuccess, which updates the check, publishes a logout event tied to the new type, and
 * closes the screen.
 */
package com.ixvenor.eop.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.test.databinding.ActivityPortalChangeBinding;
import com.peldetor.R;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

/**
 * 入口切换
 */
public class PortalChangeActivity extends BaseActivity<PortalChangePresenter>
        implements PortalChangePresenter.PortalChangeView {

    private ActivityPortalChangeBinding mBinding;

    public static void start(Context context) {
        Intent i = new Intent(context, PortalChangeActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPortalChangeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initTopBar();
        initView();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    onBackPressed();
                })
                .title(R.string.mine_portal_change)
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initView() {
        // Any stored value other than 1 or 2 hides both check icons.
        setPortalCheck(CommonHelper.getPortalFusionType());
        mBinding.rlCarPortal.setOnClickListener(v -> {
            // Re-selecting the active portal sends no request and only closes the screen.
            if (CommonHelper.getPortalFusionType() == 1) {
                finish();
            } else {
                mPresenter.changePortal(1);
            }
        });
        mBinding.rlGeelyPortal.setOnClickListener(v -> {
            if (CommonHelper.getPortalFusionType() == 2) {
                finish();
            } else {
                mPresenter.changePortal(2);
            }
        });
    }

    @Override
    protected PortalChangePresenter initPresenter() {
        return new PortalChangePresenterImpl();
    }

    private void setPortalCheck(int portalType) {
        mBinding.ivCarPortal.setVisibility(portalType == 1 ? View.VISIBLE : View.GONE);
        mBinding.ivGeelyPortal.setVisibility(portalType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changePortalSuccess(int portalType) {
        setPortalCheck(portalType);
        // The reason constant is picked from the type: 1 and 2 each map to their own switch-open
        // reason, and any other value falls back to the close reason.
        LogoutMonitor.getInstance().emitter(new KickInfo(portalType == 1 ? KickInfo.REASON.PORTAL_FUSION_SWITCH_CAR_OPEN :
                portalType == 2 ? KickInfo.REASON.PORTAL_FUSION_SWITCH_GEELY_OPEN : KickInfo.REASON.PORTAL_FUSION_SWITCH_CLOSE));
        // The screen closes only after the logout event has been published. On a failed switch
        // this method is never reached, so the screen stays open.
        finish();
    }
}
