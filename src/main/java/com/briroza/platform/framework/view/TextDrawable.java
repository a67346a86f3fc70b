/*
 * A Drawable that paints a filled circle with bold text on it, recomputing text size and position
 * from the canvas size on every draw.
 */
package com.briroza.platform.framework.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    // 绘制文字的笔和绘制圆形的笔
    private Paint paintText, paintCircle;
    // 书写文字的位置
    private float textX = -1, textY = -1;
    private String text = "";
    // 高和长 它们用来计算字体的大小
    private float heigh, width;

    private Rect rect = new Rect();

    public TextDrawable() {
        paintText = new Paint();
        paintText.setFakeBoldText(true);// 字体加粗
        paintText.setSubpixelText(true);//设置该项为true，将有助于文本在LCD屏幕上的显示效果
        paintCircle = new Paint();
        paintCircle.setSubpixelText(true);
    }

    public void setC(String text) {
        // String.valueOf turns a null argument into the text "null".
        this.text = String.valueOf(text);
    }

    public void setColor(int color) {
        paintText.setColor(color);
    }

    private void adjustSize() {
        // Text size is two thirds of width divided by 1.75, e.g. width 70 gives size 40.
        paintText.setTextSize(width / 3.5f * 2);
        float len = paintText.measureText(text);
        textX = width / 2 - len / 2;
        paintText.getTextBounds("H", 0, 1, rect);
        // The baseline is the vertical center plus half the height of "H" (integer division), e.g.
        // height 70 and an "H" 28 high give 35 + 14 = 49.
        textY = heigh / 2.0f + rect.height() / 2;
    }

    public void setBackground(int color) {
        paintCircle.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // 高和长 可以得到 centerX centerY
        heigh = canvas.getHeight();
        width = canvas.getWidth();
        // The radius is half the canvas height, and the circle is centered at (r, r) with a 3px
        // inset, so on a wide canvas it sits at the left edge.
        float r = canvas.getHeight() / 2;
        adjustSize();
        canvas.drawCircle(r, r, r - 3, paintCircle);
        canvas.drawText(text, textX, textY, paintText);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN; alpha and color filter calls above are ignored.
        return 0;
    }
}
