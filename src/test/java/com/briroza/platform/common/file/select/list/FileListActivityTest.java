package com.briroza.platform.common.file.select.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.briroza.platform.common.R;
import com.briroza.platform.common.file.select.selected.FileSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Waits;

/** Picking a file from the phone's storage: the folder's files are listed, the chosen one is shown and comes back. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    @Test
    public void aFileInThePhoneStorageIsListedShownAsChosenAndReturned() throws IOException {
        File report = new File(Environment.getExternalStorageDirectory(), "季度报告.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[2048]);
        }
        Activity caller = Logins.passwordScreen("13800000001");
        Screens.onMainDo(() -> FileListActivity.startFroResult(caller, 3));
        FileListActivity files = Screens.launch(FileListActivity.class,
                Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent));

        // The title opens the choice of folders: the phone storage.
        Screens.onMainDo(() -> {
            Screens.tap(files.findViewById(R.id.top_bar_title));
            Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.filter_sd));
        });
        ViewGroup list = files.findViewById(R.id.files);
        View reportRow = Screens.awaitRow(files, list, "季度报告.pdf");
        Screens.tap(reportRow);

        Activity chosen = Screens.tapOpen(files, files.findViewById(R.id.file_num));
        assertTrue(chosen instanceof FileSelectActivity);
        Waits.until("the chosen report", () -> Screens.texts(Screens.layout(chosen)).contains("季度报告.pdf"));

        Screens.tap(files.findViewById(R.id.file_send));
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        List<String> paths = shadowOf(files).getResultIntent().getStringArrayListExtra(FileListActivity.PATH);
        assertEquals(List.of(report.getAbsolutePath()), paths);
    }
}
