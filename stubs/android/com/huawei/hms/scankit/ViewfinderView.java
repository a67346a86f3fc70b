// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.scankit, not served): the scan-frame overlay
// placed over the camera view in a layout. It dims the area outside a centred square and marks the
// square's corners.
package com.huawei.hms.scankit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        int length = side / 10;
        int thickness = Math.max(4, side / 80);
        canvas.drawRect(left, top, left + length, top + thickness, cornerPaint);
        canvas.drawRect(left, top, left + thickness, top + length, cornerPaint);
        canvas.drawRect(right - length, top, right, top + thickness, cornerPaint);
        canvas.drawRect(right - thickness, top, right, top + length, cornerPaint);
        canvas.drawRect(left, bottom - thickness, left + length, bottom, cornerPaint);
        canvas.drawRect(left, bottom - length, left + thickness, bottom, cornerPaint);
        canvas.drawRect(right - length, bottom - thickness, right, bottom, cornerPaint);
        canvas.drawRect(right - thickness, bottom - length, right, bottom, cornerPaint);
    }
}
