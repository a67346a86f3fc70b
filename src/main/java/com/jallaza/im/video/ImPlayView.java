/*
 * Draws a video start button in one of four states: a play image, a pause image, an error image,
 * or a download progress pie inside a circle. Callers switch state with play, pause, download and
 * error; each one stores the state and requests a redraw, and setProgress feeds the pie. onMeasure
 * works out the centre, the radii and the rectangles that onDraw uses, so drawing relies on a
 * prior measure pass. Colours, stroke width and whether the images are shown come from the
 * circleProgress styleable attributes.
 */
package com.jallaza.im.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jallaza.im.R;

public class ImPlayView extends View {

    private Paint circlePaint;
    private Paint circleBackPaint;
    private Paint bitmapPaint;
    private Paint progressPaint;

    /**
     * Holds one of the STATE_ constants, starting at STATE_PAUSE, and selects the branch taken in
     * onDraw.
     */
    private int state;

    private int cx;
    private int cy;
    private RectF rfBitmap;
    private RectF rfOval;
    private float radiusCircle;
    private float radiusOval;


    /**
     * When false, the three image states draw nothing and only the download circle is ever
     * visible.
     */
    private boolean isShowPlayState;

    /**
     * Download fraction from 0 to 1; onDraw turns it into a sweep of progress * 360 degrees.
     */
    private float progress;
    /**
     * Floor applied when a download starts so a small sliver shows at once. Smaller updates are
     * stored but do not trigger a redraw.
     */
    private static final float MIN_PROGRESS = 0.01f;


    /**
     * Stroke width in pixels used when the circle_width attribute is absent.
     */
    private static final int CIRCLE_WIDTH = 2;
    private int cicleWith;
    private int progressColor;
    private int cicreBackColor;


    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_ERROR = 3;
    private static final int DEFAULT_STATE = STATE_PAUSE;


    public ImPlayView(Context context) {
        // Delegates to the three-argument constructor, which reads the attributes and runs init.
        this(context, null, 0);
        init();
    }

    public ImPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    @SuppressLint("CustomViewStyleable")
    public ImPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before init so the paints pick up the configured colour and stroke
        // width.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.circleProgress, defStyle, 0);
        progressColor = ta.getColor(
                R.styleable.circleProgress_progress_color, 0xFFFFFFFF);

        cicleWith = ta.getDimensionPixelSize(R.styleable.circleProgress_circle_width, CIRCLE_WIDTH);
        cicreBackColor = ta.getColor(R.styleable.circleProgress_circle_back_color, 0);

        isShowPlayState = ta.getBoolean(R.styleable.circleProgress_show_play, true);
        // The TypedArray must be recycled once its values have been read.
        ta.recycle();
        init();
    }

    private void init() {

        state = DEFAULT_STATE;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(cicleWith);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFFFFFFF);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        // The fill paint is created only for a positive colour value. Otherwise it stays null and
        // onDraw skips the background fill.
        if (cicreBackColor > 0) {
            circleBackPaint = new Paint();
            circleBackPaint.setStyle(Paint.Style.FILL);
            circleBackPaint.setColor(cicreBackColor);
            circleBackPaint.setAntiAlias(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // The state images are stretched over the full measured bounds.
        rfBitmap = new RectF(0, 0, width, height);

        cx = width / 2;
        cy = height / 2;

        // For a wider view the radius is cy; for example, 100x80 gives 40. Otherwise it is cx
        // minus 1dp converted to pixels.
        radiusCircle = width > height ? cy : cx - dip2px(getContext(), 1);
        // The progress pie sits 5 px inside the outline circle.
        radiusOval = radiusCircle - 5;

        rfOval = new RectF(cx - radiusOval, cy - radiusOval, cx + radiusOval, cy + radiusOval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (state) {
            case STATE_PAUSE:
                if (isShowPlayState) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_play_big);
                    canvas.drawBitmap(bitmap, null, rfBitmap, bitmapPaint);
                }
                break;
            case STATE_PLAYING:
                if (isShowPlayState) {
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.video_pause_normal);
                    canvas.drawBitmap(bitmap2, null, rfBitmap, bitmapPaint);
                }
                break;
            case STATE_DOWNLOADING:
                //描边
                canvas.drawCircle(cx, cy, radiusCircle, circlePaint);
                //背景
                if (circleBackPaint != null) {
                    canvas.drawCircle(cx, cy, radiusCircle, circleBackPaint);
                }
                // Guards against drawing before the first measure, when rfOval is still null. The
                // pie below starts at the top (-90 degrees) and sweeps clockwise.
                if (rfOval == null) {
                    return;
                }
                //下载进度
                canvas.drawArc(rfOval, -90, progress * 360, true, progressPaint);
                break;

            case STATE_ERROR:
                //下载出错
                if (isShowPlayState) {
                    Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.video_play_error);
                    canvas.drawBitmap(bitmap3, null, rfBitmap, bitmapPaint);
                }
                break;
        }
    }


    public void play() {
        state = STATE_PLAYING;
        invalidate();
    }

    public void pause() {
        state = STATE_PAUSE;
        invalidate();
    }

    public void download() {
        state = STATE_DOWNLOADING;
        // Progress is reset to the floor so a new download does not show the previous pie.
        progress = MIN_PROGRESS;
        invalidate();
    }

    public void error() {
        state = STATE_ERROR;
        invalidate();
    }

    public void setProgress(float percent) {
        progress = percent;
        // Values below the floor are still stored, but they skip the redraw.
        if (percent < MIN_PROGRESS) {
            return;
        }
        invalidate();
    }

    public int getState() {
        return state;
    }

    /**
     * Multiplies the value by the display density and rounds it; for example, 1 at density 2.0
     * gives 2.
     */
    private static int dip2px(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

}
