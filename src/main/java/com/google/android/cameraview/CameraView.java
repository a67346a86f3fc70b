package com.google.android.cameraview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview with photo and video capture, on the android.hardware.Camera API. start() opens
 * the camera of the chosen facing and shows its preview; stop() releases it. Results go to the
 * added callbacks.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private final TextureView mTextureView;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private int mFacing = FACING_BACK;
    private Camera mCamera;
    private boolean mStarted;
    private MediaRecorder mRecorder;
    private File mVideoFile;
    private long mRecordStart;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public int getFacing() {
        return mFacing;
    }

    /**
     * Switches to the camera facing the given way, restarting the preview if it runs.
     */
    public void setFacing(int facing) {
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        if (mStarted) {
            stop();
            start();
        }
    }

    public void start() {
        mStarted = true;
        if (mCamera == null) {
            mCamera = Camera.open(findCameraId());
            if (mCamera == null) {
                throw new IllegalStateException("no camera facing " + mFacing);
            }
        }
        if (mTextureView.isAvailable()) {
            startPreview(mTextureView.getSurfaceTexture());
        }
    }

    public void stop() {
        mStarted = false;
        if (mRecorder != null) {
            stopCaptureVideo();
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, (data, camera) -> {
            camera.startPreview();
            for (Callback callback : mCallbacks) {
                callback.onPictureTaken(this, data);
            }
        });
    }

    /**
     * Records to a new mp4 file in the app's external files (or cache) directory.
     */
    public void startCaptureVideo() {
        if (mCamera == null || mRecorder != null) {
            return;
        }
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        if (dir.getUsableSpace() <= 0) {
            notifyVideoError(RecordError.NotEnoughSpace);
            return;
        }
        mVideoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(CamcorderProfile.get(findCameraId(), CamcorderProfile.QUALITY_HIGH));
            mRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            notifyVideoError(RecordError.Unknow);
        }
    }

    public void stopCaptureVideo() {
        if (mRecorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - mRecordStart;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            notifyVideoError(RecordError.InvalidRecordingTime);
            return;
        }
        releaseRecorder();
        if (!mVideoFile.exists()) {
            notifyVideoError(RecordError.SaveFailed);
            return;
        }
        VideoInfo info = new VideoInfo(mVideoFile, duration);
        for (Callback callback : mCallbacks) {
            callback.onVideoCompleted(info);
        }
    }

    private void releaseRecorder() {
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    private void notifyVideoError(RecordError error) {
        for (Callback callback : mCallbacks) {
            callback.onVideoError(error);
        }
    }

    private int findCameraId() {
        int wanted = mFacing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview(SurfaceTexture texture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
        } catch (IOException e) {
            throw new IllegalStateException("preview failed", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mStarted) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Override the events of interest.
     */
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onVideoCompleted(VideoInfo videoInfo) {
        }

        public void onVideoError(RecordError error) {
        }
    }
}
