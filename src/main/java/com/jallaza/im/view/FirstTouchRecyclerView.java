/*
 * A RecyclerView that tells a listener when a touch gesture starts, unless the press lands on a
 * red packet view inside one of the visible rows. onInterceptTouchEvent checks for a primary
 * ACTION_DOWN, hit-tests the visible rows' red packet views in screen coordinates, and only then
 * calls the registered OnInterceptTouchDown. Whether the list intercepts is still decided by
 * RecyclerView.
 */
package com.jallaza.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.briroza.platform.framework.utils.XLog;

public class FirstTouchRecyclerView extends RecyclerView {

    private static final String TAG = FirstTouchRecyclerView.class.getSimpleName();
    /**
     * Callback for touch-downs that miss every red packet. It stays null, and nothing is notified,
     * until setOnInterceptTouchDown is called.
     */
    private OnInterceptTouchDown mOnInterceptTouchDown;


    public FirstTouchRecyclerView(Context context) {
        super(context);
    }

    public FirstTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstTouchRecyclerView(Context context,@Nullable AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The action is checked first, so the hit test runs only for the first finger's down
        // event. Secondary-pointer downs report ACTION_POINTER_DOWN and do not match.
        if(e.getAction() == MotionEvent.ACTION_DOWN && !isAtRedPacket(e) && mOnInterceptTouchDown != null){
            mOnInterceptTouchDown.onTouch();
        }
            // The callback never changes the returned value, so intercepting and scrolling work as
            // in a plain RecyclerView.
            return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnInterceptTouchDown(OnInterceptTouchDown onInterceptTouchDown){
        mOnInterceptTouchDown = onInterceptTouchDown;
    }

    /**
     * Called at most once per gesture, before RecyclerView decides whether to intercept.
     */
    public interface OnInterceptTouchDown{
        void onTouch();
    }

    // Whether the touch lands on a red packet item among the visible rows
    @SuppressLint("WrongViewCast")
    private boolean isAtRedPacket(MotionEvent event){
        boolean trigger = false;
        try{
            // Raw coordinates are screen-based, like getLocationOnScreen below, so no offset for
            // the list's own position is needed.
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // The layout manager must be a LinearLayoutManager. Any other manager, or none, throws
            // here, and the catch returns false.
            LinearLayoutManager linearLayoutManager =(LinearLayoutManager) getLayoutManager();
            int firstIdx = linearLayoutManager.findFirstVisibleItemPosition();
            int lastIdx = linearLayoutManager.findLastVisibleItemPosition();
            // Hit testing runs only when there are visible positions; in every other case the
            // result is false.
            if(firstIdx >= 0 && lastIdx >= firstIdx){
                for(int i = firstIdx; i <= lastIdx; i++){
                    View view = linearLayoutManager.findViewByPosition(i);
                    // Each visible row must contain chatting_content_wrapper. If a row lacks it,
                    // or a position has no view, the exception ends the loop and the touch counts
                    // as a miss.
                    FrameLayout wrapper = view.findViewById(R.id.chatting_content_wrapper);
                    View redPacket = wrapper.findViewById(R.id.red_packet_root);
                    if(redPacket !=  null){
                        int[] positionArray = new int[2];
                        redPacket.getLocationOnScreen(positionArray);
                        int rawLX = positionArray[0];
                        int rawLY = positionArray[1];

                        int rawUx = rawLX + redPacket.getWidth();
                        int rawUy = rawLY + redPacket.getHeight();
                        // The bounds are exclusive, so a touch exactly on an edge misses. For
                        // example, a packet 100 px wide at x=20 accepts raw x only between 20 and
                        // 120.
                        if(rawX > rawLX && rawX < rawUx && rawY > rawLY && rawY < rawUy){
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure is logged and treated as not being on a red packet, so the callback
            // still fires.
            XLog.e(TAG, "compute red packet error");
        }
        return trigger;
    }

}
