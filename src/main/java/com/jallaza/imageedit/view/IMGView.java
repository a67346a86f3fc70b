package com.jallaza.imageedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jallaza.imageedit.core.IMGMode;
import com.jallaza.imageedit.core.IMGText;

import java.util.ArrayList;
import java.util.List;

/**
 * Image editing canvas. Doodle and mosaic strokes, text stickers and the clip frame are kept in
 * image coordinates; the image is shown centred and fitted in the view. Clipping and rotating bake
 * the current edits into a new image.
 */
public class IMGView extends View {

    private static final float DOODLE_WIDTH_DP = 4;
    private static final float DEFAULT_MOSAIC_WIDTH_DP = 20;
    private static final float TEXT_SIZE_DP = 24;
    private static final float HANDLE_SLOP_DP = 24;
    private static final int MOSAIC_BLOCKS = 48;
    private static final int HANDLE_MOVE = 4;

    private Bitmap mImage;
    private Bitmap mMosaicImage;
    private IMGMode mMode = IMGMode.NONE;
    private int mPenColor = Color.RED;
    private float mPenWidth;

    private final List<Stroke> mDoodles = new ArrayList<>();
    private final List<Stroke> mMosaics = new ArrayList<>();
    private final List<Sticker> mStickers = new ArrayList<>();
    private Stroke mCurrentStroke;
    private Sticker mDraggingSticker;
    private int mClipHandle = -1;
    private final float[] mLastPoint = new float[2];

    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final RectF mClipRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPenWidth = DEFAULT_MOSAIC_WIDTH_DP * mDensity;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage = bitmap;
        mDoodles.clear();
        mMosaics.clear();
        mStickers.clear();
        mMosaicImage = null;
        resetClipRect();
        updateMatrix();
        invalidate();
    }

    public IMGMode getMode() {
        return mMode;
    }

    public void setMode(IMGMode mode) {
        mMode = mode;
        if (mode == IMGMode.CLIP) {
            resetClipRect();
        }
        invalidate();
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    /**
     * Width of mosaic strokes, in view pixels.
     */
    public void setPenWidth(float width) {
        mPenWidth = width;
    }

    public void addStickerText(IMGText text) {
        if (mImage == null || text == null || text.getText() == null || text.getText().isEmpty()) {
            return;
        }
        Sticker sticker = new Sticker();
        sticker.text = text;
        sticker.x = mImage.getWidth() / 2f;
        sticker.y = mImage.getHeight() / 2f;
        mStickers.add(sticker);
        invalidate();
    }

    public void undoDoodle() {
        if (!mDoodles.isEmpty()) {
            mDoodles.remove(mDoodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mMosaics.isEmpty()) {
            mMosaics.remove(mMosaics.size() - 1);
            invalidate();
        }
    }

    /**
     * Leaves clip mode without clipping.
     */
    public void cancelClip() {
        resetClipRect();
        setMode(IMGMode.NONE);
    }

    /**
     * Crops the edited image to the clip frame and leaves clip mode.
     */
    public void doClip() {
        if (mImage != null) {
            Bitmap rendered = saveBitmap();
            int left = Math.max(0, Math.round(mClipRect.left));
            int top = Math.max(0, Math.round(mClipRect.top));
            int width = Math.max(1, Math.min(rendered.getWidth() - left, Math.round(mClipRect.width())));
            int height = Math.max(1, Math.min(rendered.getHeight() - top, Math.round(mClipRect.height())));
            setImageBitmap(Bitmap.createBitmap(rendered, left, top, width, height));
        }
        setMode(IMGMode.NONE);
    }

    /**
     * Puts the clip frame back around the whole image.
     */
    public void resetClip() {
        resetClipRect();
        invalidate();
    }

    /**
     * Turns the edited image 90 degrees clockwise.
     */
    public void doRotate() {
        if (mImage == null) {
            return;
        }
        Bitmap rendered = saveBitmap();
        Matrix rotate = new Matrix();
        rotate.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(rendered, 0, 0, rendered.getWidth(), rendered.getHeight(), rotate, true));
    }

    /**
     * The image with all edits drawn in, at the image's own size; null without an image.
     */
    public Bitmap saveBitmap() {
        if (mImage == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(mImage.getWidth(), mImage.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(out));
        return out;
    }

    private void resetClipRect() {
        if (mImage != null) {
            mClipRect.set(0, 0, mImage.getWidth(), mImage.getHeight());
        } else {
            mClipRect.setEmpty();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mImage != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, mImage.getWidth(), mImage.getHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        mMatrix.invert(mInverse);
    }

    /**
     * View pixels per image pixel.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        if (mMode == IMGMode.CLIP) {
            drawClipFrame(canvas, getScale());
        }
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        canvas.drawBitmap(mImage, 0, 0, null);

        if (!mMosaics.isEmpty()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setShader(new BitmapShader(getMosaicImage(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            for (Stroke stroke : mMosaics) {
                mPaint.setStrokeWidth(stroke.width);
                canvas.drawPath(stroke.path, mPaint);
            }
            mPaint.setShader(null);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke stroke : mDoodles) {
            mPaint.setColor(stroke.color);
            mPaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Sticker sticker : mStickers) {
            mPaint.setColor(sticker.text.getColor());
            mPaint.setTextSize(sticker.textSize);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(sticker.text.getText(), sticker.x, sticker.y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    private void drawClipFrame(Canvas canvas, float scale) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        float w = mImage.getWidth();
        float h = mImage.getHeight();
        canvas.drawRect(0, 0, w, mClipRect.top, mPaint);
        canvas.drawRect(0, mClipRect.bottom, w, h, mPaint);
        canvas.drawRect(0, mClipRect.top, mClipRect.left, mClipRect.bottom, mPaint);
        canvas.drawRect(mClipRect.right, mClipRect.top, w, mClipRect.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * mDensity / scale);
        canvas.drawRect(mClipRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float r = 5 * mDensity / scale;
        for (float[] corner : corners()) {
            canvas.drawCircle(corner[0], corner[1], r, mPaint);
        }
    }

    private float[][] corners() {
        return new float[][]{{mClipRect.left, mClipRect.top}, {mClipRect.right, mClipRect.top},
                {mClipRect.left, mClipRect.bottom}, {mClipRect.right, mClipRect.bottom}};
    }

    /**
     * The image scaled down to a few dozen blocks across and back up without smoothing.
     */
    private Bitmap getMosaicImage() {
        if (mMosaicImage == null) {
            int w = mImage.getWidth();
            int h = mImage.getHeight();
            float factor = Math.max(w, h) / (float) MOSAIC_BLOCKS;
            int sw = Math.max(1, Math.round(w / Math.max(1f, factor)));
            int sh = Math.max(1, Math.round(h / Math.max(1f, factor)));
            Bitmap small = Bitmap.createScaledBitmap(mImage, sw, sh, false);
            mMosaicImage = Bitmap.createScaledBitmap(small, w, h, false);
        }
        return mMosaicImage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImage == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        mInverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (mMode) {
            case DOODLE:
            case MOSAIC:
                onStrokeTouch(event.getActionMasked(), x, y);
                return true;
            case CLIP:
                onClipTouch(event.getActionMasked(), x, y);
                return true;
            default:
                return onStickerTouch(event.getActionMasked(), x, y);
        }
    }

    private void onStrokeTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            mCurrentStroke = new Stroke();
            mCurrentStroke.path.moveTo(x, y);
            if (mMode == IMGMode.DOODLE) {
                mCurrentStroke.color = mPenColor;
                mCurrentStroke.width = DOODLE_WIDTH_DP * mDensity / getScale();
                mDoodles.add(mCurrentStroke);
            } else {
                mCurrentStroke.width = mPenWidth / getScale();
                mMosaics.add(mCurrentStroke);
            }
        } else if (action == MotionEvent.ACTION_MOVE && mCurrentStroke != null) {
            mCurrentStroke.path.lineTo(x, y);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mCurrentStroke = null;
        }
        invalidate();
    }

    private boolean onStickerTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            mDraggingSticker = findSticker(x, y);
            mLastPoint[0] = x;
            mLastPoint[1] = y;
            return mDraggingSticker != null;
        }
        if (mDraggingSticker == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            mDraggingSticker.x += x - mLastPoint[0];
            mDraggingSticker.y += y - mLastPoint[1];
            mLastPoint[0] = x;
            mLastPoint[1] = y;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDraggingSticker = null;
        }
        return true;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            Sticker sticker = mStickers.get(i);
            mPaint.setTextSize(sticker.textSize);
            float halfWidth = mPaint.measureText(sticker.text.getText()) / 2;
            float halfHeight = sticker.textSize / 2;
            if (Math.abs(x - sticker.x) <= halfWidth && Math.abs(y - sticker.y) <= halfHeight) {
                return sticker;
            }
        }
        return null;
    }

    private void onClipTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            mClipHandle = -1;
            float slop = HANDLE_SLOP_DP * mDensity / getScale();
            float[][] corners = corners();
            for (int i = 0; i < corners.length; i++) {
                if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                    mClipHandle = i;
                    break;
                }
            }
            if (mClipHandle == -1 && mClipRect.contains(x, y)) {
                mClipHandle = HANDLE_MOVE;
            }
        } else if (action == MotionEvent.ACTION_MOVE && mClipHandle != -1) {
            moveClip(x - mLastPoint[0], y - mLastPoint[1], x, y);
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mClipHandle = -1;
        }
        mLastPoint[0] = x;
        mLastPoint[1] = y;
    }

    private void moveClip(float dx, float dy, float x, float y) {
        float w = mImage.getWidth();
        float h = mImage.getHeight();
        float min = Math.min(Math.min(w, h), HANDLE_SLOP_DP * 2 * mDensity / getScale());
        x = Math.max(0, Math.min(w, x));
        y = Math.max(0, Math.min(h, y));
        switch (mClipHandle) {
            case 0:
                mClipRect.left = Math.min(x, mClipRect.right - min);
                mClipRect.top = Math.min(y, mClipRect.bottom - min);
                break;
            case 1:
                mClipRect.right = Math.max(x, mClipRect.left + min);
                mClipRect.top = Math.min(y, mClipRect.bottom - min);
                break;
            case 2:
                mClipRect.left = Math.min(x, mClipRect.right - min);
                mClipRect.bottom = Math.max(y, mClipRect.top + min);
                break;
            case 3:
                mClipRect.right = Math.max(x, mClipRect.left + min);
                mClipRect.bottom = Math.max(y, mClipRect.top + min);
                break;
            default:
                float ox = Math.max(-mClipRect.left, Math.min(w - mClipRect.right, dx));
                float oy = Math.max(-mClipRect.top, Math.min(h - mClipRect.bottom, dy));
                mClipRect.offset(ox, oy);
                break;
        }
    }

    private static class Stroke {
        final Path path = new Path();
        int color;
        float width;
    }

    private class Sticker {
        IMGText text;
        float x;
        float y;
        final float textSize = TEXT_SIZE_DP * mDensity / getScale();
    }
}
