/*
 * Edits an image taken from a routed URI and hands the result back according to a from code.
 * onCreate injects mUri and mFrom before the base class starts, and getBitmap supplies the image
 * from the shared cache or by down-sampled decoding. Toolbar callbacks forward mode, clip, colour,
 * width and undo actions to mImgView. On done, codes 1 and 2 save the image and return its path,
 * while code 3 opens a dialog to forward or save; dialog clicks pass through the click aspect
 * before onBottomDialogItemClick acts. A successful forward result finishes the activity.
 */
package com.jallaza.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.imageedit.core.IMGMode;
import com.jallaza.imageedit.core.IMGText;
import com.jallaza.imageedit.core.file.IMGDecoder;
import com.jallaza.imageedit.core.file.IMGFileDecoder;
import com.jallaza.imageedit.core.util.IMGUtils;
import com.briroza.platform.common.imageedit.IMGEditCache;
import com.briroza.platform.common.imagepick.ImagePreManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.path.LibImageEdit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.Disposable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 所有操作最终结果生效 动作
 */

@Route(path = LibImageEdit.activity_imgedit)
public class IMGEditActivity extends IMGEditBaseActivity {
    public static final String TAG = "IMGEditActivity";

    /**
     * Image location taken from the imageUri extra; when it is null or empty, getBitmap returns
     * null unless the cache holds a bitmap.
     */
    public String mUri;

    /**
     * Caller code taken from the from extra; it picks the done behaviour in onDoneClick and is
     * exposed to the base class through getFrom.
     */
    public int mFrom;

    /**
     * Request code for the forward screen; onActivityResult finishes only for this code with
     * RESULT_OK.
     */
    public static final int REQUEST_FORWARD = 0x01;

    /**
     * Edge limits used to pick the decode sample size; images wider or taller than these are
     * sub-sampled.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Analytics records each click after the base class has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so mUri and mFrom are already set when base-class
        // setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Bitmap getBitmap() {
        // A cached bitmap takes precedence, and the URI is then not decoded.
        Bitmap bitmap = IMGEditCache.getInstance().getBitmap();
        if (null != bitmap) {
            return bitmap;
        }

        if (TextUtils.isEmpty(mUri)) {
            return null;
        }
        Uri uri = Uri.parse(mUri);
        if (uri == null) {
            return null;
        }

        IMGDecoder decoder = new IMGFileDecoder(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 编辑图片，根据最大宽高进行采样
        opts.inSampleSize = 1;
        // This bounds-only pass reads outWidth and outHeight so the sample size can be chosen
        // before any pixels are decoded.
        opts.inJustDecodeBounds = true;
        decoder.decode(opts);
        if (opts.outWidth > MAX_WIDTH) {
            // The width ratio is rounded before IMGUtils.inSampleSize: 3000 px wide gives 2.93,
            // rounded to 3, while 1500 px gives 1.46, rounded to 1.
            opts.inSampleSize = IMGUtils.inSampleSize(
                    Math.round(opts.outWidth * 1.0F / MAX_WIDTH));
        }
        if (opts.outHeight > MAX_HEIGHT) {
            // Math.max keeps the larger of the width and height results; for 3000 by 2000, the
            // results for 3 and for 2 are compared.
            opts.inSampleSize = Math.max(opts.inSampleSize, IMGUtils.inSampleSize(
                    Math.round(opts.outHeight * 1.0F / MAX_HEIGHT)));
        }
        // The second pass decodes pixels with the chosen sample size, and a failed decode is
        // returned as null.
        opts.inJustDecodeBounds = false;
        bitmap = decoder.decode(opts);
        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text); // 添加文字
    }

    @Override
    public void onModeClick(IMGMode mode) {
        // 再次点击为取消效果
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();
        // Only entering clip mode changes the operation display here; the clip buttons set it back
        // afterwards.
        if (mode == IMGMode.CLIP) {
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        // Undo exists only for doodle and mosaic; in any other mode the click does nothing.
        IMGMode mode = mImgView.getMode();
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {
        // Codes 1 and 2 save and return the saved path under savepath, code 3 shows the send/save
        // dialog, and any other code ignores the click.
        switch (mFrom) {
            case 1:
            case 2:
                // The result is set and the activity finished inside the save callback, so nothing
                // is returned until the save reports its path.
                ImagePreManager.saveImage(null, toChatPath -> {
                    Intent intent1 = new Intent();
                    intent1.putExtra("savepath", toChatPath);
                    setResult(RESULT_OK, intent1);
                    finish();
                }, null, mImgView.saveBitmap());
                break;
            case 3:
                showBottomDialog();
                break;
        }
    }

    public void showBottomDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(IMGEditActivity.this);
        // Sheet order fixes the positions read by onBottomDialogItemClick: 0 is send to friend and
        // 1 is save to phone.
        builder.addSheet(R.string.send_to_friend);
        builder.addSheet(R.string.save_to_phone);
        builder.setShadow(true);
        final PeldetorBottomDialog peldetorBottomDialog = builder.create();
        peldetorBottomDialog.show();
        peldetorBottomDialog.setOnItemClickListener((position, text, view1) -> {
            try {
                // The position is boxed for the join point's argument array, and the activity is
                // both the executing object and the target.
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{Conversions.intObject(position), text, view1});
                // onBottomDialogItemClick runs only when the aspect calls the closure's run; this
                // state order matches IMGEditActivity$BottomDialogItemClosure.run.
                AspectHookManager.aspectOf().onLambdaClickLitener(new IMGEditActivity$BottomDialogItemClosure(new Object[]{this, Conversions.intObject(position), text, view1, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Checked or unchecked, the throwable leaves the listener unchanged.
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Static description of the dialog-item lambda, built once in initJoinPoints and reused for
     * every item click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Declared after clickJoinPoint because static initializers run in textual order; placed
        // earlier, the field's null initializer would overwrite the value.
        initJoinPoints();
    }

    /**
     * Static so the closure can call it with its unpacked state, with the activity passed in;
     * positions other than 0 and 1 do nothing.
     */
    static final void onBottomDialogItemClick(IMGEditActivity activity, final int position,
                                              final String text, View view, JoinPoint joinPoint) {
        if (position == 0) {
            // Sends the edited bitmap, then opens the forward screen with the returned path; the
            // editor stays open until that screen reports RESULT_OK.
            ImagePreManager.sendMsg(null, activity::forwardSavedImage, null, activity.mImgView.saveBitmap());
        } else if (position == 1) {
            // Saves the edited bitmap, and the callback finishes the activity.
            ImagePreManager.saveImage(null, activity::finishWithSavedImage, null, activity.mImgView.saveBitmap());
        }
    }

