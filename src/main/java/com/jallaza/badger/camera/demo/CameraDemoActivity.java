/*
 * Camera screen built on CameraView with buttons to take a photo, flip between front and back
 * cameras, and start or stop video capture. The camera is opened in onResume and closed in
 * onPause, and failures there are only logged. A taken photo is decoded and shown in an ImageView
 * over the preview, and tapping that image brings the preview back. Video state lives in
 * mVideoCapturing, toggled by the start button and reset by the video callbacks and onPause. Each
 * click is also reported to the Sensors Data auto-track helper.
 */
package com.jallaza.badger.camera.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallaza.badger.lib_camera.R;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.RecordError;
import com.google.android.cameraview.VideoInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CameraDemoActivity extends AppCompatActivity {

    private static final String TAG = "CameraDemoActivity";
    /**
     * Flipped on every tap of the start button. Cleared by onVideoCompleted, onVideoError and
     * onPause.
     */
    private boolean mVideoCapturing = false;
    private CameraView mCvPreview;

    /**
     * The caller gets the outcome in its own onActivityResult under the requestCode it passes
     * here.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, CameraDemoActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_demo);
        mCvPreview = findViewById(R.id.camera);
        // The photo callback hands the raw bytes to showPic; both video callbacks reset the flag
        // so the next tap on start begins a new recording.
        mCvPreview.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                super.onPictureTaken(cameraView, data);
                showPic(data);
            }

            @Override
            public void onVideoCompleted(VideoInfo videoInfo) {
                super.onVideoCompleted(videoInfo);
                mVideoCapturing = false;
                // Shows the absolute path of the recorded file.
                Toast.makeText(CameraDemoActivity.this, videoInfo.getPath().getAbsolutePath(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onVideoError(RecordError error) {
                super.onVideoError(error);
                mVideoCapturing = false;
                Toast.makeText(CameraDemoActivity.this, error.name(), Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.take_pic).setOnClickListener(v -> {
            takePic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.switch_camera).setOnClickListener(v -> {
            switchCamera();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.start).setOnClickListener(v -> {
            // Flipped before the call, as CameraView runs onVideoCompleted and onVideoError
            // inside it.
            mVideoCapturing = !mVideoCapturing;
            if (mVideoCapturing) {
                mCvPreview.startCaptureVideo();
            } else {
                mCvPreview.stopCaptureVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    private void takePic() {
        // Only shows a short toast; the photo arrives later through onPictureTaken.
        Toast.makeText(this, "茄子", Toast.LENGTH_SHORT).show();
        mCvPreview.takePicture();
    }


    private void switchCamera() {
        int facing = mCvPreview.getFacing();
        // Front switches to back; any other facing switches to front.
        mCvPreview.setFacing(facing == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
    }

    private void showPic(byte[] data) {
        ImageView imageView = findViewById(R.id.show);
        // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null) then
        // leaves the view empty.
        Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
        imageView.setImageBitmap(src);
        imageView.bringToFront();
        imageView.setVisibility(View.VISIBLE);
        // The preview is hidden as well as pushed behind so the still image is all that shows.
        mCvPreview.setVisibility(View.GONE);
        // A new listener replaces the old one on each photo; the handle view is raised after the
        // preview so the buttons stay above it.
        imageView.setOnClickListener(v -> {
            imageView.setVisibility(View.GONE);
            mCvPreview.bringToFront();
            mCvPreview.setVisibility(View.VISIBLE);
            findViewById(R.id.handle).bringToFront();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Starting can throw, for example without camera access; it is logged so the activity
            // stays open.
            mCvPreview.start();
        } catch (Exception e) {
            Log.e(TAG, "start camera fail", e);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reset so that after resuming, the first tap on start begins a recording instead of
        // calling stopCaptureVideo.
        mVideoCapturing = false;
        try {
            mCvPreview.stop();
        } catch (Exception e) {
            Log.e(TAG, "stop camera fail", e);
        }
    }
}
