// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup: a full-window view, shown in its own dialog window, that holds the popup's content (the layout named by
 * {@link #getImplLayoutId()}, inflated on the first show) in a container the subclass places. A shadow dims the
 * rest of the window; touching it or pressing back dismisses the popup unless the options say otherwise.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = Color.parseColor("#7F000000");
    protected static final long ANIMATION_DURATION = 250;

    private enum Status { Dismiss, Showing, Show, Dismissing }

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private boolean created;
    private boolean dismissWhenShown;
    private Status status = Status.Dismiss;
    private final Rect contentRect = new Rect();

    public BasePopupView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** The layout of the popup's content; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The container the content goes in, already added to this view where the popup type puts it. */
    protected abstract ViewGroup getPopupContentView();

    /** The content's views exist: find and set them up here (runs once, or again after a destroying dismiss). */
    protected void onCreate() {
    }

    /** Runs each time the popup has fully shown. */
    protected void doAfterShow() {
    }

    /** Runs each time the popup has gone. */
    protected void doAfterDismiss() {
    }

    /** Runs each time the popup has gone, after {@link #doAfterDismiss()}. */
    protected void onDismiss() {
    }

    protected void animateIn(View content, Runnable end) {
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }

    protected void animateOut(View content, Runnable end) {
        content.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }

    /** The top of the dimmed area, in this view's coordinates. */
    protected int getShadowTop() {
        return 0;
    }

    public BasePopupView show() {
        if (status == Status.Showing || status == Status.Show) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), popupInfo.hasStatusBar ? android.R.style.Theme_Translucent_NoTitleBar
                    : android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    boolean taken = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
                    if (!taken && popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            });
        }
        if (!created) {
            ViewGroup content = getPopupContentView();
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            }
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        status = Status.Showing;
        dismissWhenShown = false;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        dialog.show();
        post(() -> {
            Runnable shown = () -> {
                status = Status.Show;
                doAfterShow();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onShow(this);
                }
                if (dismissWhenShown) {
                    dismiss();
                }
            };
            if (popupInfo.popupAnimation == PopupAnimation.NoAnimation) {
                shown.run();
            } else {
                animateIn(getPopupContentView(), shown);
            }
        });
        return this;
    }

    public void dismiss() {
        if (status != Status.Show && status != Status.Showing) {
            return;
        }
        status = Status.Dismissing;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        Runnable gone = () -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            status = Status.Dismiss;
            if (popupInfo.isDestroyOnDismiss) {
                if (getImplLayoutId() != 0) {
                    getPopupContentView().removeAllViews();
                }
                created = false;
                dialog = null;
            }
            doAfterDismiss();
            onDismiss();
        };
        getPopupContentView().animate().cancel();
        if (popupInfo.popupAnimation == PopupAnimation.NoAnimation) {
            gone.run();
        } else {
            animateOut(getPopupContentView(), gone);
        }
    }

    /** Dismisses the popup after the given time (ms). */
    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    /** Dismisses the popup; one still coming in goes as soon as it has shown. */
    public void smartDismiss() {
        if (status == Status.Showing) {
            dismissWhenShown = true;
        } else {
            dismiss();
        }
    }

    /** Whether the popup is showing or on its way in. */
    public boolean isShow() {
        return status == Status.Showing || status == Status.Show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupInfo.hasShadowBg) {
            canvas.save();
            canvas.clipRect(0, getShadowTop(), getWidth(), getHeight());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            content.getHitRect(contentRect);
            if (!contentRect.contains((int) event.getX(), (int) event.getY()) && popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }
}
