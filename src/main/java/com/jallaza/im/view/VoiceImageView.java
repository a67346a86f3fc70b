/*
 * An image view that plays a voice-message animation and shows a still icon when stopped. The
 * isFrome styled attribute picks between received and sent artwork. startVoiceAnimation loads the
 * animation resource when needed and starts it. stopVoiceAnimation stops any running animation and
 * swaps in the still frame. setDuring makes the view wider by adding right padding as the duration
 * grows.
 */
package com.jallaza.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jallaza.im.R;
import com.briroza.platform.framework.utils.ScreenUtils;

public class VoiceImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Starts as TYPE_VOICE_PLAYING, the only value for which startVoiceAnimation does anything.
     */
    private int mVoiceType = 1;
    private static final int TYPE_VOICE_DOWNLOADING = 0;
    private static final int TYPE_VOICE_PLAYING = 1;
    /**
     * True selects the received-side drawables and false the sent-side ones. It stays false with
     * the one-argument constructor, which skips initView.
     */
    private boolean isFrom = false;

    public VoiceImageView(Context context) {
        super(context);
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceImageView);
        isFrom = ta.getBoolean(R.styleable.VoiceImageView_isFrome, false);
        ta.recycle();
        // The view starts out showing the animation resource, but it is not started.
        setRunImageRes();
    }

    /**
     * 开启动画
     */
    public final void startVoiceAnimation() {
        if (mVoiceType == TYPE_VOICE_PLAYING) {
            Drawable drawable = getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                // Reached after stopVoiceAnimation has put a still icon in place, or when no
                // drawable is set. The cast below relies on the animation resource inflating to an
                // AnimationDrawable.
                setRunImageRes();
                ((AnimationDrawable) getDrawable()).start();
            }
        }
    }


    /**
     * 停止动画
     */
    public final void stopVoiceAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            // The still frame replaces the animation, so the next start must reload the animation
            // resource through the else branch in startVoiceAnimation.
            setStopIcon();
        } else {
            setStopIcon();
        }
    }

    private void setRunImageRes() {
        if (isFrom) {
            setImageResource(R.drawable.chat_voice_from_anim);
        } else {
            setImageResource(R.drawable.chat_voice_to_anim);
        }
    }

    private void setStopIcon() {
        if (isFrom) {
            setImageResource(R.drawable.chat_receive_voice_gif1);
        } else {
            setImageResource(R.drawable.chat_send_voice_gif1);
        }
    }

    public void setDuring(int during) {
        int left = ScreenUtils.dp2px(getContext(), 10.0F);
        int width;
        // Right padding grows by 4 dp per unit up to 30 and by 1 dp per unit after that, and both
        // formulas give 148 dp at 30. For example, 10 gives 68 dp and 40 gives 158 dp, while the
        // left padding stays at 10 dp.
        if (during <= 30) {
            width = 4 * during + 28;
        } else {
            width = 1 * (during - 30) + 148;
        }
        int right = ScreenUtils.dp2px(getContext(), width);
        setPadding(left, 0, right, 0);
    }
}
