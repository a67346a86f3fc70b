// Stand-in for the Baidu speech recognition SDK (not served; an outside service): only the members this app calls.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates recognizers. The recognition service cannot be reached from here, so a started
 * recognition reads its input and then ends as the SDK does offline: an asr.finish event with
 * error 2 (network) or, for a missing input file, error 1 (audio), followed by asr.exit. Events are
 * delivered on the main thread; a cancelled recognition sends nothing more.
 */
public class EventManagerFactory {

    private static final int ERROR_AUDIO = 1;
    private static final int ERROR_NETWORK = 2;

    public static EventManager create(Context context, String name) {
        return new OfflineRecognizer();
    }

    private static class OfflineRecognizer implements EventManager {
        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int session;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_CANCEL.equals(name)) {
                session++;
                return;
            }
            if (!SpeechConstant.ASR_START.equals(name)) {
                return;
            }
            final int current = ++session;
            String infile = null;
            try {
                infile = new JSONObject(params == null ? "{}" : params).optString("infile", null);
            } catch (JSONException ignore) {
            }
            boolean hasAudio = infile != null && new File(infile).isFile();
            final String finish = error(hasAudio ? ERROR_NETWORK : ERROR_AUDIO,
                    hasAudio ? 2100 : 1001, hasAudio ? "Network is not available" : "Audio file not readable");
            handler.post(() -> {
                if (current != session) {
                    return;
                }
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, finish, null, 0, 0);
                    listener.onEvent(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, null, null, 0, 0);
                }
            });
        }

        private static String error(int error, int subError, String desc) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", error);
                json.put("sub_error", subError);
                json.put("desc", desc);
            } catch (JSONException ignore) {
            }
            return json.toString();
        }
    }
}
