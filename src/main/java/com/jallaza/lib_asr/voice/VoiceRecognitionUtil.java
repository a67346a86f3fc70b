/*
 * Queues audio files with their listeners and recognizes them one at a time through a shared
 * recognizer. Each request is appended to a shared list, and only the head entry is processed
 * while the isRecognit flag is set. The head file is first converted to PCM, then recognized with
 * long-speech parameters; partial text goes to onProgress, final text to onSuccess, and errors to
 * onFail. After a final result or an error, the head is removed and the next entry starts after a
 * one-second delay.
 */
package com.jallaza.lib_asr.voice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.lib_asr.voice.listener.MessageStatusRecogListener;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.XLog;

import ffmpeglib.utils.FFmpegKit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 语音识别工具类，按队列依次识别语音文件
 */
public class VoiceRecognitionUtil {

    private static final String TAG = "VoiceRecognitionUtil";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VoiceRecognitionUtil sRecognitionUtil;
    private Context mContext;
    /**
     * Pending requests in arrival order; index 0 is the entry being recognized, removed only in
     * the final-result or error callback.
     */
    private List<Pair<VoiceRecognitionListener, String>> mListenerList;
    /**
     * True from the start of PCM conversion until a final result or error, so new requests only
     * queue up.
     */
    private boolean isRecognit;
    private MyRecognizer mMyRecognizer;

    /**
     * Only the context passed on the first call is kept; later contexts are ignored until release
     * clears the instance.
     */
    public static VoiceRecognitionUtil getInstance(Context context) {
        if (sRecognitionUtil == null) {
            synchronized (VoiceRecognitionUtil.class) {
                if (sRecognitionUtil == null) {
                    sRecognitionUtil = new VoiceRecognitionUtil(context);
                }
            }
        }
        return sRecognitionUtil;
    }

    private VoiceRecognitionUtil(Context context) {
        this.mContext = context;
        this.mListenerList = new ArrayList<>();
    }

    /**
     * A null or empty path yields an empty map; otherwise the converted file is set as input along
     * with long-speech options.
     */
    private Map<String, Object> fetchParams(String path) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(path)) {
            params.put("infile", path);
            params.put("vad.endpoint-timeout", 0); // 长语音
            params.put("enable.long.speech", true); // 长语音
            params.put("accept-audio-volume", false);
        }
        return params;
    }

    public void voiceRecognition(String path, final VoiceRecognitionListener listener) {
        // Invalid input fails at once and is never queued.
        if (listener == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        mListenerList.add(Pair.create(listener, path));
        doVoiceRecognition(mListenerList);
    }

    private void doVoiceRecognition(final List<Pair<VoiceRecognitionListener, String>> listenerList) {
        if (isRecognit || listenerList == null || listenerList.isEmpty()) {
            return;
        }
        isRecognit = true;
        final Pair<VoiceRecognitionListener, String> pair = listenerList.get(0);
        final VoiceRecognitionListener listener = pair.first;
        XLog.d(TAG, "===doVoiceRecognition.listener=" + listener.toString());
        final String path = pair.second;

        // Returns immediately, since isRecognit was just set to true.
        doVoiceRecognition(listenerList);
        // The PCM output is named after the current time in milliseconds inside the voice
        // directory.
        final String outPath = FileAccessor.getVoicePathName().getAbsolutePath() + "/" + System.currentTimeMillis() + ".pcm";
        // 识别前将语音文件转成PCM格式
        VoiceFormat.translate(path, outPath, new FFmpegKit.KitInterface() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onEnd(int resultCode) {
                // Recognition starts on the PCM path whatever resultCode the conversion reports.
                startRecogniting(outPath, listener);
            }
        });
    }

    private void startRecogniting(String path, VoiceRecognitionListener listener) {
        XLog.i(TAG, "startRecogniting");
        final StringBuilder stringBuilder = new StringBuilder();
        Map<String, Object> params = fetchParams(path);
        mMyRecognizer = MyRecognizer.getInstance(mContext);
        // Cancels any earlier session before its event listener is replaced.
        mMyRecognizer.cancel();
        mMyRecognizer.setEventListener(new MessageStatusRecogListener() {
            @Override
            public void onAsrPartialResult(String[] s, RecogResult recogResult) {
                super.onAsrPartialResult(s, recogResult);
                XLog.d(TAG, "===onAsrPartialResult=" + stringBuilder.toString().concat(s[0]));
                // Progress is the accumulated final text plus the current partial, e.g. empty
                // builder and partial "hel" gives "hel".
                listener.onProgress(stringBuilder.toString().concat(s[0]));
            }

            @Override
            public void onAsrFinalResult(String[] s, RecogResult recogResult) {
                stringBuilder.append(s[0]);
                listener.onSuccess(stringBuilder.toString());
                XLog.d(TAG, "===onAsrFinalResult.s=" + stringBuilder.toString());
                // The flag is cleared before the delayed restart, otherwise the next
                // doVoiceRecognition would return without starting.
                isRecognit = false;
                if (mListenerList != null && mListenerList.size() > 0) {
                    mListenerList.remove(0);
                    dealy();
                }
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult recogResult) {
                XLog.e(TAG, "===onAsrFinishError= "
                        + "code:" + errorCode
                        + " subErrorCode" + subErrorCode
                        + errorMessage);
                listener.onFail();
                isRecognit = false;
                if (mListenerList != null && mListenerList.size() > 0) {
                    mListenerList.remove(0);
                    dealy();
                }
            }
        });
        mMyRecognizer.start(params);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the callback thread must have one.
     */
    private void dealy() {
        Runnable task = new Runnable() {
            public void run() {
                doVoiceRecognition(mListenerList);
            }
        };
        new Handler().postDelayed(task, 1000);
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh instance, and releases the
     * shared recognizer.
     */
    public void release() {
        if (sRecognitionUtil != null) {
            sRecognitionUtil = null;
        }
        if (mMyRecognizer != null)
            mMyRecognizer.release();
        if (mListenerList != null)
            mListenerList = null;
        isRecognit = false;
    }

    public interface VoiceRecognitionListener {
        void onSuccess(String result);

        void onFail();

        void onProgress(String result);
    }
}
