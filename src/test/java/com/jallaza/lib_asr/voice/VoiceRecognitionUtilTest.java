package com.jallaza.lib_asr.voice;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Screens;
import testing.Waits;

/** Voice to text as a voice message asks for it: the file is converted and recognized, here offline. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionUtilTest {

    private static List<String> recognize(String path) {
        List<String> heard = new CopyOnWriteArrayList<>();
        Screens.onMainDo(() -> VoiceRecognitionUtil.getInstance(RuntimeEnvironment.getApplication())
                .voiceRecognition(path, new VoiceRecognitionUtil.VoiceRecognitionListener() {
                    @Override
                    public void onSuccess(String result) {
                        heard.add("text " + result);
                    }

                    @Override
                    public void onFail() {
                        heard.add("failed");
                    }

                    @Override
                    public void onProgress(String result) {
                        heard.add("partial " + result);
                    }
                }));
        return heard;
    }

    @Test
    public void aVoiceMessageThatCannotBeRecognizedOfflineReportsTheFailureAndTheNextOneRuns() throws Exception {
        // the phone's storage, where voice messages are converted for the recognizer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("[failed]", recognize("/no/such/voice.amr").toString());

        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, 0x48});
        List<String> first = recognize(voice.getPath());
        List<String> second = recognize(voice.getPath());
        Waits.until("the first outcome", () -> !first.isEmpty());
        assertEquals("[failed]", first.toString());
        Waits.until("the queued one's outcome", () -> !second.isEmpty());
        assertEquals("[failed]", second.toString());
    }
}
