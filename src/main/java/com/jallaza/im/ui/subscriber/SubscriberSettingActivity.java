/*
 * Shows one subscription's profile and its conversation settings: pin to top, mute, and membership
 * in the subscription box. startForResult launches it from the top activity with both objects as
 * parcelable extras; onPostCreate reads them, sets the starting switch states and observes
 * SubSettingModel so switches follow the model's results. Toggling a switch sends the change to
 * the model with the conversation's session id or the conversation itself. Each mute result sets
 * RESULT_OK with KEY_DISTURB, and the back button finishes through an AspectJ closure routed via
 * AspectHookManager.
 */
package com.jallaza.im.ui.subscriber;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Subscription;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.common.widget.ios_switch.IosSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibGeelyIm.activity_subscriberSettingActivity)
public class SubscriberSettingActivity extends BaseActivity {
    /**
     * Result extra holding the latest mute state, added to this activity's own intent and returned
     * with setResult.
     */
    public static final String KEY_DISTURB = "key_disturb";
    /**
     * Built once in the static initializer and reused for every back click.
     */
    private static JoinPoint.StaticPart backClickJoinPoint = null;
    private TopBar mTopBar;
    private TextView mTvSubTitle;
    private TextView mTvIntroduce;
    private ImageView mIvHeader;
    private IosSwitch mTbTop;
    private IosSwitch mTbShieldMsg;
    SubSettingModel viewModel;
    /**
     * Assigned only in onPostCreate from the conversation extra; the toggle listeners read it when
     * they fire.
     */
    private Conversation conversation;
    private IosSwitch addSubSwitch;

    static {
        initJoinPoints();
    }

    // Static join point description for the back click hook
    private static void initJoinPoints() {
        Factory factory = new Factory("SubscriberSettingActivity.java", SubscriberSettingActivity.class);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onPostCreate$3",
                "com.jallaza.im.ui.subscriber.SubscriberSettingActivity", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriber_setting_layout);
        viewModel = new ViewModelProvider(this).get(SubSettingModel.class);
        initView();
    }

    /**
     * The top activity serves as both intent context and caller, so the result returns to
     * whichever activity was on top at launch, matched by requestCode.
     */
    public static void startForResult(Conversation conversation, Subscription subscription, int requestCode) {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(topActivity, SubscriberSettingActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("subscription", subscription);
        topActivity.startActivityForResult(intent,requestCode);
    }

    private void initView() {
        mTvSubTitle = findViewById(R.id.tv_sub_title_subscriber_layout);
        mTvIntroduce = findViewById(R.id.tv_introduce_subscriber_layout);
        mIvHeader = findViewById(R.id.iv_header_subscriber_layout);
        mTbTop = findViewById(R.id.tb_top_subscriber_layout);
        mTbShieldMsg = findViewById(R.id.tb_shield_msg_subscriber_layout);
        addSubSwitch = findViewById(R.id.ios_add_sub);
        // Listeners are set before conversation is assigned; they dereference it only when a
        // toggle fires.
        mTbTop.setOnToggleListener(on -> viewModel.setSessionTop(on,conversation.getSessionId()));
        mTbShieldMsg.setOnToggleListener(on -> viewModel.setMute(on,conversation.getSessionId()));
        addSubSwitch.setOnToggleListener(on -> {viewModel.addSubBox(on, conversation);});

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mTopBar = TopBar.inflate(this);
        // The TopBar is inflated here, after initView, so the back wiring and the title are both
        // set in onPostCreate.
        mTopBar.leftImg(R.drawable.top_back_black, view -> {
            try {
                JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new SubscriberSettingBackClickClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Without a subscription extra, setup stops here: the profile, switches, conversation and
        // observers are left unset.
        Subscription subscription = getIntent().getParcelableExtra("subscription");
        if (subscription == null) {
            return;
        }
        mTvSubTitle.setText(subscription.getSubsName());
        mTopBar.title(subscription.getSubsName());
        MFImageHelper.setImageView(subscription.getLogoUrl(), mIvHeader, R.drawable.default_subcribes);
        mTvIntroduce.setText(subscription.getIntroduction());
        conversation = getIntent().getParcelableExtra("conversation");
        // Top is stored as an int; only the value 1 shows as pinned.
        mTbTop.setChecked(conversation.getTop() == 1);
        mTbShieldMsg.setChecked(conversation.isDisturb());
        addSubSwitch.setChecked(conversation.isBelongSubBox());
        viewModel.top.observe(this,aBoolean -> {
            // The pinned state is posted to the switch and applied 500 ms later.
            mTbTop.postDelayed(() -> mTbTop.setChecked(aBoolean), 500);
        });
        viewModel.muteNotice.observe(this,aBoolean -> {
            if (aBoolean) {
                mTbShieldMsg.toggleOn();
            } else {
                mTbShieldMsg.toggleOff();
            }
            // Each mute result replaces the pending result, so the caller sees the most recent
            // value under KEY_DISTURB.
            setResult(RESULT_OK, getIntent().putExtra(KEY_DISTURB, aBoolean));
        });
        viewModel.addBox.observe(this,aBoolean -> {
            addSubSwitch.setChecked(aBoolean);
        });
    }

    /**
     * Reached from SubscriberSettingBackClickClosure.run; finishes the activity, then reports the
     * click to SensorsDataAutoTrackHelper.
     */
    static final void backClickAround(SubscriberSettingActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
