/*
 * Contract between the recorder screen and its presenter. The presenter side receives capture
 * results, errors and camera readiness and hands them to the RecorderView, which RecorderActivity
 * implements to update its layout and return results. timer and stopTimer drive the values the
 * view receives through setProgress.
 */
package com.jallaza.im.ui.smallvideo;

import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

import java.io.File;

public interface RecorderPresenter extends BasePresenter<RecorderPresenter.RecorderView> {


    /**
     * Starts counting recording time, which is reported through RecorderView.setProgress.
     */
    void timer();

    void stopTimer();

    void setVideoFile(File videoFile);

    void recordError(int strId);

    void showError(int error);

    void setPictureBitmap(Bitmap bitmap, int angle);


    /**
     * Signals that the camera is ready; the implementation enables the view's record and switch
     * buttons.
     */
    void onConfigured();

    interface RecorderView extends BaseView {

        void captureImage();

        /**
         * 设置进度
         *
         * @param progress progress
         */
        void setProgress(float progress);

        /**
         * 视频保存成功后的回调
         *
         * @param videoFile videoFile
         */
        void setVideoFile(File videoFile);

        void recordError(int strId);

        void showError(int error);

        /**
         * 拍照结果的回调
         *
         * @param bitmap bitmap
         * @param angle  angle
         */
        void setPictureBitmap(Bitmap bitmap, int angle);

        void setFacingEnable(boolean enabled);


        void finish();
    }

}
