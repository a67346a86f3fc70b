package com.peldetor.common.widget.stickyRvHeader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a group title above the first item of each group, and keeps the current group's title
 * pinned at the top of the list. Items whose group name equals the previous item's share a group.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mGroupHeight;
    private final int mTextSideMargin;

    private StickyDecoration(Builder builder) {
        mGroupListener = builder.groupListener;
        mGroupHeight = builder.groupHeight;
        mTextSideMargin = builder.textSideMargin;
        mBackgroundPaint.setColor(builder.groupBackground);
        mTextPaint.setColor(builder.groupTextColor);
        mTextPaint.setTextSize(builder.groupTextSize);
    }

    private String getGroupName(int position) {
        return position < 0 ? null : mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || !TextUtils.equals(getGroupName(position), getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && !TextUtils.isEmpty(getGroupName(position))
                && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String pinned = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (i == 0) {
                pinned = name;
                int bottom = Math.max(mGroupHeight, child.getTop());
                boolean lastInGroup = position + 1 < state.getItemCount()
                        && !TextUtils.equals(name, getGroupName(position + 1));
                if (lastInGroup && child.getBottom() < mGroupHeight) {
                    bottom = child.getBottom();
                }
                drawGroup(c, name, left, right, bottom);
            } else if (isFirstInGroup(position) && !TextUtils.equals(name, pinned)) {
                drawGroup(c, name, left, right, child.getTop());
            }
        }
    }

    private void drawGroup(Canvas c, String name, int left, int right, int bottom) {
        int top = bottom - mGroupHeight;
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = top + (mGroupHeight - fm.bottom - fm.top) / 2f;
        c.drawText(name, left + mTextSideMargin, baseline, mTextPaint);
    }

    public interface GroupListener {
        String getGroupName(int position);
    }

    public static class Builder {
        private final GroupListener groupListener;
        private int groupBackground = 0xFFF4F6F7;
        private int groupHeight = 60;
        private int groupTextColor = 0xFF1D2221;
        private int groupTextSize = 40;
        private int textSideMargin = 40;

        private Builder(GroupListener listener) {
            this.groupListener = listener;
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int height) {
            this.groupHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            this.groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            this.groupTextSize = textSize;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            this.textSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