    private void forwardSavedImage(String path) {
        // Started for result with REQUEST_FORWARD so onActivityResult can close the editor after a
        // successful forward.
        LibGeelyIm.INSTANCE.gotoForwardActivity().withString("imagePath", path).navigation(this, REQUEST_FORWARD);
    }

    /**
     * Unlike codes 1 and 2, the result carries no savepath extra, and the path argument is not
     * used.
     */
    private void finishWithSavedImage(String path) {
        ToastUtils.showToast(R.string.save_success);
        setResult(RESULT_OK);
        finish();
    }

    private Disposable mSaveDisposable;

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mSaveDisposable) {
            mSaveDisposable.dispose();
        }
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling, the operation display follows the mode: 1 while still in clip mode, 0
        // otherwise.
        int opCode = mImgView.getMode() == IMGMode.CLIP ? 1 : 0;
        setOpDisplay(opCode);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        // Uses the same mode check as cancelling, applied after the clip has been done.
        int opCode = mImgView.getMode() == IMGMode.CLIP ? 1 : 0;
        setOpDisplay(opCode);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    @Override
    public void onMosaicWidthChanged(int width) {
        mImgView.setPenWidth(width);
    }

    @Override
    public int getFrom() {
        // Lets the base class read the injected from code.
        return mFrom;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful forward closes the editor; a cancelled forward leaves it open for more
        // edits.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FORWARD) {
            finish();
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IMGEditActivity.java", IMGEditActivity.class);
        // Describes the dialog-item lambda, which takes int position, String text and View view,
        // for the join points built in showBottomDialog.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showBottomDialog$3", "com.jallaza.imageedit.IMGEditActivity", "int:java.lang.String:android.view.View", "position:text:view", "", "void"), 161);
    }

    // Rethrows any throwable unchecked, so it can escape the item click listener
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
