package com.jallaza.lib_asr.voice;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;
import com.jallaza.lib_asr.voice.listener.MessageStatusRecogListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Shared speech recognizer on the ASR SDK. Events of the SDK are turned into calls on the listener
 * set with setEventListener; start takes the SDK's parameters (e.g. "infile" for a PCM file).
 */
public class MyRecognizer {

    private static volatile MyRecognizer sInstance;

    private final EventManager mAsr;
    private EventListener mEventListener;

    private MyRecognizer(Context context) {
        mAsr = EventManagerFactory.create(context.getApplicationContext(), "asr");
    }

    public static MyRecognizer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MyRecognizer.class) {
                if (sInstance == null) {
                    sInstance = new MyRecognizer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the listener of earlier calls.
     */
    public void setEventListener(MessageStatusRecogListener listener) {
        if (mEventListener != null) {
            mAsr.unregisterListener(mEventListener);
        }
        mEventListener = (name, params, data, offset, length) -> dispatch(listener, name, params);
        mAsr.registerListener(mEventListener);
    }

    private static void dispatch(MessageStatusRecogListener listener, String name, String params) {
        if (SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL.equals(name)) {
            RecogResult result = RecogResult.parseJson(params);
            String[] texts = result.getResultsRecognition();
            if (texts == null || texts.length == 0) {
                return;
            }
            if (result.isFinalResult()) {
                listener.onAsrFinalResult(texts, result);
            } else if (result.isPartialResult()) {
                listener.onAsrPartialResult(texts, result);
            }
        } else if (SpeechConstant.CALLBACK_EVENT_ASR_FINISH.equals(name)) {
            RecogResult result = RecogResult.parseJson(params);
            if (result.hasError()) {
                listener.onAsrFinishError(result.getError(), result.getSubError(), result.getDesc(), result);
            }
        }
    }

    public void start(Map<String, Object> params) {
        mAsr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    public void cancel() {
        mAsr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
    }

    /**
     * Cancels, drops the listener and lets the next getInstance build a new recognizer.
     */
    public void release() {
        cancel();
        if (mEventListener != null) {
            mAsr.unregisterListener(mEventListener);
            mEventListener = null;
        }
        synchronized (MyRecognizer.class) {
            sInstance = null;
        }
    }
}
