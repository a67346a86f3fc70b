/*
 * Shows one insider application passed in by start, fills its fields, and uses checkStatus to show
 * either the pass and reject buttons or a status tip. Taps on back, pass and reject do not act
 * directly: each listener builds a join point and a closure and hands them to the
 * AspectHookManager hook. The closure's run calls the matching static body method, which acts on
 * the tap and then reports it to Sensors analytics. Pass and reject go through onViewClicked to
 * the presenter, whose passApply and rejectApply callbacks update the screen. The sync callbacks
 * apply status changes pushed for the same invite member id.
 */
package com.peldetor.contacts.insider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.InsiderApplyBean;
import com.peldetor.contacts.common.event.InsiderApplyEvent;
import com.peldetor.contacts.insider.presenter.InsiderApplyDetailPresenter;
import com.peldetor.contacts.insider.presenter.InsiderApplyDetailPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * Shows one insider application and lets the user pass or reject it while it is waiting. Each
 * result is posted on EventBus with the list position and the invite member id, by which the
 * caller finds the row to update.
 */
public class InsiderApplyDetailActivity extends BaseActivity<InsiderApplyDetailPresenter> implements InsiderApplyDetailPresenter.InsiderApplyDetailView {

    /**
     * Intent extra keys: start writes them and onCreate reads them back.
     */
    public static final String PARAM_INSIDER_APPLY = "param_insider_apply";
    public static final String PARAM_APPLY_POSITION = "param_apply_position";
    // Join point descriptions handed to the click hook for the back button and the two action buttons
    private static final JoinPoint.StaticPart BACK_CLICK_PART;
    private static final JoinPoint.StaticPart PASS_CLICK_PART;
    private static final JoinPoint.StaticPart REJECT_CLICK_PART;
    TextView tvCompanyContent, tvNameContent, tvAccountContent, tvRemarkContent, tvApplyPass, tvApplyReject, tvApplyTip, tvBranchContent;
    /**
     * Stays null when the intent has no application extra, in which case initDAta returns before
     * filling any field.
     */
    private InsiderApplyBean.ListBean mDetail;
    /**
     * Defaults to 0 when the extra is absent; it is only sent back inside the posted events.
     */
    private int mPosition;
    RelativeLayout rlRemark, rlBranch;

