package com.jallaza.cloud_disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.google.gson.JsonObject;
import com.jallaza.base.route.ForwardRouterTest;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.service.TransferService;
import com.jallaza.cloud_disk.ui.activity.NetChooseFileToIMActivity;
import com.jallaza.cloud_disk.ui.activity.NetFileChooseListActivity;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.cloud_disk.ui.activity.NetRecycleActivity;
import com.jallaza.cloud_disk.ui.activity.NetSpaceActivity;
import com.jallaza.cloud_disk.ui.fragment.NetDiskFragment;
import com.jallaza.im.ui.chatting.Chats;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.peldetor.router.CloudRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.DiskHandlers;
import stubs.server.ImServer;
import stubs.server.StandInServer;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The cloud disk from the main screen's cloud-disk tab (corp 1001 has it switched on), against the stand-in drive,
 * which keeps the files' bytes, folders and recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class CloudDiskJobsTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private String userId;
    private org.robolectric.android.controller.ServiceController<TransferService> transfers;

    /**
     * The phone's storage: one folder for every method of the class, as on a device. The app keeps its folders'
     * paths from its first start (FileAccessor), and the file provider its roots, while Robolectric gives each
     * method a storage folder of its own.
     */
    private static java.nio.file.Path storage;

    @Before
    public void onTheCloudDiskTab() throws ReflectiveOperationException, IOException {
        if (storage == null) {
            storage = Files.createTempDirectory("disk-storage");
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        // Storage is mounted before the app starts, as on a device (the app's folders are computed and made then).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        server = Servers.start();
        // Aria starts no transfer without storage permission, which the user grants on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        testing.RouteStarts.fromThisApp();
        Logins.loggedInScreen("13800000001", "Abc12345");
        // A download an earlier run of the app left running: the disk home marks each such record failed as it opens
        // (on a worker, which a loaded machine can hold back until a test's own download has started).
        NetDownload left = new NetDownload();
        left.fileName = "上次未完成.txt";
        left.filePath = storage.resolve(left.fileName).toString();
        left.saveType = 0;
        long leftId = NetManager.getInstance().insertDownloadRecord(left);
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main = mainScreen.get();
        Waits.until("the cloud disk tab and its auth", () -> MainItemsManager.getInstance().isCloudDiskAdded()
                && !android.text.TextUtils.isEmpty(CommonHelper.getCloudDiskAuth()));
        userId = Screens.onMain(CommonHelper::getUserId);
        ViewPager2 pager = main.findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Screens.onMainDo(() -> {
            pager.setCurrentItem(MainItemsManager.getInstance().fragments.indexOf(disk()), false);
            Screens.layout(main);
        });
        Waits.until("the cloud disk home", () -> disk().getView() != null);
        // Transfers start once the home has done so, as on a device, where none can start in the moment it opens.
        Waits.untilHere("the left download marked failed", () -> NetManager.getInstance().querySingleDownloadRecordById(leftId, 0).status == 1);
        NetManager.getInstance().deleteDownloadRecordById(leftId, 0);
    }

    @After
    public void closeTheMainScreen() {
        if (transfers != null) {
            Screens.onMainDo(() -> transfers.destroy());
        }
        // the screens a method launched too: one left open takes a late answer into the next method's looper
        Screens.closeAll();
    }

    /**
     * The transfer service, which takes Aria's callbacks into the transfer records, running as the system keeps it
     * once the app has started it (Robolectric creates no started service by itself).
     */
    private void transferServiceRunning() {
        transfers = Screens.onMain(() -> Robolectric.buildService(TransferService.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferService.class)).create().startCommand(0, 1));
    }

    /** The home's list of recent files (the first tab, all types), or null while its page is not made. */
    private RecyclerView recentFiles() {
        return recentFiles(0);
    }

    /** The recent files of the home's tab (0 all, 1 documents, 2 spreadsheets ...), or null while its page is not made. */
    private RecyclerView recentFiles(int tab) {
        Fragment page = disk().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Pulls the home down once, as a user does once another client has put a file in the drive, and waits for the
     * answer to that pull to show the file in the home's recent files (the first tab's list).
     */
    private void awaitRecentFile(String name) {
        awaitRecentFile(0, name);
    }

    private void awaitRecentFile(int tab, String name) {
        Screens.onMainDo(() -> assertTrue("the home takes the pull",
                ((com.scwang.smartrefresh.layout.SmartRefreshLayout) disk().getView().findViewById(R.id.refresh)).autoRefresh()));
        Waits.until("the recent file " + name, () -> {
            Screens.layout(main);
            return recentFiles(tab) != null && names(recentFiles(tab)).contains(name);
        });
    }

    private NetDiskFragment disk() {
        for (Fragment fragment : MainItemsManager.getInstance().fragments) {
            if (fragment instanceof NetDiskFragment) {
                return (NetDiskFragment) fragment;
            }
        }
        throw new AssertionError("no cloud disk tab");
    }

    @Test
    public void theHomeShowsTheSpaceAndRecentFilesUploadsAFileAndMakesAFolder() throws IOException {
        DiskHandlers.put(server.store(), userId, "0", "季度总结.docx", "第三季度".getBytes(StandardCharsets.UTF_8));
        awaitRecentFile("季度总结.docx");
        TextView size = main.findViewById(R.id.tv_size);
        Waits.until("the space", () -> size.getText().toString().startsWith("已用") && size.getText().toString().endsWith("/共10GB"));

        // Upload: the add dialog's 上传文件 opens the file list, which hands back a phone file through the main screen;
        // Aria posts it to the file server after the pre-upload.
        File phoneFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "会议纪要.txt");
        byte[] bytes = "十点开会，讨论预算".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(phoneFile)) {
            out.write(bytes);
        }
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivNew)));
        Waits.until("the add dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.ll_upload_file) != null);
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivityForResult() != null) {
                // started before
            }
            Screens.tap(Screens.tapTarget(Screens.shownText(Screens.shownDialog(), main.getString(R.string.net_upload_file))));
        });
        ShadowActivity.IntentForResult files = Screens.onMain(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(FileListActivity.class.getName(), files.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra(FileListActivity.PATH, new ArrayList<>(List.of(phoneFile.getAbsolutePath())));
        Screens.onMainDo(() -> shadowOf(main).receiveResult(files.intent, Activity.RESULT_OK, picked));
        Waits.untilHere("the uploaded file at the drive", () -> DiskHandlers.find(server.store(), userId, "0", "会议纪要.txt") != null);
        assertArrayEquals(bytes, DiskHandlers.bytes(DiskHandlers.find(server.store(), userId, "0", "会议纪要.txt")));

        // New folder: the add dialog, then the name dialog.
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivNew)));
        Waits.until("the add dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.ll_new_folder) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(Screens.shownDialog(), main.getString(R.string.new_folder)))));
        typeName("项目资料");
        Waits.untilHere("the folder at the drive", () -> DiskHandlers.find(server.store(), userId, "0", "项目资料") != null);
        Waits.until("my space opened", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && NetSpaceActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * A picture picked in the album from the home's add dialog (上传图片) is uploaded into my space with its bytes: the
     * album is started from the main screen, whose result goes to the cloud-disk tab.
     */
    @Test
    public void aPicturePickedInTheAlbumFromTheHomeIsUploaded() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "工地照片.jpg");
        byte[] bytes = utf8("工地第三周");
        Files.write(picture.toPath(), bytes);
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivNew)));
        Waits.until("the add dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.ll_upload_img) != null);
        Screens.onMainDo(() -> {
            while (shadowOf(main).getNextStartedActivityForResult() != null) {
                // started before
            }
            Screens.tap(Screens.tapTarget(Screens.shownText(Screens.shownDialog(), main.getString(R.string.net_upload_img))));
        });
        Waits.until("the album", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = Screens.onMain(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(NetDiskFragment.REQUEST_CODE_IMAGE_SELECT, album.requestCode);
        PhotoInfo photo = new PhotoInfo();
        photo.setFilePath("file://" + picture);
        photo.setAbsolutePath(picture.getAbsolutePath());
        Screens.onMainDo(() -> shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("multi_media_list", new ArrayList<>(List.of(photo)))));
        Waits.untilHere("the picture at the drive", () -> DiskHandlers.find(server.store(), userId, "0", "工地照片.jpg") != null);
        assertArrayEquals(bytes, DiskHandlers.bytes(DiskHandlers.find(server.store(), userId, "0", "工地照片.jpg")));
    }

    /** The home's 表格 tab lists only the spreadsheets among the recent files (the class's methods share the drive). */
    @Test
    public void theHomesSpreadsheetTabListsOnlyTheRecentSpreadsheets() {
        DiskHandlers.put(server.store(), userId, "0", "差旅预算.xlsx", utf8("预算"));
        DiskHandlers.put(server.store(), userId, "0", "差旅周报.docx", utf8("周报"));
        Screens.onMainDo(() -> {
            View tab = Screens.shownText(disk().getView(), "表格");
            while (!tab.hasOnClickListeners()) {
                tab = (View) tab.getParent();
            }
            Screens.tap(tab);
        });
        awaitRecentFile(2, "差旅预算.xlsx");
        List<String> names = Screens.onMain(() -> names(recentFiles(2)));
        assertTrue(names.toString(), names.stream().allMatch(name -> name.matches(".*\\.xlsx?")));
    }

    private NetDownload uploadRecord(File file, int status) {
        return NetManager.getInstance().querySingleDownloadRecord(file.getAbsolutePath(), status, 1);
    }

    /** The names of the files a list holds (its adapter's data), the list laid out. */
    private static List<String> rows(Activity screen, int listId) {
        Screens.layout(screen);
        RecyclerView list = screen.findViewById(listId);
        List<String> names = new ArrayList<>();
        if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                if (item instanceof com.jallaza.cloud_disk.bean.CloudFileListBean) {
                    names.add(((com.jallaza.cloud_disk.bean.CloudFileListBean) item).fileName);
                }
            }
        }
        return names;
    }

    /** Scrolls the file's row into view and taps it. */
    private static void tapRow(Activity screen, int listId, String text) {
        Screens.onMainDo(() -> {
            RecyclerView list = screen.findViewById(listId);
            list.scrollToPosition(rows(screen, listId).indexOf(text));
            Screens.layout(screen);
            Screens.tap(Screens.row(list, text));
        });
    }

    /** Types the name into the shown name dialog (new folder, rename) and confirms it. */
    private static void typeName(String name) {
        Waits.until("the name dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.et_content) != null);
        Screens.onMainDo(() -> {
            View dialog = Screens.shownDialog();
            ((EditText) dialog.findViewById(R.id.et_content)).setText(name);
            Screens.tap(dialog.findViewById(R.id.tv_sure));
        });
    }

    /** Taps the item of the shown sheet or dialog that shows text. */
    private static void tapInDialog(String text) {
        Waits.until("the item " + text, () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(text));
        Screens.onMainDo(() -> Screens.tap(clickable(find(Screens.shownDialog(), text))));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return view;
    }

    private <A extends Activity> A opened(android.content.ContextWrapper from, Class<A> screen) {
        Waits.until(screen.getSimpleName() + " started", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        return Screens.launch(screen, intent);
    }

    @Test
    public void mySpaceOpensAFolderAndAFilesPreviewWhereARenameOntoATakenNameIsRefused() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "合同", null);
        String weekly = DiskHandlers.put(server.store(), userId, folder, "周报.txt", "本周完成".getBytes(StandardCharsets.UTF_8));
        DiskHandlers.put(server.store(), userId, folder, "月报.txt", "本月完成".getBytes(StandardCharsets.UTF_8));

        // tapped where my space's use is drawn
        TextView size = main.findViewById(R.id.tv_size);
        Waits.until("the space", () -> size.getText().toString().startsWith("已用"));
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(size)));
        NetSpaceActivity space = opened(main, NetSpaceActivity.class);
        Waits.until("the folder row", () -> rows(space, R.id.recyclerView).contains("合同"));
        tapRow(space, R.id.recyclerView, "合同");
        Waits.until("the folder's files", () -> rows(space, R.id.recyclerView).contains("周报.txt"));
        List<String> shown = Screens.onMain(() -> rows(space, R.id.recyclerView));
        assertTrue(shown.toString() + Screens.onMain(() -> Screens.dump(space.findViewById(R.id.recyclerView))), shown.contains("月报.txt"));

        tapRow(space, R.id.recyclerView, "周报.txt");
        NetPreviewActivity preview = opened(space, NetPreviewActivity.class);
        Waits.until("the preview page", () -> {
            String url = shadowOf((android.webkit.WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
            return url != null && url.contains("/epdrive/view?key=");
        });

        // Rename 周报 to 月报, which the folder already holds: the drive refuses and the name stays.
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("重命名");
        typeName("月报");
        Waits.until("the refusal", () -> "重命名失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("周报.txt", DiskHandlers.name(weekly));

        // A free name is taken, with the file's extension kept.
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("重命名");
        typeName("第一周周报");
        Waits.untilHere("the new name at the drive", () -> "第一周周报.txt".equals(DiskHandlers.name(weekly)));
    }

    /** A Word file of my space converted from its preview's menu (转为在线文档) is an online document at the drive. */
    @Test
    public void aFileInMySpaceIsConvertedToAnOnlineDocumentFromItsPreview() {
        String notes = DiskHandlers.put(server.store(), userId, "0", "会议记录.docx", utf8("周二例会"));
        NetPreviewActivity preview = previewInMySpace("会议记录.docx");
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("转为在线文档");
        Waits.untilHere("the online document at the drive", () -> DiskHandlers.documentType(notes) == 2);
    }

    @Test
    public void aDeletedFileGoesToTheRecycleBinAndIsRestoredToItsFolder() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "旧项目", null);
        String plan = DiskHandlers.put(server.store(), userId, folder, "计划书.txt", "第一阶段".getBytes(StandardCharsets.UTF_8));

        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ll_my_spcae)));
        NetSpaceActivity space = opened(main, NetSpaceActivity.class);
        Waits.until("the folder row", () -> rows(space, R.id.recyclerView).contains("旧项目"));
        tapRow(space, R.id.recyclerView, "旧项目");
        Waits.until("the file row", () -> rows(space, R.id.recyclerView).contains("计划书.txt"));
        tapRow(space, R.id.recyclerView, "计划书.txt");
        NetPreviewActivity preview = opened(space, NetPreviewActivity.class);
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("删除");
        Screens.confirmDialog("the confirm dialog");
        Waits.untilHere("the file in the recycle bin", () -> DiskHandlers.inTrash(plan));
        Waits.until("the preview closed", preview::isFinishing);

        NetRecycleActivity bin = binShowing("计划书.txt");
        assertTrue(Screens.onMain(() -> Screens.texts(wholeRow(bin, bin.findViewById(R.id.recyclerView), "计划书.txt"))).contains("我的空间/旧项目"));
        tapRow(bin, R.id.recyclerView, "计划书.txt");
        tapInDialog("还原");
        Waits.untilHere("the file back in its folder", () -> plan.equals(DiskHandlers.find(server.store(), userId, folder, "计划书.txt")));
        Waits.until("the recycle bin emptied of it", () -> !rows(bin, R.id.recyclerView).contains("计划书.txt"));
    }

    /** The recycle bin opened from the disk home, with the entry of its binned file's sheet picked. */
    private NetRecycleActivity fromTheBin(String name, String entry) {
        NetRecycleActivity bin = binShowing(name);
        tapRow(bin, R.id.recyclerView, name);
        tapInDialog(entry);
        return bin;
    }

    /** The recycle bin opened from the disk home, once it lists the binned file. */
    private NetRecycleActivity binShowing(String name) {
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(disk().getView(), main.getString(R.string.net_recycle)))));
        NetRecycleActivity bin = opened(main, NetRecycleActivity.class);
        Waits.until("the removed file", () -> rows(bin, R.id.recyclerView).contains(name));
        return bin;
    }

    /** The row's child view (its more button or check box), the row scrolled into view. */
    private static View inRow(Activity screen, int listId, String text, int childId) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(rows(screen, listId).indexOf(text));
        Screens.layout(screen);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (Screens.texts(row).contains(text)) {
                return row.findViewById(childId);
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aSearchFindsFilesInFoldersByName() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "客户", null);
        DiskHandlers.put(server.store(), userId, folder, "华东客户名单.xlsx", utf8("上海,杭州"));
        DiskHandlers.put(server.store(), userId, "0", "供应商名单.xlsx", utf8("宁波"));

        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivSearch)));
        com.jallaza.cloud_disk.ui.activity.NetSearchActivity search = opened(main, com.jallaza.cloud_disk.ui.activity.NetSearchActivity.class);
        Screens.onMainDo(() -> ((EditText) search.findViewById(R.id.search_content)).setText("客户名单"));
        // The search waits for typing to pause (500 ms).
        Screens.onMainDo(() -> shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)));
        Waits.until("the found file", () -> rows(search, R.id.recyclerView).contains("华东客户名单.xlsx"));
        assertTrue(!Screens.onMain(() -> rows(search, R.id.recyclerView)).contains("供应商名单.xlsx"));
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> search.findViewById(R.id.tv_search_sum).getVisibility()));
    }

    @Test
    public void cloudFilesChosenForAChatAreCopiedToTheShareSpaceAndReturned() {
        byte[] bytes = utf8("方案第一版");
        String plan = DiskHandlers.put(server.store(), userId, "0", "方案.pptx", bytes);
        NetChooseFileToIMActivity choose = chooseScreen();
        Waits.until("the file row", () -> rows(choose, R.id.recyclerView).contains("方案.pptx"));
        Screens.onMainDo(() -> Screens.tap(inRow(choose, R.id.recyclerView, "方案.pptx", R.id.fl_more)));
        Screens.onMainDo(() -> Screens.tap(choose.findViewById(R.id.tvSure)));
        Waits.until("the choice returned", choose::isFinishing);

        String copy = DiskHandlers.find(server.store(), userId, "S", "方案.pptx");
        assertNotNull(copy);
        assertTrue(!plan.equals(copy));
        assertArrayEquals(bytes, DiskHandlers.bytes(copy));
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        ArrayList<com.jallaza.base.route.forward.CloudFileBean> chosen = result.getParcelableArrayListExtra("CHOICE_FILE");
        assertEquals(copy, chosen.get(0).fileId);
    }

    /** The choose screen a chat starts for cloud files (CloudRouter.toFileChoice, for its result). */
    private NetChooseFileToIMActivity chooseScreen() {
        Screens.onMainDo(CloudRouter::toFileChoice);
        ShadowActivity.IntentForResult started = Screens.onMain(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(CloudRouter.FILE_CHOICE_CODE, started.requestCode);
        return Screens.launch(NetChooseFileToIMActivity.class, started.intent);
    }

    /**
     * Cloud files for a chat chosen inside a folder: the choose screen opens the folder, the file chosen there is
     * listed on the chosen-files screen, and on confirming it is copied to the share space and returned.
     */
    @Test
    public void aFileChosenInsideAFolderForAChatIsCopiedToTheShareSpaceAndReturned() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "投标资料", null);
        byte[] bytes = utf8("技术标第二版");
        DiskHandlers.put(server.store(), userId, folder, "技术标书.docx", bytes);
        NetChooseFileToIMActivity choose = chooseScreen();
        Waits.until("the folder row", () -> rows(choose, R.id.recyclerView).contains("投标资料"));
        tapRow(choose, R.id.recyclerView, "投标资料");
        Waits.until("the folder's file row", () -> rows(choose, R.id.recyclerView).contains("技术标书.docx"));
        Screens.onMainDo(() -> Screens.tap(inRow(choose, R.id.recyclerView, "技术标书.docx", R.id.fl_more)));
        Screens.onMainDo(() -> Screens.tap(choose.findViewById(R.id.tvChooseNum)));
        NetFileChooseListActivity chosen = opened(choose, NetFileChooseListActivity.class);
        assertEquals(List.of("技术标书.docx"), Screens.onMain(() -> rows(chosen, R.id.recyclerView)));
        Screens.onMainDo(() -> Screens.tap(choose.findViewById(R.id.tvSure)));
        Waits.until("the choice returned", choose::isFinishing);

        String copy = DiskHandlers.find(server.store(), userId, "S", "技术标书.docx");
        assertNotNull(copy);
        assertArrayEquals(bytes, DiskHandlers.bytes(copy));
        ArrayList<com.jallaza.base.route.forward.CloudFileBean> returned =
                shadowOf(choose).getResultIntent().getParcelableArrayListExtra("CHOICE_FILE");
        assertEquals(copy, returned.get(0).fileId);
    }

    /**
     * An online document chosen for a chat that nobody is invited to yet: the department is invited to it, and the
     * document itself (not a copy in the share space) is returned as an online file.
     */
    @Test
    public void anOnlineDocumentChosenForAChatIsSharedWithTheDepartmentAndReturnedAsItself() {
        String notes = DiskHandlers.put(server.store(), userId, "0", "周会记录.docx", utf8("周会要点"));
        DiskHandlers.toOnlineDocument(notes);
        NetChooseFileToIMActivity choose = chooseScreen();
        Waits.until("the file row", () -> rows(choose, R.id.recyclerView).contains("周会记录.docx"));
        Screens.onMainDo(() -> Screens.tap(inRow(choose, R.id.recyclerView, "周会记录.docx", R.id.fl_more)));
        Screens.onMainDo(() -> Screens.tap(choose.findViewById(R.id.tvSure)));
        Waits.until("the choice returned", choose::isFinishing);

        assertNull(DiskHandlers.find(server.store(), userId, "S", "周会记录.docx"));
        ArrayList<CloudFileBean> returned = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("CHOICE_FILE");
        assertEquals(notes, returned.get(0).fileId);
        assertEquals(SIMFileFormat.ONLINE_FILE.value(), returned.get(0).fileFormat);
        // out of my space again: the choose screen's first page holds twenty rows, where later tests look for theirs
        DiskHandlers.trash(notes);
    }

    @Test
    public void aFileFromAChatIsSavedIntoAFolderOfMySpace() throws IOException {
        String folder = DiskHandlers.put(server.store(), userId, "0", "聊天文件", null);
        byte[] bytes = utf8("甲方乙方");
        try (okhttp3.mockwebserver.MockWebServer im = new okhttp3.mockwebserver.MockWebServer()) {
            im.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(bytes)));
            im.start();
            String url = im.url("/im/file/contract.pdf").toString();
            Application app = RuntimeEnvironment.getApplication();
            Screens.onMainDo(() -> {
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // started before
                }
                CloudRouter.saveToNetCloud(url, "合同.pdf", "m1");
            });
            com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity save = opened(app, com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity.class);
            Waits.until("the folder row", () -> rows(save, R.id.recyclerView).contains("聊天文件"));
            tapRow(save, R.id.recyclerView, "聊天文件");
            Waits.until("in the folder", () -> "聊天文件".contentEquals(((TextView) save.findViewById(R.id.top_bar_title)).getText()));
            Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(Screens.layout(save), "保存到云盘"))));
            Waits.until("saved", save::isFinishing);
        }
        String saved = DiskHandlers.find(server.store(), userId, folder, "合同.pdf");
        assertNotNull(saved);
        assertArrayEquals(bytes, DiskHandlers.bytes(saved));
    }

    @Test
    public void anUploadBeyondTheUsersSpaceIsRefusedBeforeItStarts() throws IOException {
        File phoneFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "大文件.zip");
        try (FileOutputStream out = new FileOutputStream(phoneFile)) {
            out.write(new byte[2048]);
        }
        DiskHandlers.setSpace(userId, 1024);
        try {
            Intent picked = new Intent().putStringArrayListExtra("path", new ArrayList<>(List.of(phoneFile.getAbsolutePath())));
            Screens.onMainDo(() -> disk().onActivityResult(176, Activity.RESULT_OK, picked));
            Waits.until("the refusal", () -> "云盘空间不足，无法上传，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            DiskHandlers.setSpace(userId, DiskHandlers.SPACE_BYTES);
        }
        assertNull(DiskHandlers.find(server.store(), userId, "0", "大文件.zip"));
        for (int status = 0; status <= 2; status++) {
            assertNull(uploadRecord(phoneFile, status));
        }
    }

    @Test
    public void aFileIsMovedIntoAFolderAndCopiedThereUnderAFreeName() {
        String archive = DiskHandlers.put(server.store(), userId, "0", "归档", null);
        String invoice = DiskHandlers.put(server.store(), userId, "0", "发票.pdf", utf8("金额100"));

        NetPreviewActivity preview = previewInMySpace("发票.pdf");

        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("移动到");
        pickFolder(preview, "归档", 666);
        Waits.untilHere("the file in the folder", () -> invoice.equals(DiskHandlers.find(server.store(), userId, archive, "发票.pdf")));
        assertNull(DiskHandlers.find(server.store(), userId, "0", "发票.pdf"));

        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("创建副本");
        pickFolder(preview, "归档", 777);
        Waits.untilHere("the copy beside it", () -> DiskHandlers.find(server.store(), userId, archive, "发票(1).pdf") != null);
        assertArrayEquals(utf8("金额100"), DiskHandlers.bytes(DiskHandlers.find(server.store(), userId, archive, "发票(1).pdf")));
    }

    /** In the folder picker a move opened, 新建文件夹 makes the folder in the folder the picker stands in, and lists it there. */
    @Test
    public void aFolderMadeInTheFolderPickerIsMadeInTheFolderItStandsIn() {
        String archive = DiskHandlers.put(server.store(), userId, "0", "往来", null);
        String quote = DiskHandlers.put(server.store(), userId, "0", "报价.pdf", utf8("单价"));
        NetPreviewActivity preview = previewInMySpace("报价.pdf");
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("移动到");
        Activity picker = pickerIn(Screens.onMain(() -> shadowOf(preview).getNextStartedActivityForResult()), "往来");

        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(Screens.layout(picker), "新建文件夹"))));
        typeName("报价单");
        Waits.untilHere("the folder at the drive", () -> DiskHandlers.find(server.store(), userId, archive, "报价单") != null);
        Waits.until("the folder listed in the picker", () -> rows(picker, R.id.recyclerView).contains("报价单"));
        DiskHandlers.trash(quote);
        DiskHandlers.trash(archive);
    }

    /** In the folder picker the screen (a preview, my space) opened for a result, goes into the folder and confirms it; the result goes back. */
    /** The preview of a file in my space's top folder, opened from its row. */
    private NetPreviewActivity previewInMySpace(String file) {
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ll_my_spcae)));
        NetSpaceActivity space = opened(main, NetSpaceActivity.class);
        Waits.until("the file row", () -> rows(space, R.id.recyclerView).contains(file));
        tapRow(space, R.id.recyclerView, file);
        return opened(space, NetPreviewActivity.class);
    }

    /** The folder picker that was started, gone into the folder from its row. */
    private static Activity pickerIn(ShadowActivity.IntentForResult started, String folder) {
        com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity picker =
                Screens.launch(com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity.class, started.intent);
        Waits.until("the folder row", () -> rows(picker, R.id.recyclerView).contains(folder));
        tapRow(picker, R.id.recyclerView, folder);
        Waits.until("in the folder", () -> folder.contentEquals(((TextView) picker.findViewById(R.id.top_bar_title)).getText()));
        return picker;
    }

    private void pickFolder(Activity preview, String folder, int requestCode) {
        ShadowActivity.IntentForResult started = Screens.onMain(() -> shadowOf(preview).getNextStartedActivityForResult());
        assertEquals(requestCode, started.requestCode);
        Activity picker = pickerIn(started, folder);
        Screens.onMainDo(() -> {
            Screens.tap(Screens.tapTarget(Screens.shownText(Screens.layout(picker), requestCode == 666 ? "移动到" : "创建副本")));
            shadowOf(preview).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        });
    }

    /** In my space a folder's row menu (its more button) renames it and moves it into another folder, which it then deletes. */
    @Test
    public void aFolderInMySpaceIsRenamedMovedAndDeletedFromItsRowsMoreButton() {
        String drafts = DiskHandlers.put(server.store(), userId, "0", "草稿", null);
        String store = DiskHandlers.put(server.store(), userId, "0", "存档", null);
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ll_my_spcae)));
        NetSpaceActivity space = opened(main, NetSpaceActivity.class);
        Waits.until("the folder row", () -> rows(space, R.id.recyclerView).contains("草稿"));

        Screens.onMainDo(() -> Screens.tap(inRow(space, R.id.recyclerView, "草稿", R.id.fl_more)));
        tapInDialog("重命名");
        typeName("定稿");
        Waits.until("the renamed row", () -> rows(space, R.id.recyclerView).contains("定稿"));
        assertEquals("定稿", DiskHandlers.name(drafts));

        Screens.onMainDo(() -> Screens.tap(inRow(space, R.id.recyclerView, "定稿", R.id.fl_more)));
        tapInDialog("移动到");
        pickFolder(space, "存档", 666);
        Waits.until("the moved row gone", () -> !rows(space, R.id.recyclerView).contains("定稿"));
        assertEquals(drafts, DiskHandlers.find(server.store(), userId, store, "定稿"));

        Screens.onMainDo(() -> Screens.tap(inRow(space, R.id.recyclerView, "存档", R.id.fl_more)));
        tapInDialog("删除");
        Screens.confirmDialog("the confirm dialog");
        Waits.until("the deleted row gone", () -> !rows(space, R.id.recyclerView).contains("存档"));
        assertTrue(DiskHandlers.inTrash(store));
    }

    /** A folder whose name holds a dot is renamed by adding to the whole name its rename field shows. */
    @Test
    public void aFolderWithADotInItsNameIsRenamedFromItsWholeName() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "2024.06 周报", null);
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ll_my_spcae)));
        NetSpaceActivity space = opened(main, NetSpaceActivity.class);
        Waits.until("the folder row", () -> rows(space, R.id.recyclerView).contains("2024.06 周报"));

        Screens.onMainDo(() -> Screens.tap(inRow(space, R.id.recyclerView, "2024.06 周报", R.id.fl_more)));
        tapInDialog("重命名");
        Waits.until("the name dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.et_content) != null);
        Screens.onMainDo(() -> {
            ((EditText) Screens.shownDialog().findViewById(R.id.et_content)).append(" 终");
            Screens.tap(Screens.shownDialog().findViewById(R.id.tv_sure));
        });
        Waits.untilHere("the rename at the drive", () -> !"2024.06 周报".equals(DiskHandlers.name(folder)));
        assertEquals("2024.06 周报 终", DiskHandlers.name(folder));
        // out of my space's first page, which the methods after this one expect as it was
        DiskHandlers.trash(folder);
    }

    @Test
    public void aFileWhoseFolderIsGoneIsRestoredToMySpaceUnderAFreeNameAndTheBinIsEmptied() {
        String folder = DiskHandlers.put(server.store(), userId, "0", "临时", null);
        String list = DiskHandlers.put(server.store(), userId, folder, "名单.txt", utf8("十人"));
        DiskHandlers.put(server.store(), userId, "0", "名单.txt", utf8("二十人"));
        DiskHandlers.trash(list);
        DiskHandlers.trash(folder);

        NetRecycleActivity bin = fromTheBin("名单.txt", "还原");
        Waits.untilHere("the file in my space", () -> list.equals(DiskHandlers.find(server.store(), userId, "0", "名单(1).txt")));
        assertArrayEquals(utf8("十人"), DiskHandlers.bytes(list));

        Waits.until("the restored file gone from the bin", () -> !rows(bin, R.id.recyclerView).contains("名单.txt"));
        assertTrue(Screens.onMain(() -> rows(bin, R.id.recyclerView)).contains("临时"));
        Screens.onMainDo(() -> Screens.tap(bin.findViewById(R.id.right_text)));
        Screens.confirmDialog("the confirm dialog");
        Waits.untilHere("the bin emptied", () -> !DiskHandlers.kept(folder));
        Waits.until("the empty bin", () -> !rows(bin, R.id.recyclerView).contains("临时"));
    }

    /** The IM file preview's "convert to online document": the chat file is saved into my space, converted, and opened. */
    @Test
    public void aChatFileIsSavedToMySpaceConvertedAndOpened() throws IOException {
        byte[] bytes = utf8("会议议程");
        try (okhttp3.mockwebserver.MockWebServer im = new okhttp3.mockwebserver.MockWebServer()) {
            im.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(bytes)));
            im.start();
            String url = im.url("/im/file/agenda.docx").toString();
            Screens.onMainDo(() -> ((com.peldetor.provide.ICloudProvider) com.peldetor.path.LibCloudDisk.INSTANCE
                    .obtainCloudDiskProvider().navigation()).convertIMFileToCloudFile(url, "议程.docx"));
            NetPreviewActivity preview = opened(main, NetPreviewActivity.class);
            String saved = DiskHandlers.find(server.store(), userId, "0", "议程.docx");
            assertNotNull(saved);
            assertArrayEquals(bytes, DiskHandlers.bytes(saved));
            assertEquals(2, DiskHandlers.documentType(saved));
            Waits.until("the document's page", () -> {
                String loaded = shadowOf((android.webkit.WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
                return loaded != null && loaded.contains("/epdrive/view?key=");
            });
        }
    }

    @Test
    public void aRecentFileDownloadedFromTheHomeLandsInTheCloudFolderAndTheTransferListShowsItDone() throws IOException {
        byte[] bytes = utf8("一月,二月,三月\n".repeat(4000));
        DiskHandlers.put(server.store(), userId, "0", "预算表.xlsx", bytes);
        transferServiceRunning();
        // The transfer records are open (the app writes the download's record while Aria starts it).
        NetManager.getInstance().getDownloadRecord(2, 0);
        // The phone's storage has room for it (Aria checks before it downloads).
        org.robolectric.shadows.ShadowStatFs.registerStats(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, 100_000, 50_000, 50_000);
        awaitRecentFile("预算表.xlsx");
        fromTheRecentFilesMenu("预算表.xlsx", "下载");

        File saved = new File(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, "预算表.xlsx");
        Waits.untilHere("the download's record done", () -> NetManager.getInstance().querySingleDownloadRecord(saved.getAbsolutePath(), 2, 0) != null);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivTransfer)));
        com.jallaza.cloud_disk.ui.activity.TransferListActivity transfer = opened(main, com.jallaza.cloud_disk.ui.activity.TransferListActivity.class);
        com.briroza.platform.framework.widget.LablePage pages = transfer.findViewById(R.id.lp_recent_use_type);
        Waits.until("the downloads page", () -> {
            Screens.layout(transfer);
            return pages.getCurrentFragment().getView() != null;
        });
        RecyclerView downloads = Screens.onMain(() -> pages.getCurrentFragment().getView().findViewById(R.id.recyclerView));
        Screens.awaitRow(transfer, downloads, "预算表.xlsx");
        assertTrue(Screens.onMain(() -> Screens.texts(downloads)).contains("下载完成"));
    }

    /** Taps the more button of the home's recent file, then the entry of its sheet. */
    private void fromTheRecentFilesMenu(String name, String entry) {
        // scrolled to and tapped in one turn: a refresh closing on the clock may put the list back at its top
        Waits.until("the recent file's row " + name, () -> {
            RecyclerView list = recentFiles();
            int at = names(list).indexOf(name);
            list.scrollToPosition(Math.max(at, 0));
            Screens.layout(main);
            if (at < 0 || !Screens.texts(list).contains(name)) {
                return false;
            }
            Screens.tap(Screens.row(list, name).findViewById(R.id.fl_more));
            return true;
        });
        tapInDialog(entry);
    }

    /** A recent file's record deleted from the home (删除记录) leaves the list; the file stays in the drive. */
    @Test
    public void aRecentFilesRecordIsDeletedFromTheHome() {
        DiskHandlers.put(server.store(), userId, "0", "例会议程.docx", utf8("周一议程"));
        String minutes = DiskHandlers.put(server.store(), userId, "0", "例会纪要.docx", utf8("周一例会"));
        awaitRecentFile("例会纪要.docx");
        fromTheRecentFilesMenu("例会纪要.docx", "删除记录");
        Screens.confirmDialog("the confirm dialog");
        Waits.until("the record gone", () -> !names(recentFiles()).contains("例会纪要.docx"));
        assertTrue(Screens.onMain(() -> names(recentFiles())).contains("例会议程.docx"));
        assertTrue(DiskHandlers.kept(minutes));
    }

    /**
     * A folder of the corp's share space, sent into a chat by a colleague, opens from its card; a file in it offers
     * saving to the cloud (not the owner's rename or delete) and is saved into a folder of my space.
     */
    @Test
    public void aShareSpaceFolderFromAChatOpensAndItsFileIsSavedIntoMySpace() {
        String mine = DiskHandlers.put(server.store(), userId, "0", "参考资料", null);
        String shared = DiskHandlers.put(server.store(), "1000002", "S", "项目共享", null);
        byte[] bytes = utf8("需求第二版");
        String needs = DiskHandlers.put(server.store(), "1000002", shared, "需求.docx", bytes);

        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> CloudRouter.goToCloudDiskFolder(shared, "项目共享"));
        NetSpaceActivity folder = opened(app, NetSpaceActivity.class);
        Waits.until("the shared file", () -> rows(folder, R.id.recyclerView).contains("需求.docx"));
        tapRow(folder, R.id.recyclerView, "需求.docx");
        NetPreviewActivity preview = opened(folder, NetPreviewActivity.class);

        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        Waits.until("the menu", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains("保存到云盘"));
        assertTrue(!Screens.onMain(() -> Screens.texts(Screens.shownDialog())).contains("删除"));
        tapInDialog("保存到云盘");
        com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity save = opened(app, com.jallaza.cloud_disk.ui.activity.NetMoveSaveActivity.class);
        Waits.until("the folder row", () -> rows(save, R.id.recyclerView).contains("参考资料"));
        tapRow(save, R.id.recyclerView, "参考资料");
        Waits.until("in the folder", () -> "参考资料".contentEquals(((TextView) save.findViewById(R.id.top_bar_title)).getText()));
        Screens.onMainDo(() -> Screens.tap(save.findViewById(R.id.tvMoveOrSave)));
        Waits.untilHere("the copy in my folder", () -> DiskHandlers.find(server.store(), userId, mine, "需求.docx") != null);
        String copy = DiskHandlers.find(server.store(), userId, mine, "需求.docx");
        assertTrue(!needs.equals(copy));
        assertArrayEquals(bytes, DiskHandlers.bytes(copy));
    }

    /** A cloud-disk folder's card (10024, file type 0) from a colleague, tapped in the chat, opens the folder's files. */
    @Test
    public void aCloudFolderCardFromAColleagueTappedInTheChatOpensItsFiles() {
        ImPeer lina = ImPeer.logIn("13800000002");
        Waits.untilHere("the app's link at the server", () -> ImServer.online("A_1000001"));
        String shared = DiskHandlers.put(server.store(), "1000002", "S", "方案评审", null);
        DiskHandlers.put(server.store(), "1000002", shared, "评审意见.docx", utf8("第三版"));
        JsonObject folder = new JsonObject();
        folder.addProperty("fileId", shared);
        folder.addProperty("fileName", "方案评审");
        folder.addProperty("fileType", 0);
        JsonObject card = new JsonObject();
        card.addProperty("type", "10024");
        card.add("data", folder);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", card.toString());
        String cardId = lina.sendElem("A_1000001", SIMMsgType.CUSTOM.value(), elem);

        ChattingActivity chat = Chats.open(lina.imNo, "李娜").get();
        Waits.until("the card tapped", () -> {
            View row = Chats.messageRow(chat, cardId);
            return row != null && Screens.drawn(row.findViewById(com.jallaza.im.R.id.chatting_content)).performClick();
        });
        NetSpaceActivity opened = opened(RuntimeEnvironment.getApplication(), NetSpaceActivity.class);
        Waits.until("the folder's file", () -> rows(opened, R.id.recyclerView).contains("评审意见.docx"));
        assertEquals("方案评审", Screens.onMain(() -> ((TextView) opened.findViewById(R.id.top_bar_title)).getText().toString()));
        lina.close();
    }

    /**
     * A new Word document made from the home's add dialog opens in its preview; shared by a link, made editable, and
     * given a password; the link copied with its password.
     */
    @Test
    public void aNewDocumentIsSharedByAnEditableLinkWithAPassword() {
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivNew)));
        Waits.until("the add dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.ll_newWord) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(Screens.shownDialog(), main.getString(R.string.document)))));
        Waits.untilHere("the document at the drive", () -> DiskHandlers.find(server.store(), userId, "0", "新建文档.docx") != null);
        // My space opens, and the new document's preview over it.
        Waits.until("the preview started", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            while (next != null && !NetPreviewActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(main).getNextStartedActivity();
                next = shadowOf(main).peekNextStartedActivity();
            }
            return next != null;
        });
        NetPreviewActivity preview = opened(main, NetPreviewActivity.class);
        String doc = DiskHandlers.find(server.store(), userId, "0", "新建文档.docx");
        assertEquals(2, DiskHandlers.documentType(doc));

        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("分享");
        com.jallaza.cloud_disk.ui.activity.NetOnlineFileShareActivity share =
                opened(preview, com.jallaza.cloud_disk.ui.activity.NetOnlineFileShareActivity.class);
        Waits.until("the link", () -> {
            Screens.layout(share);
            TextView shown = share.findViewById(R.id.tv_share_link);
            return shown != null && shown.getText().toString().contains("/epdrive/view?key=");
        });
        TextView link = share.findViewById(R.id.tv_share_link);
        com.peldetor.common.widget.ios_switch.IosSwitch edit = share.findViewById(R.id.sw_auth);
        assertTrue(!Screens.onMain(edit::getSwitchState));

        // Editable: the link is opened again for editing and read back as editable.
        String viewLink = Screens.onMain(() -> link.getText().toString());
        Screens.onMainDo(() -> Screens.tap(edit));
        Waits.until("the editable link", () -> edit.getSwitchState() && !viewLink.contentEquals(link.getText()));

        Screens.onMainDo(() -> Screens.tap(share.findViewById(R.id.sw_pwd)));
        TextView password = share.findViewById(R.id.txt_pwd);
        Waits.until("the password", () -> password.getVisibility() == View.VISIBLE && password.getText().length() == 4);
        String pwd = Screens.onMain(() -> password.getText().toString());
        Waits.untilHere("the password at the drive", () -> pwd.equals(DiskHandlers.sharePassword(doc)));

        Screens.onMainDo(() -> Screens.tap(share.findViewById(R.id.tv_copy)));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(Screens.onMain(() -> link.getText().toString()) + " 访问密码：" + pwd,
                Screens.onMain(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
    }

    /**
     * A cloud file sent to a colleague from its preview (发送给同事): its copy in the share space opens the forward
     * screen, and the colleague picked there gets it as a cloud-disk card with the copy's id and name.
     */
    @Test
    public void aCloudFileSentToAColleagueFromItsPreviewReachesThem() {
        ImPeer lina = ImPeer.logIn("13800000002");
        Waits.until("the app's IM login", () -> Logins.loggedInToIm("A_1000001"));
        byte[] bytes = utf8("本周完成三项");
        String weekly = DiskHandlers.put(server.store(), userId, "0", "周报.docx", bytes);
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> CloudRouter.goToCloudDiskFilePreview("周报.docx", weekly, bytes.length, 0));
        NetPreviewActivity preview = opened(app, NetPreviewActivity.class);
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("发送给同事");
        Waits.until("the forward screen", () -> shadowOf(preview).peekNextStartedActivity() != null);
        ForwardRouterTest.toANewChatWithLiNa(Screens.onMain(() -> shadowOf(preview).getNextStartedActivity()));
        String copy = DiskHandlers.find(server.store(), userId, "S", "周报.docx");
        JsonObject card = lina.await("the cloud file", p -> ImPeer.command(p) == 20
                && ImPeer.elem(p).toString().contains(copy));
        assertEquals("A_1000001", card.get("sender").getAsString());
        assertTrue(card.toString(), ImPeer.elem(card).toString().contains("周报.docx"));
        lina.close();
    }

    @Test
    public void aFileDeletedForGoodFromTheRecycleBinLeavesTheDriveAndTheOthersStay() {
        String memo = DiskHandlers.put(server.store(), userId, "0", "备忘录.txt", utf8("周五交付"));
        String notes = DiskHandlers.put(server.store(), userId, "0", "笔记.txt", utf8("第二页"));
        DiskHandlers.trash(memo);
        DiskHandlers.trash(notes);

        NetRecycleActivity bin = fromTheBin("备忘录.txt", "彻底删除");
        Screens.confirmDialog("the confirm dialog");
        Waits.untilHere("the file gone from the drive", () -> !DiskHandlers.kept(memo));
        Waits.until("the file gone from the bin", () -> !rows(bin, R.id.recyclerView).contains("备忘录.txt"));
        assertTrue(DiskHandlers.inTrash(notes));
        assertTrue(Screens.onMain(() -> rows(bin, R.id.recyclerView)).contains("笔记.txt"));
    }

    /**
     * A cloud file's card in a chat opens its preview (the route the chat uses); its menu's entry
     * (保存到手机, 用其他应用打开) downloads the file into the cloud folder, with the transfer service
     * running and the phone's free blocks (50_000 is room).
     */
    private NetPreviewActivity fromAChatCardTap(String fileId, String name, long size, String entry, int freeBlocks) {
        transferServiceRunning();
        NetManager.getInstance().getDownloadRecord(2, 0);
        org.robolectric.shadows.ShadowStatFs.registerStats(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, 100_000, freeBlocks, freeBlocks);
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // started before
            }
            CloudRouter.goToCloudDiskFilePreview(name, fileId, size, 0);
        });
        NetPreviewActivity preview = opened(app, NetPreviewActivity.class);
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog(entry);
        return preview;
    }

    @Test
    public void aCloudFileFromAChatIsSavedToThePhone() throws IOException {
        byte[] bytes = utf8("年度目标,季度拆分\n".repeat(500));
        String plan = DiskHandlers.put(server.store(), userId, "0", "年度计划.docx", bytes);
        fromAChatCardTap(plan, "年度计划.docx", bytes.length, "保存到手机", 50_000);
        File saved = new File(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, "年度计划.docx");
        Waits.until("the saved toast", () -> ("文件已保存至" + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        Waits.untilHere("the download's record done", () -> NetManager.getInstance().querySingleDownloadRecord(saved.getAbsolutePath(), 2, 0) != null);
    }

    @Test
    public void aCloudFileFromAChatIsOpenedInAnotherApp() throws IOException {
        byte[] bytes = utf8("%PDF-1.4 报价单");
        String quote = DiskHandlers.put(server.store(), userId, "0", "报价单.pdf", bytes);
        NetPreviewActivity preview = fromAChatCardTap(quote, "报价单.pdf", bytes.length, "用其他应用打开", 50_000);
        Waits.until("the viewer asked for", () -> {
            Intent next = shadowOf(preview).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent view = Screens.onMain(() -> shadowOf(preview).getNextStartedActivity());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** A cloud file from a chat's card sent to WeChat: it is downloaded, and with no WeChat on the phone the app says so. */
    @Test
    public void aCloudFileFromAChatSentToWeChatWithNoWeChatOnThePhoneSaysSo() {
        byte[] bytes = utf8("出差行程单：杭州-北京");
        String trip = DiskHandlers.put(server.store(), userId, "0", "行程单.txt", bytes);
        fromAChatCardTap(trip, "行程单.txt", bytes.length, "发送到微信", 50_000);
        Waits.until("the no-WeChat toast", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The transfer list opened from the disk home, on its page (下载 or 上传); that page's list. */
    private RecyclerView transferList(String page) {
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.ivTransfer)));
        com.jallaza.cloud_disk.ui.activity.TransferListActivity transfer = opened(main, com.jallaza.cloud_disk.ui.activity.TransferListActivity.class);
        com.briroza.platform.framework.widget.LablePage pages = transfer.findViewById(R.id.lp_recent_use_type);
        Screens.onMainDo(() -> Screens.tap(Screens.shownText(Screens.layout(transfer), page)));
        Waits.until("the page " + page, () -> {
            Screens.layout(transfer);
            View shown = pages.getCurrentFragment().getView();
            return shown != null && Screens.slidIn(shown);
        });
        return Screens.onMain(() -> pages.getCurrentFragment().getView().findViewById(R.id.recyclerView));
    }

    /** The screen a view's context belongs to. */
    private static Activity activity(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Test
    public void aDownloadRecordIsDeletedFromTheTransferList() throws IOException {
        byte[] bytes = utf8("出差路线");
        String route = DiskHandlers.put(server.store(), userId, "0", "路线.txt", bytes);
        fromAChatCardTap(route, "路线.txt", bytes.length, "保存到手机", 50_000);
        File saved = new File(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, "路线.txt");
        Waits.untilHere("the download's record done", () -> NetManager.getInstance().querySingleDownloadRecord(saved.getAbsolutePath(), 2, 0) != null);

        RecyclerView downloads = transferList("下载");
        Activity transfer = activity(downloads.getContext());
        Screens.awaitRow(transfer, downloads, "路线.txt");
        Screens.onMainDo(() -> Screens.tap(transfer.findViewById(R.id.right_text)));
        Screens.onMainDo(() -> {
            Screens.layout(transfer);
            View row = Screens.row(downloads, "路线.txt");
            while (row.getParent() != downloads) {
                row = (View) row.getParent();
            }
            Screens.tap(row.findViewById(R.id.cb_file_select));
            Screens.tap(((View) downloads.getParent().getParent()).findViewById(R.id.tv_delete_record));
        });
        Screens.confirmDialog("the confirm dialog");
        Waits.untilHere("the record gone", () -> NetManager.getInstance().querySingleDownloadRecord(saved.getAbsolutePath(), 2, 0) == null);
        Waits.until("the row gone", () -> {
            Screens.layout(transfer);
            return Screens.shownText(downloads, "路线.txt") == null;
        });
        assertTrue(saved.exists());
    }

    /** A finished download tapped in the transfer list opens its preview, whose 删除 drops the record and keeps the file. */
    @Test
    public void aFinishedDownloadOpensFromTheTransferListWhereItsRecordIsDeleted() {
        byte[] bytes = utf8("车辆登记表");
        String cars = DiskHandlers.put(server.store(), userId, "0", "车辆.txt", bytes);
        fromAChatCardTap(cars, "车辆.txt", bytes.length, "保存到手机", 50_000);
        awaitDownloadDone("车辆.txt");

        RecyclerView downloads = transferList("下载");
        Activity transfer = activity(downloads.getContext());
        Screens.awaitRow(transfer, downloads, "车辆.txt");
        Screens.onMainDo(() -> Screens.tap(wholeRow(transfer, downloads, "车辆.txt")));
        NetPreviewActivity preview = opened(transfer, NetPreviewActivity.class);
        Waits.until("the preview page", () -> {
            String url = shadowOf((android.webkit.WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
            return url != null && url.contains("/epdrive/view?key=");
        });
        Screens.onMainDo(() -> Screens.tap(preview.findViewById(R.id.right_img)));
        tapInDialog("删除");
        Screens.confirmDialog("the confirm dialog");
        Waits.untilHere("the record gone", () -> downloadRecord("车辆.txt", 2) == null);
        Waits.until("the row gone", () -> {
            Screens.layout(transfer);
            return Screens.shownText(downloads, "车辆.txt") == null;
        });
        assertTrue(DiskHandlers.kept(cars) && !DiskHandlers.inTrash(cars));
    }

    /**
     * Waits for the download record of the file in the cloud folder to be done. A time-out says what the records and
     * Aria hold for the file (no record: none was written; running with no task or a waiting one: Aria never ran it
     * to its end; failed: the task failed or was removed), which a run without the app's log does not show.
     */
    private static void awaitDownloadDone(String name) {
        try {
            Waits.untilHere("the download's record done", () -> downloadRecord(name, 2) != null);
        } catch (AssertionError timedOut) {
            StringBuilder held = new StringBuilder(timedOut.getMessage())
                    .append(" (running record: ").append(downloadRecord(name, 0) != null)
                    .append(", failed record: ").append(downloadRecord(name, 1) != null)
                    .append(", Aria's tasks of the file:");
            String path = new File(FileAccessor.CLOUD_FILE, name).getAbsolutePath();
            List<DownloadEntity> tasks = Aria.download(RuntimeEnvironment.getApplication()).getTaskList();
            for (DownloadEntity task : tasks == null ? List.<DownloadEntity>of() : tasks) {
                if (path.equals(task.getFilePath())) {
                    held.append(" state ").append(task.getState()).append(" at ").append(task.getCurrentProgress());
                }
            }
            throw new AssertionError(held.append(')').toString(), timedOut);
        }
    }

    /** The download record of the file in the cloud folder with the status (0 running, 1 failed, 2 done). */
    private static NetDownload downloadRecord(String name, int status) {
        File file = new File(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, name);
        return NetManager.getInstance().querySingleDownloadRecord(file.getAbsolutePath(), status, 0);
    }

    /** The whole row of the list (its child) that shows the text, laid out with its screen. */
    private static View wholeRow(Activity screen, RecyclerView list, String text) {
        Screens.layout(screen);
        View row = Screens.row(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aDownloadThatFoundNoRoomIsRetriedFromTheTransferList() throws IOException {
        byte[] bytes = utf8("样品清单,三十项\n".repeat(300));
        String samples = DiskHandlers.put(server.store(), userId, "0", "样品清单.csv", bytes);
        // The phone's storage is full: Aria fails the download and the transfer service records it failed.
        fromAChatCardTap(samples, "样品清单.csv", bytes.length, "保存到手机", 0);
        Waits.untilHere("the download's record failed", () -> downloadRecord("样品清单.csv", 1) != null);

        org.robolectric.shadows.ShadowStatFs.registerStats(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE, 100_000, 50_000, 50_000);
        RecyclerView downloads = transferList("下载");
        Activity transfer = activity(downloads.getContext());
        Screens.awaitRow(transfer, downloads, "样品清单.csv");
        Screens.onMainDo(() -> {
            View row = wholeRow(transfer, downloads, "样品清单.csv");
            assertTrue(Screens.texts(row).contains("下载失败"));
            Screens.tap(row.findViewById(R.id.iv_right_img));
        });
        Waits.untilHere("the download's record done", () -> downloadRecord("样品清单.csv", 2) != null);
        assertArrayEquals(bytes, Files.readAllBytes(new File(downloadRecord("样品清单.csv", 2).filePath).toPath()));
    }

    /**
     * A running download shows in the transfer list with its progress growing; cancelled from its 取消, Aria drops it
     * with its unfinished file and its record shows failed.
     */
    @Test
    public void aRunningDownloadIsCancelledFromTheTransferList() {
        // 24 MB, which the file server sends for about 25 seconds
        byte[] bytes = new byte[24 << 20];
        new java.util.Random(7).nextBytes(bytes);
        String video = DiskHandlers.put(server.store(), userId, "0", "培训视频.mp4", bytes);
        fromAChatCardTap(video, "培训视频.mp4", bytes.length, "保存到手机", 50_000);
        Waits.untilHere("the download's record", () -> downloadRecord("培训视频.mp4", 0) != null);
        String url = downloadRecord("培训视频.mp4", 0).downloadUrl;
        Application app = RuntimeEnvironment.getApplication();
        Waits.untilHere("the download running", () -> {
            List<com.arialyy.aria.core.download.DownloadEntity> running = com.arialyy.aria.core.Aria.download(app).getDRunningTask();
            return running != null && running.stream().anyMatch(task -> url.equals(task.getUrl()) && task.getCurrentProgress() > 0);
        });

        RecyclerView downloads = transferList("下载");
        Activity transfer = activity(downloads.getContext());
        Screens.awaitRow(transfer, downloads, "正在下载");
        // The running row follows the download: what has come of the whole (24MB) grows while the list shows.
        String first = Screens.onMain(() -> sizeText(transfer, downloads, "培训视频.mp4"));
        assertTrue(first, first.endsWith("/24MB"));
        Waits.until("the row's progress moving on", () -> {
            String now = sizeText(transfer, downloads, "培训视频.mp4");
            return now.endsWith("/24MB") && !now.equals(first);
        });
        Screens.onMainDo(() -> Screens.tap(wholeRow(transfer, downloads, "正在下载").findViewById(R.id.tv_cancel)));
        Screens.confirmDialog("the cancel dialog");
        Waits.untilHere("the download dropped", () -> !com.arialyy.aria.core.Aria.download(app).taskExists(url));
        Waits.untilHere("the download's record failed", () -> downloadRecord("培训视频.mp4", 1) != null);
        // Aria deletes an unfinished download's file with its task.
        String[] left = new File(com.briroza.platform.common.utils.media.FileAccessor.CLOUD_FILE).list((dir, name) -> name.startsWith("培训视频.mp4"));
        assertEquals(0, left.length);
        Waits.until("the failed row", () -> {
            Screens.layout(transfer);
            return Screens.shownText(downloads, "正在下载") == null && Screens.texts(downloads).contains("培训视频.mp4");
        });
    }

    /** The size text of the file's running row in the transfer list (what has come / the whole). */
    private static String sizeText(Activity screen, RecyclerView list, String name) {
        return ((TextView) wholeRow(screen, list, name).findViewById(R.id.tv_size)).getText().toString();
    }

    /**
     * An upload under way cancelled from the transfer list's 取消 stops with its phone file kept and shows failed;
     * its retry there uploads the file again, and the drive gets its bytes.
     */
    @Test
    public void aRunningUploadIsCancelledFromTheTransferListAndRetried() throws IOException {
        transferServiceRunning();
        // 6 MB, which the file server takes in for up to 20 seconds
        byte[] bytes = new byte[6 << 20];
        new java.util.Random(9).nextBytes(bytes);
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "巡检录像.mp4");
        Files.write(video.toPath(), bytes);
        Intent picked = new Intent().putStringArrayListExtra("path", new ArrayList<>(List.of(video.getAbsolutePath())));
        Screens.onMainDo(() -> disk().onActivityResult(176, Activity.RESULT_OK, picked));
        Application app = RuntimeEnvironment.getApplication();
        Waits.untilHere("the upload running", () -> {
            List<com.arialyy.aria.core.upload.UploadEntity> running = com.arialyy.aria.core.Aria.upload(app).getTaskList();
            return running != null && running.stream().anyMatch(task -> video.getPath().equals(task.getFilePath()) && task.getCurrentProgress() > 0);
        });

        RecyclerView uploads = transferList("上传");
        Activity transfer = activity(uploads.getContext());
        Screens.awaitRow(transfer, uploads, "正在上传");
        Screens.onMainDo(() -> Screens.tap(wholeRow(transfer, uploads, "正在上传").findViewById(R.id.tv_cancel)));
        Screens.confirmDialog("the cancel dialog");
        Waits.untilHere("the upload's record failed", () -> uploadRecord(video, 1) != null);
        assertTrue(video.exists());
        Waits.until("the failed row's retry tapped", () -> {
            Screens.layout(transfer);
            if (Screens.shownText(uploads, "正在上传") != null || !Screens.texts(uploads).contains("巡检录像.mp4")) {
                return false;
            }
            Screens.tap(wholeRow(transfer, uploads, "巡检录像.mp4").findViewById(R.id.iv_right_img));
            return true;
        });
        Waits.untilHere("the uploaded file at the drive", () -> DiskHandlers.find(server.store(), userId, "0", "巡检录像.mp4") != null);
        assertArrayEquals(bytes, DiskHandlers.bytes(DiskHandlers.find(server.store(), userId, "0", "巡检录像.mp4")));
    }

    /** The names of the files a list's adapter holds. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((com.jallaza.cloud_disk.bean.CloudFileListBean) item).fileName);
        }
        return names;
    }
}
