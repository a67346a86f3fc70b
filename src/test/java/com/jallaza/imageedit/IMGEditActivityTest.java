package com.jallaza.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.briroza.platform.common.imagepick.ImagePreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import testing.Logins;
import testing.Screens;
import testing.Waits;

/** The image editor as the preview opens it: the picture is shown, and done saves the edited file for the caller. */
@RunWith(RobolectricTestRunner.class)
public class IMGEditActivityTest {

    @Test
    public void theEditedPictureIsSavedAndItsPathComesBack() {
        // The phone has its storage mounted, where the saved picture goes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity caller = Logins.passwordScreen("13800000001");
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Screens.onMainDo(() -> ImagePreManager.toEdit(caller, null, 1, 9, picture));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        IMGEditActivity editor = Screens.launch(IMGEditActivity.class, intent);
        assertEquals(1, editor.mFrom);

        Screens.onMainDo(() -> {
            Screens.layout(editor);
            Screens.tap(editor.findViewById(R.id.tv_done));
        });
        Waits.until("the saved picture", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File saved = new File(shadowOf(editor).getResultIntent().getStringExtra("savepath"));
        assertTrue(saved.isFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals(120, bounds.outWidth);
    }
}
