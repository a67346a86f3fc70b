package com.jallaza.email.ui.manager;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.filepreview.FileInfo;
import com.jallaza.email.R;
import com.jallaza.email.data.EmailDataSource;
import com.jallaza.email.data.EmailDatabase;
import com.jallaza.email.data.bean.JavaScriptLocalBean;
import com.jallaza.email.data.bean.Recipient;
import com.jallaza.email.http.userCase.MailUserCase;
import com.jallaza.email.ui.content.ContentEmailActivity;
import com.jallaza.email.ui.maillist.MailListActivity;
import com.jallaza.email.ui.maillist.presenter.MailListPresenterImpl;
import com.jallaza.email.ui.searchEmail.SearchEmailActivity;
import com.jallaza.email.ui.sendmail.SendEmailActivity;
import com.jallaza.email.ui.sendmail.SendEmailPresenterImpl;
import com.jallaza.email.view.webview.MessageWebView;
import com.peldetor.preview.file.FilePreViewActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import testing.RouteStarts;
import testing.Screens;
import testing.ViewOfType;
import testing.Waits;

/**
 * The mail list screen as the mail tests open it once a mailbox is there, its rows, and closing it after a test: a
 * list left open outlives its test and, still registered on the event bus, would refresh along with the next test's
 * list when a mailbox is bound.
 */
final class MailListScreens {
    private static final List<ActivityController<MailListActivity>> OPEN = new ArrayList<>();
    /** The local stores of every list made in the class's tests (the screen's and its presenter's). */
    private static final List<EmailDataSource> STORES = new CopyOnWriteArrayList<>();

