package com.jallaza.base.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Draws a title bar with the suspension tag above the first item of each tag, and keeps the current
 * title pinned at the top. Adapter positions before headerViewCount are header rows without data.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTitleHeight;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.mContext = context;
        this.mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(0xFF666666);
        mBgPaint.setColor(0xFFF5F5F5);
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        mBgPaint.setColor(color);
        return this;
    }

    /**
     * @param colorResId colour resource of the title text
     */
    public SuspensionDecoration setFontColor(int colorResId) {
        mTextPaint.setColor(ContextCompat.getColor(mContext, colorResId));
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        mTextPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        this.mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }

    private ISuspensionInterface getData(int adapterPosition) {
        int index = adapterPosition - mHeaderViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    private String getTag(int adapterPosition) {
        ISuspensionInterface data = getData(adapterPosition);
        return data == null || !data.isShowSuspension() ? null : data.getSuspensionTag();
    }

    private boolean isTitleAt(int adapterPosition) {
        String tag = getTag(adapterPosition);
        return !TextUtils.isEmpty(tag) && !TextUtils.equals(tag, getTag(adapterPosition - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isTitleAt(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isTitleAt(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom, getTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = position == RecyclerView.NO_POSITION ? null : getTag(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int bottom = parent.getPaddingTop() + mTitleHeight;
        String nextTag = getTag(position + 1);
        if (nextTag != null && !TextUtils.equals(tag, nextTag) && first.getBottom() < bottom) {
            bottom = first.getBottom();
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), bottom, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int bottom, String tag) {
        int top = bottom - mTitleHeight;
        c.drawRect(left, top, right, bottom, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        c.drawText(tag, left + mContext.getResources().getDisplayMetrics().density * 16, baseline, mTextPaint);
    }
}