    static {
        // Builds the three static join point parts once per class load, so that each click only
        // has to add its own this, target and view.
        Factory factory = new Factory("InsiderApplyDetailActivity.java", InsiderApplyDetailActivity.class);
        BACK_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                        "com.peldetor.contacts.insider.InsiderApplyDetailActivity", "android.view.View", "view", "", "void"), 0);
        PASS_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.peldetor.contacts.insider.InsiderApplyDetailActivity$1",
                        "android.view.View", "v", "", "void"), 0);
        REJECT_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.peldetor.contacts.insider.InsiderApplyDetailActivity$2",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The detail is read back with getParcelableExtra, so the bean must travel as a Parcelable.
     */
    public static void start(Context context, int position, InsiderApplyBean.ListBean detail) {
        Intent intent = new Intent(context, InsiderApplyDetailActivity.class);
        intent.putExtra(PARAM_APPLY_POSITION, position);
        intent.putExtra(PARAM_INSIDER_APPLY, detail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_insider_apply_detail);
        tvCompanyContent = findViewById(R.id.tv_company_content);
        tvBranchContent = findViewById(R.id.tv_branch_content);
        tvNameContent = findViewById(R.id.tv_name_content);
        tvAccountContent = findViewById(R.id.tv_account_content);
        tvRemarkContent = findViewById(R.id.tv_remark_content);
        tvApplyReject = findViewById(R.id.tv_apply_reject);
        tvApplyPass = findViewById(R.id.tv_apply_pass);
        tvApplyTip = findViewById(R.id.tv_apply_tip);
        rlRemark = findViewById(R.id.rl_remark);
        rlBranch = findViewById(R.id.rl_branch);
        // Inside the anonymous listener, this is the listener, so the join point gets the listener
        // as this and target; the activity goes into the closure state separately.
        findViewById(R.id.tv_apply_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint point = Factory.makeJP(PASS_CLICK_PART, this, this, v);
                    Object[] state = {InsiderApplyDetailActivity.this, v, point};
                    AspectHookManager.aspectOf().onClickLitener(new PassClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // rethrow lets any throwable from the hook leave onClick, even though onClick
                    // cannot declare checked exceptions.
                    throw rethrow(throwable);
                }
            }
        });
        findViewById(R.id.tv_apply_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JoinPoint point = Factory.makeJP(REJECT_CLICK_PART, this, this, v);
                    Object[] state = {InsiderApplyDetailActivity.this, v, point};
                    AspectHookManager.aspectOf().onClickLitener(new RejectClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
        // The extras are read after the views are bound and before initDAta, which fills those
        // views from mDetail.
        mPosition = getIntent().getIntExtra(PARAM_APPLY_POSITION, 0);
        mDetail = getIntent().getParcelableExtra(PARAM_INSIDER_APPLY);
        initTopBar();
        initDAta();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(BACK_CLICK_PART, this, this, v);
                        Object[] state = {this, v, point};
                        AspectHookManager.aspectOf().onLambdaClickLitener(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.contacts_insider_apply_detail_title)
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Run by BackClickClosure: it closes the screen as the system back key would, and only then
     * records the click.
     */
    static final void onBackClickBody(InsiderApplyDetailActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pass and reject share onViewClicked, which picks the action from the view id rather than
     * from which body ran.
     */
    static final void onPassClickBody(InsiderApplyDetailActivity activity, View view, JoinPoint point) {
        activity.onViewClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onRejectClickBody(InsiderApplyDetailActivity activity, View view, JoinPoint point) {
        activity.onViewClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initDAta() {
        if (mDetail == null) {
            return;
        }
        tvCompanyContent.setText(mDetail.getCorpName());
        tvBranchContent.setText(mDetail.getOrgName());
        // The branch row is shown only for a non-empty org name that differs from the company:
        // corp "A" with org "A" or null hides it, org "B" shows it.
        rlBranch.setVisibility(!TextUtils.isEmpty(mDetail.getOrgName()) && !mDetail.getOrgName().equals(mDetail.getCorpName()) ? View.VISIBLE : View.GONE);
        tvNameContent.setText(mDetail.getUserName());
        tvAccountContent.setText(mDetail.getMobile());
        tvRemarkContent.setText(mDetail.getRemark());
        // The remark row is hidden when the remark is null or empty.
        rlRemark.setVisibility(TextUtils.isEmpty(mDetail.getRemark()) ? View.GONE : View.VISIBLE);
        // The stored status decides whether the action buttons or the result tip show on first
        // display.
        checkStatus(mDetail.getStatus());
    }

    @Override
    protected InsiderApplyDetailPresenter initPresenter() {
        // Gives the presenter this activity as its view, so its results return through passApply
        // and rejectApply.
        return new InsiderApplyDetailPresenterImpl(this);
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void passApply(Boolean result) {
        // Only a true result changes the screen; on false the buttons stay and no event is posted.
        if (result) {
            checkStatus(3);
            // Event type 1 marks a pass and type 2 a reject; the screen status for a pass is 3.
            EventBus.getDefault().post(new InsiderApplyEvent(1, mPosition, mDetail.getInviteMemberId()));
        }
    }

    @Override
    public void rejectApply(Boolean result) {
        if (result) {
            checkStatus(2);
            EventBus.getDefault().post(new InsiderApplyEvent(2, mPosition, mDetail.getInviteMemberId()));
        }
    }

    @Override
    public void syncChangeApply(InsiderApplyBean.ListBean pushApply) {
        // Objects.equals also matches when both ids are null; a matching push moves the
        // application back to waiting, so the buttons show again.
        if (mDetail != null && Objects.equals(mDetail.getInviteMemberId(), pushApply.getInviteMemberId())) {
            mDetail.setStatus(1);
            checkStatus(1);
        }
    }

    @Override
    public void syncPassApply(String applyId) {
        // The local copy is updated as well as the screen, so the status matches what is shown.
        if (mDetail != null && mDetail.getInviteMemberId().equals(applyId)) {
            mDetail.setStatus(3);
            checkStatus(3);
        }
    }

    @Override
    public void syncRejectApply(String applyId) {
        if (mDetail != null && mDetail.getInviteMemberId().equals(applyId)) {
            mDetail.setStatus(2);
            checkStatus(2);
        }
    }

    // 1: waiting, 2: rejected, 3: passed
    private void checkStatus(int status) {
        // Only visibility and tip text change; any code other than 1, 2 or 3 leaves the views as
        // they are.
        switch (status) {
            case 1:
                tvApplyPass.setVisibility(View.VISIBLE);
                tvApplyReject.setVisibility(View.VISIBLE);
                tvApplyTip.setVisibility(View.GONE);
                break;
            case 3:
                tvApplyPass.setVisibility(View.GONE);
                tvApplyReject.setVisibility(View.GONE);
                tvApplyTip.setVisibility(View.VISIBLE);
                tvApplyTip.setText(getString(R.string.config_passed));
                break;
            case 2:
                tvApplyPass.setVisibility(View.GONE);
                tvApplyReject.setVisibility(View.GONE);
                tvApplyTip.setVisibility(View.VISIBLE);
                tvApplyTip.setText(getString(R.string.config_rejected));
                break;
        }
    }

    /**
     * Reject sends the invite member id, while pass sends the invite id and the mobile number;
     * both need mDetail to be set.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_apply_reject) {
            mPresenter.rejectApplyInsiders(mDetail.getInviteMemberId());
        } else if (id == R.id.tv_apply_pass) {
            mPresenter.passApplyInsider(mDetail.getInviteId(), mDetail.getMobile());
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is taken as RuntimeException, so no throws clause is needed, and the
        // erased cast rethrows the original throwable unchanged; the return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
