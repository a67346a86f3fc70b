package com.briroza.platform.common.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocolImpl.AliClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Uploads through the client the main screen sets up from the corp's object-store config. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    /** Uploads the file and returns its last result (not an in-progress one). */
    private static UploadResult upload(String path) {
        List<UploadResult> results = new CopyOnWriteArrayList<>();
        Screens.onMainDo(() -> UploadManager.upLoadFile(path, result -> {
            if (!result.isLoading()) {
                results.add(result);
            }
        }));
        Waits.until("the upload's outcome", () -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void aFileUploadedArrivesInTheCorpsBucketAndAMissingFileFails() throws Exception {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client", () -> AliClient.param != null);

        File file = File.createTempFile("report", ".txt");
        byte[] bytes = "季度报告：销售额上升百分之十二。".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        UploadResult done = upload(file.getPath());
        assertEquals(done.getDesc(), UploadResult.CODE_SUCCESS, done.getCode());
        String endpoint = AliClient.param.get(CloudConfig.key_endPoint);
        String objectKey = done.getUrl().substring(endpoint.length());
        assertArrayEquals(bytes, Servers.start().store().object("xinghe-files", objectKey));

        UploadResult failed = upload(new File(file.getParent(), "no-such-file.txt").getPath());
        assertTrue(failed.isFail());
        Screens.close(screen);
    }
}