    /** The app's Rx tasks running now: the mail code's syncs, flag changes and sends run as such, and toast their end. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(work -> () -> {
            RUNNING.incrementAndGet();
            try {
                work.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    private MailListScreens() {
    }

    /** Starts the mail list screen, kept to be closed by closeAll. */
    static ActivityController<MailListActivity> open() {
        ActivityController<MailListActivity> screen = Screens.start(MailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class));
        OPEN.add(screen);
        return screen;
    }

    /**
     * Points the mail stores that outlive a screen at this test's application, as a new process opens them.
     * Robolectric keeps the app's objects from one test of a class to the next while each test has an application and
     * a data folder of its own: the mail use case's store was made with the first test's application, and a closed
     * list's late work (its store released after it is gone) uses its own, so the local store could be opened in
     * another test's folder while this test's sync writes to it, and the synced mail never showed in the list.
     */
    static void storesOfThisApplication() {
        // every list this test's application makes, however it is started
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof MailListActivity) {
                    STORES.add((EmailDataSource) field(MailListActivity.class, "emailDataSource", activity));
                    STORES.add(((MailListPresenterImpl) field(MailListActivity.class, "mailListPresenterImpl", activity))
                            .getEmailDataSource());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        List<EmailDataSource> stores = new ArrayList<>(STORES);
        stores.add(MailUserCase.INSTANCE.getEmailDataSource());
        try {
            Field context = EmailDataSource.class.getDeclaredField("context");
            context.setAccessible(true);
            for (EmailDataSource store : stores) {
                context.set(store, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EmailDatabase.release();
    }

    static Object field(Class<?> type, String name, Object of) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The mail list screen, once the row of the mail with the subject shows in it. */
    static MailListActivity showing(String subject) {
        MailListActivity list = open().get();
        showing(list, subject);
        return list;
    }

    /** Waits until the open list also shows the row of the mail with the subject. */
    static void showing(MailListActivity list, String subject) {
        Waits.until("the mail " + subject + " in the list", () -> {
            Screens.layout(list);
            return Screens.texts(list.findViewById(R.id.mail_list)).contains(subject);
        });
    }

    /**
     * The view with the id in the row of the mail with the subject, waited for and taken in the turn the list is laid
     * out: the list rebinds as the folder syncs and may have dropped the row one turn later.
     */
    static View inRow(MailListActivity list, String subject, int id) {
        AtomicReference<View> found = new AtomicReference<>();
        Waits.until("the row " + subject, () -> {
            found.set(rowOf(list, subject, id));
            return found.get() != null;
        });
        return found.get();
    }

    /** Taps the view with the id in the row of the mail with the subject, in the turn the row is seen. */
    static void tapInRow(MailListActivity list, String subject, int id) {
        Waits.until("the row " + subject, () -> {
            View view = rowOf(list, subject, id);
            if (view != null) {
                Screens.tap(view);
            }
            return view != null;
        });
    }

    /** Long-presses the row of the mail with the subject, in the turn the row is seen. */
    static void longPressRow(MailListActivity list, String subject) {
        Waits.until("the row " + subject, () -> {
            View view = rowOf(list, subject, R.id.root);
            if (view != null) {
                Screens.longTap(view);
            }
            return view != null;
        });
    }

    private static View rowOf(MailListActivity list, String subject, int id) {
        Screens.layout(list);
        RecyclerView rows = list.findViewById(R.id.mail_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(subject)) {
                return rows.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    /** Marks the list's folder all read from the list's menu. */
    static void markAllRead(MailListActivity list) {
        Waits.until("the menu button", () -> list.findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(list.findViewById(R.id.right_img)));
        Waits.until("the menu", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.tv1) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.tv1)));
    }

    /** Empties the list's folder (a deleted folder) from the list's menu. */
    static void emptyFolder(MailListActivity list) {
        Waits.until("the menu button", () -> list.findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> Screens.tap(list.findViewById(R.id.right_img)));
        Waits.until("the clear menu", () -> Screens.shownDialog() != null && Screens.shownText(Screens.shownDialog(),
                list.getString(R.string.edit_clear)) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.tv1)));
    }

    /** Taps the list's drawer button and waits, as a user does, until the drawer has slid in. */
    static void openDrawer(MailListActivity list) {
        Screens.onMainDo(() -> Screens.tap(list.findViewById(R.id.nevagation)));
        Waits.until("the drawer slid in", () -> {
            View drawer = Screens.shownDialog();
            View content = drawer == null ? null : drawer.findViewById(R.id.ll_drawer);
            return content != null && Screens.slidIn(content);
        });
    }

    /**
     * Opens the list's drawer and taps the row with the text in its list with the id (accounts or folders), laid out
     * with the drawer's window and tapped in the turn it shows, once the list's refresh has closed (a folder or
     * account opened before refreshes no more).
     */
    static void inDrawer(MailListActivity list, int rows, String text) {
        refreshClosed(list);
        openDrawer(list);
        Waits.until(text + " in the drawer", () -> {
            View drawer = Screens.shownDialog();
            if (drawer == null || drawer.findViewById(rows) == null) {
                return false;
            }
            drawer.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            drawer.layout(0, 0, 720, 1280);
            ViewGroup found = drawer.findViewById(rows);
            if (!Screens.texts(found).contains(text)) {
                return false;
            }
            Screens.tap(Screens.row(found, text));
            return true;
        });
    }

    /** The subjects the list holds, in its order. */
    static List<String> listed(MailListActivity list) {
        RecyclerView rows = list.findViewById(R.id.mail_list);
        return ((com.jallaza.email.ui.maillist.adapter.MailListAdapter) rows.getAdapter()).getData().stream()
                .map(m -> m.getSubject()).toList();
    }

    /** Waits until the list's refresh or load has closed, which it does on the clock. */
    static void refreshClosed(MailListActivity list) {
        Waits.until("the list's refresh closed", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).getState()
                    == com.scwang.smartrefresh.layout.constant.RefreshState.None;
        });
    }

    /** The write screen opened from the list's write button, its draft loaded, with the recipient added to To. */
    static SendEmailActivity writeFromList(MailListActivity list, String to) {
        SendEmailActivity write = Screens.tapOpen(list, list.findViewById(R.id.btn_edit));
        Waits.until("the draft loaded", () -> field(SendEmailPresenterImpl.class, "originEmailContent",
                field(SendEmailActivity.class, "sendEmailPresenterImpl", write)) != null);
        Screens.onMainDo(() -> write.getEtRecipients().addObject(new Recipient(to, to)));
        Waits.until("the recipient taken", () -> !write.getEtRecipients().getObjects().isEmpty());
        return write;
    }

    /** The write screen with the subject and text typed, and send tapped. */
    static SendEmailActivity sent(SendEmailActivity write, String subject, String text) {
        Screens.onMainDo(() -> {
            write.getEtSubject().setText(subject);
            ((android.widget.EditText) write.findViewById(R.id.message_content)).setText(text);
            Screens.tap(write.findViewById(R.id.right_text));
        });
        return write;
    }

    /**
     * The host's WebView runs no script: the page's answer to the script the write screen loads on send
     * (window.java_bean.showSource(innerHTML)) is given as the browser would give it.
     */
    static void pageAnswersItsHtml(SendEmailActivity write) {
        Waits.until("the screen asking the page for its HTML", () -> {
            String url = Shadows.shadowOf(ViewOfType.find(write.getWindow().getDecorView(), MessageWebView.class)).getLastLoadedUrl();
            return url != null && url.contains("java_bean.showSource");
        });
        Screens.onMainDo(() -> {
            WebView page = ViewOfType.find(write.getWindow().getDecorView(), MessageWebView.class);
            ((JavaScriptLocalBean) Shadows.shadowOf(page).getJavascriptInterface("java_bean")).showSource(quoted(write));
        });
    }

    /** The quoted mail the write screen shows in its page, or null before it shows one. */
    static String quoted(SendEmailActivity screen) {
        MessageWebView page = ViewOfType.find(screen.getWindow().getDecorView(), MessageWebView.class);
        return page == null || Shadows.shadowOf(page).getLastLoadDataWithBaseURL() == null ? null
                : Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The search screen opened from the list's search bar with the text typed, once the mail with the subject shows in
     * its first page's results.
     */
    static SearchEmailActivity searched(MailListActivity list, String text, String subject) {
        SearchEmailActivity search = Screens.tapOpen(list, list.findViewById(R.id.search_bar));
        Waits.until("the search box", () -> search.findViewById(R.id.search_content) != null);
        // the result pages are made when the screen is first laid out
        Waits.until("the result pages", () -> {
            Screens.layout(search);
            return resultsOf(search) != null;
        });
        // the screen searches once typing pauses for half a second
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Screens.onMainDo(() -> ((android.widget.EditText) search.findViewById(R.id.search_content)).setText(text));
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Waits.until("the mail in the results", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Screens.layout(search);
            return Screens.texts(resultsOf(search)).contains(subject);
        });
        return search;
    }

    /** The result list of the search screen's first page (all fields), once that page is made. */
    static RecyclerView resultsOf(SearchEmailActivity search) {
        com.briroza.platform.framework.widget.LablePage pages = search.findViewById(R.id.lable_page);
        androidx.fragment.app.Fragment all = pages == null ? null : pages.getFragment(0);
        return all == null || all.getView() == null ? null : all.getView().findViewById(R.id.search_email_list);
    }

    /** The file picked from the phone through the write screen's attachment sheet, once the mail shows it. */
    static void attached(SendEmailActivity write, File picked) {
        attached(write, picked, () -> write.findViewById(R.id.img_add_attachment));
    }

    /** As attached, with the sheet opened by a tap on what add gives (read on the main thread). */
    static void attached(SendEmailActivity write, File picked, java.util.function.Supplier<View> add) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.onMainDo(() -> Screens.tap(add.get()));
        Waits.until("the attachment sheet", () -> {
            View files = Screens.shownDialog() == null ? null
                    : Screens.shownText(Screens.shownDialog(), write.getString(R.string.add_attachment_from_all));
            if (files != null) {
                Screens.tap((View) files.getParent());
            }
            return files != null;
        });
        ShadowActivity.IntentForResult pick = Screens.onMain(() -> Shadows.shadowOf(write).getNextStartedActivityForResult());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Screens.onMainDo(() -> Shadows.shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked))));
        Waits.until("the file on the mail", () -> {
            Screens.layout(write);
            return Screens.texts(write.findViewById(R.id.gl_attachments)).contains(picked.getName());
        });
    }

    /** The read screen's first attachment, with the name, tapped: its file once downloaded and opened in the preview. */
    static File openedAttachment(ContentEmailActivity read, String name) {
        Waits.until("the attachment's row", () -> {
            Screens.layout(read);
            RecyclerView attachments = read.findViewById(R.id.sv_attachments);
            return attachments.getChildCount() > 0 && Screens.texts(attachments.getChildAt(0)).contains(name);
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneHasTheDownloadProvider();
        RouteStarts.fromThisApp();
        Screens.onMainDo(() -> Screens.tap(((RecyclerView) read.findViewById(R.id.sv_attachments)).getChildAt(0)));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mail/attachment");
        Waits.untilHere("the attachment downloaded", () -> downloaded(dir, name) != null);
        Waits.until("the file opened in the preview", () -> {
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return opened != null && FilePreViewActivity.class.getName().equals(opened.getComponent().getClassName())
                    && downloaded(dir, name).getPath().equals(opened.<FileInfo>getParcelableExtra("fileInfo").getFilePath());
        });
        return downloaded(dir, name);
    }

    /** A phone has the system's download provider, which the app checks before writing an attachment's file. */
    static void phoneHasTheDownloadProvider() {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
    }

    /** The file of that name under the attachments' folder (one folder per attachment id), or null. */
    private static File downloaded(File dir, String name) {
        File[] ids = dir.listFiles();
        for (File id : ids == null ? new File[0] : ids) {
            File file = new File(id, name);
            if (file.isFile() && file.length() > 0) {
                return file;
            }
        }
        return null;
    }

    /**
     * Lets the mail's background work end, then closes the lists the test opened that are still open, and lets the
     * work their closing starts end too. A toast posted by work still running after the test (as the success toast
     * of marking all read, after the provider has the flags) ran on the main looper while Robolectric created the
     * next test's application, and hung it (ShadowToast waits on the lock the creating thread holds).
     */
    static void closeAll() {
        idle();
        for (ActivityController<MailListActivity> screen : OPEN) {
            if (!screen.get().isDestroyed()) {
                Screens.close(screen);
            }
        }
        OPEN.clear();
        idle();
    }

    /** Waits until no Rx task of the app has run for a while, running what they posted to the main thread. */
    private static void idle() {
        AtomicInteger quiet = new AtomicInteger();
        Waits.untilHere("the mail's background work ended", () -> {
            Screens.onMainDo(() -> {
            });
            if (RUNNING.get() > 0) {
                quiet.set(0);
                return false;
            }
            return quiet.incrementAndGet() >= 10;
        });
    }
}
