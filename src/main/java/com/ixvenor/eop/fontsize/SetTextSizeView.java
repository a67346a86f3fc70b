/*
 * Draws a horizontal slider with max + 1 evenly spaced ticks and a shadowed circle thumb, and
 * turns touches into a selected tick index. onSizeChanged builds the tick points that onDraw, the
 * touch handling and the hit tests all read, so it must run before any of them. A drag that starts
 * on the thumb moves the circle freely and snaps to the nearest tick on release, while a short tap
 * within 30 px of a tick selects it directly. currentProgress, seeded from the stored THEMESIZE
 * value, goes to OnPointResultListener after every touch event, and vibrator is called as ticks
 * are crossed or chosen.
 */
package com.ixvenor.eop.fontsize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.briroza.platform.framework.helper.MFSPHelper;
import com.peldetor.R;

import java.util.ArrayList;
import java.util.List;

public class SetTextSizeView extends View {
    /**
     * Padding added beyond the circle radius at both ends, so the circle's shadow at the first and
     * last tick stays inside the view.
     */
    private static final int SHADOWRADIUS = 5;
    private Paint mLinePaint;
    private Paint mDivisionPaint;
    private Paint mCirclePaint;
    private Bitmap button;
    private int lineColor;
    private int verticalLineColor;
    private int defaultLineColor = Color.rgb(33, 33, 33);
    private int defaultMax = 5;
    private int defaultCircleColor = Color.WHITE;
    private int defaultPosition = 0;
    private int defaultLineWidth;
    private int defaultDivisionWidth;
    private int defaultCircleRadius;
    private int circleColor;
    private int circleRadius;
    private int lineWidth;
    private int lineHeight;
    private int height;
    private int width;
    /**
     * Number of segments; onSizeChanged builds max + 1 tick points, indices 0 to max.
     */
    private int max = 5;
    private int itemWidth;
    /**
     * Index into points of the selected tick; the stored value must lie in 0 to max, or onDraw and
     * isDownOnCircle index past the list.
     */
    private int currentProgress = MFSPHelper.getSize("THEMESIZE");
    private float currentX = 0;
    private float circleX, circleY;
    private List<Point> points = new ArrayList<>();
    private OnPointResultListener onPointResultListener;
    /**
     * Tick index at which the last drag vibration fired; each release resets it to
     * currentProgress, so the next drag counts from the selected tick.
     */
    private int mLastVibratorPos = MFSPHelper.getSize("THEMESIZE");

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Colors and widths get defaults first, then any layout attributes override them, and only
     * afterwards are the paints built, so the attribute values reach the paints. circleRadius is
     * set only from the circle_radius attribute, with defaultCircleRadius as the fallback of that
     * read.
     */
    private void init(Context context, AttributeSet attrs) {
        defaultLineWidth = SetTextSizeView.dp2px(context, 2);
        defaultDivisionWidth = SetTextSizeView.dp2px(context, 1);
        defaultCircleRadius = SetTextSizeView.dp2px(context, 35);
        lineColor = Color.rgb(33, 33, 33);
        verticalLineColor = Color.rgb(33, 33, 33);
        lineWidth = SetTextSizeView.dp2px(context, 2);
        circleColor = Color.WHITE;
        button = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_icon);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.briroza.platform.common.R.styleable.SetTextSizeView);
        int typedArraySize = typedArray.getIndexCount();
        for (int i = 0; i < typedArraySize; i++) {
            initCustomAttr(typedArray.getIndex(i), typedArray);
        }
        typedArray.recycle();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStrokeWidth(lineWidth);
        mDivisionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDivisionPaint.setColor(verticalLineColor);
        mDivisionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDivisionPaint.setStrokeWidth(defaultDivisionWidth);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // Software layer so the shadow layer set on mCirclePaint is rendered around the circle,
        // which hardware-accelerated drawing of shapes does not do on every Android version.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCirclePaint.setShadowLayer(SHADOWRADIUS, 0, 0, getResources().getColor(R.color.color_999999));
    }

    private void initCustomAttr(int attr, TypedArray typedArray) {
        if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_line_color) {
            lineColor = typedArray.getColor(attr, defaultLineColor);

        } else if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_circle_color) {
            circleColor = typedArray.getColor(attr, defaultCircleColor);

        } else if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_line_width) {
            lineWidth = typedArray.getDimensionPixelSize(attr, defaultLineWidth);

        } else if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_circle_radius) {
            circleRadius = typedArray.getDimensionPixelSize(attr, defaultCircleRadius);

        } else if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_segment_num) {
            max = typedArray.getInteger(attr, defaultMax);
        } else if (attr == com.briroza.platform.common.R.styleable.SetTextSizeView_vertical_line_color) {
            verticalLineColor = typedArray.getColor(attr, defaultLineColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        circleY = height / 2;
        lineHeight = height / 10;
        // Integer division spreads the width left after end padding over max segments; for example
        // width 1000, circleRadius 50 and max 5 give (1000 - 110) / 5 = 178, placing ticks at x
        // 55, 233, 411, 589, 767 and 945.
        itemWidth = (width - (circleRadius + SHADOWRADIUS) * 2) / max;
        // Clearing first keeps the list at exactly max + 1 points when the size changes again.
        points.clear();
        for (int i = 0; i <= max; i++) {
            points.add(new Point(circleRadius + SHADOWRADIUS + itemWidth * i, height / 2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The base line runs from the first to the last tick, and each tick mark extends height /
        // 10 above and below the centre line.
        canvas.drawLine(points.get(0).x, height / 2,
                points.get(points.size() - 1).x, height / 2, mLinePaint);
        for (Point point : points) {
            canvas.drawLine(point.x, height / 2 - lineHeight, point.x, height / 2 + lineHeight, mDivisionPaint);
        }

        // While dragging, the circle follows the finger, clamped so its centre stays at least
        // circleRadius from either edge; otherwise it sits on the selected tick.
        if (canMove) {
            if (currentX < circleRadius) {
                currentX = circleRadius;
            }
            if (currentX > width - circleRadius) {
                currentX = width - circleRadius;
            }
            circleX = currentX;
        } else {
            circleX = points.get(currentProgress).x;
        }

        canvas.drawCircle(circleX, circleY, circleRadius, mCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A drag is allowed only when the press lands within circleRadius of the selected
                // tick's x.
                canMove = isDownOnCircle(downX);
                break;
            case MotionEvent.ACTION_MOVE:
                if (canMove) {
                    currentX = event.getX();
                    // The vibration index steps by one tick when the finger is more than itemWidth
                    // past the last vibrated tick; with itemWidth 178 and that tick at 233, x 412
                    // steps it forward. At most one step happens per move event.
                    if (mLastVibratorPos < points.size() - 1 && currentX - points.get(mLastVibratorPos).x > itemWidth) {
                        mLastVibratorPos++;
                        if (null != onPointResultListener) {
                            onPointResultListener.vibrator();
                        }

                    } else if (mLastVibratorPos > 0 && currentX - points.get(mLastVibratorPos).x < -itemWidth) {
                        mLastVibratorPos--;
                        if (null != onPointResultListener) {
                            onPointResultListener.vibrator();
                        }

                    }
                    // getNearestPoint also sets currentProgress when the finger is within half a
                    // segment of a tick, so the reported position changes mid-drag; the view
                    // redraws only in that case.
                    if (getNearestPoint(currentX) != null) {
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting currentX here and clearing canMove below, before the queued redraw
                // runs, makes onDraw place the circle on the snapped tick instead of under the
                // finger.
                currentX = 0;
                x = event.getX();
                if (canMove) {
                    if (getNearestPoint(x) != null) {
                        mLastVibratorPos = currentProgress;
                        if (null != onPointResultListener) {
                            onPointResultListener.vibrator();
                        }
                        invalidate();
                    }
                } else {
                    // Without a drag, press and release must be under 30 px apart to count as a
                    // tap, and the release point must be within 30 px of a tick.
                    if (Math.abs(downX - x) < 30) {
                        if (isValidPoint(x) != null) {
                            mLastVibratorPos = currentProgress;
                            if (null != onPointResultListener) {
                                onPointResultListener.vibrator();
                            }
                            invalidate();
                        }
                    }
                }
                downX = 0;
                canMove = false;
                break;
        }
        // Reported after every event, including down and move, so the listener gets the index even
        // when nothing changed.
        if (null != onPointResultListener) {
            onPointResultListener.onPointResult(currentProgress);
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private boolean canMove;
    float downX = 0;

    // 获取与当前位置距离小于半个刻度宽度的点，并记录其下标
    private Point getNearestPoint(float x) {
        // Returns the first matching tick; for a positive itemWidth the half-segment windows do
        // not overlap, so at most one tick can match.
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (Math.abs(p.x - x) < itemWidth / 2) {
                currentProgress = i;
                return p;
            }
        }
        return null;
    }

    private boolean isDownOnCircle(float downX) {
        return Math.abs(points.get(currentProgress).x - downX) < circleRadius;
    }

    /**
     * Picks the first tick within 30 px of the tap and stores its index; when segments are
     * narrower than 60 px two ticks can match and the lower index wins.
     */
    private Point isValidPoint(float downX) {
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (Math.abs(p.x - downX) < 30) {
                currentProgress = i;
                return p;
            }
        }
        return null;
    }


    public void setOnPointResultListener(OnPointResultListener onPointResultListener) {
        this.onPointResultListener = onPointResultListener;
    }

    /**
     * onPointResult receives the selected tick index after each touch event; vibrator fires when a
     * drag crosses a tick and when a release or tap selects one.
     */
    public interface OnPointResultListener {
        void onPointResult(int currentPosition);

        void vibrator();
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 35 dp at density 2.75 gives
        // 96.25 + 0.5, cast to 96.
        return (int) (dp * scale + 0.5f);
    }
}
