package com.jallaza.imageedit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.imageedit.core.IMGMode;
import com.jallaza.imageedit.core.IMGText;
import com.jallaza.imageedit.view.IMGView;

/**
 * Screen of the image editor: the canvas, the mode bar (doodle, mosaic, text, clip, undo), the
 * colour and mosaic width options, and the clip bar. Subclasses supply the image and act on the
 * clicks.
 */
public abstract class IMGEditBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFFC107, 0xFF4CAF50,
            0xFF2196F3, 0xFF9C27B0};
    private static final int MIN_MOSAIC_WIDTH_DP = 10;

    protected IMGView mImgView;
    private View mOpLayout;
    private View mClipOpLayout;
    private View mOpSubLayout;
    private LinearLayout mColorLayout;
    private SeekBar mMosaicWidthBar;
    private View mSelectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.image_edit_activity);
        initViews();
        mImgView.setImageBitmap(bitmap);
        updateModeUI();
        setOpDisplay(0);
    }

    private void initViews() {
        mImgView = findViewById(R.id.image_canvas);
        mOpLayout = findViewById(R.id.layout_op);
        mClipOpLayout = findViewById(R.id.layout_clip_op);
        mOpSubLayout = findViewById(R.id.layout_op_sub);
        mColorLayout = findViewById(R.id.ll_colors);
        mMosaicWidthBar = findViewById(R.id.sb_mosaic_width);
        int[] clickIds = {R.id.btn_doodle, R.id.btn_mosaic, R.id.btn_text, R.id.btn_clip, R.id.btn_undo,
                R.id.tv_cancel, R.id.tv_done, R.id.ib_clip_cancel, R.id.ib_clip_done, R.id.tv_clip_reset,
                R.id.ib_clip_rotate};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (28 * density);
        int margin = (int) (8 * density);
        for (int color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            mColorLayout.addView(swatch, params);
            swatch.setOnClickListener(v -> selectColor(v, color));
        }
        selectColor(mColorLayout.getChildAt(2), COLORS[2]);
        mMosaicWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onMosaicWidthChanged((int) ((MIN_MOSAIC_WIDTH_DP + progress) * density));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void selectColor(View swatch, int color) {
        if (mSelectedColor != null) {
            mSelectedColor.setScaleX(1f);
            mSelectedColor.setScaleY(1f);
        }
        mSelectedColor = swatch;
        swatch.setScaleX(1.3f);
        swatch.setScaleY(1.3f);
        onColorChanged(color);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (id == R.id.btn_mosaic) {
            onModeClick(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(IMGMode.CLIP);
        } else if (id == R.id.btn_text) {
            showTextDialog();
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.tv_done) {
            onDoneClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    private void showTextDialog() {
        EditText input = new EditText(this);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty()) {
                        onText(new IMGText(text, currentColor()));
                    }
                })
                .show();
    }

    private int currentColor() {
        int index = mColorLayout.indexOfChild(mSelectedColor);
        return index >= 0 ? COLORS[index] : Color.WHITE;
    }

    /**
     * Marks the button of the current mode and shows the options it has: colours for doodle, the
     * width bar for mosaic.
     */
    public void updateModeUI() {
        IMGMode mode = mImgView.getMode();
        findViewById(R.id.btn_doodle).setSelected(mode == IMGMode.DOODLE);
        findViewById(R.id.btn_mosaic).setSelected(mode == IMGMode.MOSAIC);
        findViewById(R.id.btn_clip).setSelected(mode == IMGMode.CLIP);
        mColorLayout.setVisibility(mode == IMGMode.DOODLE ? View.VISIBLE : View.GONE);
        mMosaicWidthBar.setVisibility(mode == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
        mOpSubLayout.setVisibility(mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_undo).setVisibility(mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
    }

    /**
     * @param op 0 shows the mode bar, 1 the clip bar
     */
    public void setOpDisplay(int op) {
        mOpLayout.setVisibility(op == 0 ? View.VISIBLE : View.GONE);
        mClipOpLayout.setVisibility(op == 1 ? View.VISIBLE : View.GONE);
        if (op == 0) {
            updateModeUI();
        } else {
            mOpSubLayout.setVisibility(View.GONE);
        }
    }

    public abstract Bitmap getBitmap();

    public abstract int getFrom();

    public abstract void onText(IMGText text);

    public abstract void onModeClick(IMGMode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);

    public abstract void onMosaicWidthChanged(int width);
}
