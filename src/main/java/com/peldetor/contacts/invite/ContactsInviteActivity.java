/*
 * Screen with two invite paths, insider and outsider, for the organisation passed in by the
 * router, plus a back button in the top bar. Each of the three click listeners builds a join
 * point, packs the activity, view and join point into a closure, and hands the closure to
 * AspectHookManager. That closure then calls the matching static handler here. The two invite
 * handlers go through onViewClicked, which checks the network and then either starts the next
 * screen with the injected name and ID or shows a toast.
 */
package com.peldetor.contacts.invite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.insider.InsiderInviteActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibContacts;

@Route(path = LibContacts.activity_contactsInvite)
public class ContactsInviteActivity extends BaseActivity {

    /**
     * Join point descriptions for the three click lambdas. They are built once by the static
     * initializer and shared by every later click on the matching view.
     */
    private static JoinPoint.StaticPart sTopBarBackPart = null;
    private static JoinPoint.StaticPart sInsiderClickPart = null;
    private static JoinPoint.StaticPart sOutsiderClickPart = null;

    /**
     * 企业ID，由 "cropId" 参数注入
     */
    public String mCropId;
    /**
     * Organisation name from the "cropName" extra; both invite screens receive it.
     */
    public String mCropName;

    private TopBar mTopBar;

    static {
        initJoinPointParts();
    }

    /**
     * 为各点击回调创建切面连接点描述
     */
    private static void initJoinPointParts() {
        // Each part describes the execution of a named lambda with one View parameter and a void
        // return.
        Factory factory = new Factory("ContactsInviteActivity.java", ContactsInviteActivity.class);
        sTopBarBackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2",
                "com.peldetor.contacts.invite.ContactsInviteActivity", "android.view.View", "view", "", "void"), 0);
        sInsiderClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$1", "com.peldetor.contacts.invite.ContactsInviteActivity",
                "android.view.View", "v", "", "void"), 0);
        sOutsiderClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0", "com.peldetor.contacts.invite.ContactsInviteActivity",
                "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Injection fills mCropId and mCropName from the intent before any listener can read them
        // in onViewClicked.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_contacts_invite);
        findViewById(R.id.iv_outsider).setOnClickListener(view -> {
            try {
                // A fresh join point is made for each click, with this activity as both this and
                // target and the clicked view as the argument.
                JoinPoint point = Factory.makeJP(sOutsiderClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // Order matters: the closure reads index 0 as the activity, 1 as the view and 2 as
                // the join point.
                Object[] state = {this, view, point};
                // 点击经由切面管理器分发
                manager.onLambdaClickLitener(new OutsiderClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable, checked or not, leaves the lambda without being wrapped.
                throw rethrow(throwable);
            }
        });
        findViewById(R.id.iv_insider).setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(sInsiderClickPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new InsiderClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        initTopBar(this);
    }

    /**
     * OutsiderClickClosure calls this. It handles the click first and then records it with the
     * analytics helper.
     */
    static final void onOutsiderClick(ContactsInviteActivity activity, View view, JoinPoint point) {
        activity.onViewClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onInsiderClick(ContactsInviteActivity activity, View view, JoinPoint point) {
        activity.onViewClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dispatches on the view ID, and any other ID does nothing. For example, tapping iv_insider
     * while offline shows the network error toast instead of opening InsiderInviteActivity.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_insider) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                InsiderInviteActivity.start(this, mCropName, mCropId);
            } else {
                ToastUtils.showToast(getString(R.string.config_network_error));
            }
        } else if (id == R.id.iv_outsider) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                InviteRouteActivity.start(this, mCropName);
            } else {
                ToastUtils.showToast(getString(R.string.config_network_error));
            }
        }
    }

    /**
     * The back icon's click takes the same closure route as the two invite buttons.
     */
    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.title(R.string.contacts_add_title)
                .leftImg(R.drawable.top_back_black, view -> {
            try {
                JoinPoint point = Factory.makeJP(sTopBarBackPart, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new TopBarBackClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * TopBarBackClosure calls this. It runs the normal back handling and then tracks the click.
     */
    static final void onBackClick(ContactsInviteActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 不经包装地重新抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception can escape a lambda that declares none.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
