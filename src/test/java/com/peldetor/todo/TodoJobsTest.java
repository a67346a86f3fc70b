package com.peldetor.todo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.jallaza.oss.protocolImpl.AliClient;
import com.jallaza.base.route.ScheduleRouter;
import com.peldetor.calendar.R;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibTodo;
import com.peldetor.todo.create.TodoCreateActivity;
import com.peldetor.todo.detail.TodoDetailActivity;
import com.peldetor.todo.main.TodoMainActivity;
import com.peldetor.todo.member.TodoMemberActivity;
import com.peldetor.todo.search.TodoSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.TodoHandlers;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Todo, logged in as 张伟 (1000001): the list the workbench's todo tile opens, creating a todo with executors picked
 * in the people selector, the detail with comments, its members, search, and the route a todo card in a chat opens.
 * Each test ends on what the app shows after its last step, and the screens it opened are closed after it
 * (Screens.closeAll): a screen left open keeps taking the server's late answers and can ask for a frame that
 * Robolectric's reset between tests drops, which stalls the next test's first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoJobsTest {
    private static final String ME = "1000001";
    private static final String LI_NA = "1000002";
    private static final String WANG_QIANG = "1000003";
    private Activity caller;

    @Before
    public void loggedIn() {
        Servers.start();
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void myTodoMarkedDoneInTheListIsDoneAtTheServer() {
        String id = TodoHandlers.add(LI_NA, "整理会议纪要", ME, WANG_QIANG);
        TodoMainActivity main = openList();
        RecyclerView mine = main.findViewById(R.id.todo_my_list);
        View row = awaitRow(main, mine, "整理会议纪要");

        Screens.onMainDo(() -> Screens.tap(row.findViewById(R.id.todo_item_checkbox)));
        // the first finish asks once
        Screens.confirmDialog("the first-finish tip");

        Waits.until("my part done at the server", () -> TodoHandlers.todo(id).memberStates().get(ME) == 1);
        assertEquals(0, (int) TodoHandlers.todo(id).memberStates().get(WANG_QIANG));
        Waits.until("the row checked", () -> {
            Screens.layout(main);
            return ((CheckBox) row(mine, "整理会议纪要").findViewById(R.id.todo_item_checkbox)).isChecked();
        });
    }

    @Test
    public void aTodoIPublishedIsDeletedFromItsLongPressMenuAndListedAsDeleted() {
        // mine too, so the list's first answer (my todos) shows before the filter asks for the published ones: an
        // answer to the first request that came after the second's would show my list over the published one
        String id = TodoHandlers.add(ME, "提交周报", LI_NA, ME);
        TodoMainActivity main = openList();
        awaitRow(main, main.findViewById(R.id.todo_my_list), "提交周报");
        Screens.onMainDo(() -> Screens.tap(main.findViewById(R.id.title)));
        Waits.until("the filter", () -> Screens.shownDialog() != null);
        View filter = Screens.shownDialog();
        RecyclerView choices = filter.findViewById(R.id.recyclerView);
        // the filter marks the current choice as it shows, which rebinds its rows: tap once it is marked, in that turn
        String unfinished = main.getString(R.string.todo_unfinished);
        Waits.until("the filter's choices, marked", () -> {
            Screens.layoutDialog(filter);
            if (!Screens.texts(choices).contains(unfinished)
                    || row(choices, unfinished).findViewById(R.id.iv_checked).getVisibility() != View.VISIBLE) {
                return false;
            }
            Screens.tap(row(choices, main.getString(R.string.todo_i_posted)));
            return true;
        });
        RecyclerView published = main.findViewById(R.id.todo_publish_list);
        String both = main.getString(R.string.todo_item_handler_tip, "李娜", 2);
        View menu = onRow(main, published, "提交周报", row -> {
            assertTrue(Screens.texts(row).contains(both));
            Screens.longTap(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        });
        Screens.onMainDo(() -> Screens.tap(menu.findViewById(R.id.todo_item_delete)));
        Screens.confirmDialog("the delete confirm");

        Waits.until("deleted at the server", () -> TodoHandlers.todo(id).delFlag == 1);
        // the deleted come last, under their own title
        Waits.until("listed under 已删除", () -> {
            published.scrollToPosition(published.getAdapter().getItemCount() - 1);
            Screens.layout(main);
            List<String> shown = Screens.texts(published);
            int deleted = shown.indexOf(main.getString(R.string.deleted));
            return deleted >= 0 && shown.subList(deleted, shown.size()).contains("提交周报");
        });
    }

    @Test
    public void aTodoCreatedWithAnExecutorPickedInTheSelectorIsPublishedToBoth() {
        TodoMainActivity main = openList();
        TodoCreateActivity create = tapOpen(main, main.findViewById(R.id.iv_add_todo));
        Screens.onMainDo(() -> ((EditText) create.findViewById(R.id.todo_create_content)).setText("准备客户演示"));
        RecyclerView handlers = create.findViewById(R.id.todo_create_handler_list);
        // the add cell, the list's header, opens the people selector
        Screens.onMainDo(() -> {
            Screens.layout(create);
            Screens.tap(((ViewGroup) handlers.getChildAt(0)).getChildAt(0));
        });
        ShadowActivity.IntentForResult toSelect = Screens.onMain(() -> shadowOf(create).getNextStartedActivityForResult());
        assertEquals(21, toSelect.requestCode);
        pickLiNa(create, toSelect);
        String twoExecutors = create.getString(R.string.schedule_member_count, 2);
        until("李娜 among the executors", create, () -> Screens.texts(Screens.layout(create)).contains(twoExecutors));

        Screens.onMainDo(() -> Screens.tap(create.findViewById(com.briroza.platform.common.R.id.right_text)));
        Waits.until("the detail opened", () -> shadowOf(create).peekNextStartedActivity() != null);
        List<TodoHandlers.Todo> todos = TodoHandlers.todos();
        TodoHandlers.Todo made = todos.get(todos.size() - 1);
        assertEquals("准备客户演示", made.content);
        assertEquals(ME, made.createBy);
        assertEquals(List.of(ME, LI_NA), List.copyOf(made.memberStates().keySet()));
        Intent detail = Screens.onMain(() -> shadowOf(create).getNextStartedActivity());
        assertEquals(TodoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(made.handleId, detail.getStringExtra("todoId"));
        // the list that opened the create screen takes the new todo
        awaitRow(main, main.findViewById(R.id.todo_my_list), "准备客户演示");
    }

    @Test
    public void theCreateScreensMoreShowsItsStartTimeAndFileRows() {
        TodoMainActivity main = openList();
        TodoCreateActivity create = tapOpen(main, main.findViewById(R.id.iv_add_todo));
        assertFalse(Screens.onMain(() -> create.findViewById(R.id.tv_upload_file).isShown()));
        // tapped where 更多 is drawn
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(create.getWindow().getDecorView(),
                create.getString(R.string.more)))));
        assertEquals("[true, true, false]", Screens.onMain(() -> Arrays.toString(new boolean[] {
                create.findViewById(R.id.cl_start_time).isShown(), create.findViewById(R.id.tv_upload_file).isShown(),
                create.findViewById(R.id.cl_more_tab).isShown()})));
    }

    @Test
    public void aCommentAndAFinishInTheDetailReachTheServerAndItsRecords() {
        String id = TodoHandlers.add(ME, "更新报价单", ME, LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "更新报价单");

        Screens.onMainDo(() -> {
            detail.mContentInputEdt.setText("今天下午发出");
            Screens.tap(detail.findViewById(R.id.todo_chat_send));
        });
        Waits.until("the comment at the server", () -> TodoHandlers.todo(id).recordTexts().contains("今天下午发出"));
        awaitRow(detail, notes, "今天下午发出");

        Screens.onMainDo(() -> Screens.tap(notes.findViewById(R.id.todo_detail_checkbox)));
        Screens.confirmDialog("the first-finish tip");
        Waits.until("my part done", () -> TodoHandlers.todo(id).memberStates().get(ME) == 1);
        awaitRow(detail, notes, "完成了待办");
        Waits.until("the count of done members", () -> Screens.texts(Screens.layout(detail)).stream().anyMatch(t -> t.startsWith("1/2")));
    }

    @Test
    public void aCommentWithAnEmojiPickedInTheDetailsPanelShowsInTheRecordsWithTheEmoji() {
        String id = TodoHandlers.add(ME, "布置展台", ME, LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "布置展台");

        // the panel opened, laid out and its emoji tapped in one turn: a frame at the window's own size between two
        // layouts at Screens.layout's size reads as a keyboard coming up, which closes the panel
        // (KPSwitchRootLinearLayout); the emoji grid's first row is the header of recent ones, so adapter position 3
        // is the third emoji
        Screens.onMainDo(() -> {
            detail.mContentInputEdt.setText("收到");
            detail.mContentInputEdt.setSelection(2);
            Screens.tap(detail.findViewById(R.id.todo_chat_emoji));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.todo_panel_emo).getVisibility());
            Screens.layout(detail);
            RecyclerView grid = (RecyclerView) ((ViewGroup) detail.findViewById(
                    com.briroza.platform.common.R.id.emotion_view_pager)).getChildAt(0);
            Screens.tap(grid.findViewHolderForAdapterPosition(3).itemView);
        });
        String text = "收到" + EmotionDataManager.getInstance().getEmojiName(2, true);
        assertEquals(text, Screens.onMain(() -> detail.mContentInputEdt.getText().toString()));
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.todo_chat_send)));

        Waits.until("the comment at the server", () -> TodoHandlers.todo(id).recordTexts().contains(text));
        // the record's text draws the emoji as an image
        ImageSpan[] emoji = onRow(detail, notes, text, row -> {
            CharSequence shown = ((TextView) row.findViewById(R.id.todo_comment_content)).getText();
            return ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class);
        });
        assertEquals(1, emoji.length);
    }

    @Test
    public void aPictureACameraVideoAndAFileFromTheMorePanelAreUploadedAsComments() throws IOException {
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        Screens.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client the main screen sets up", () -> AliClient.param != null);
        String id = TodoHandlers.add(ME, "整理验收材料", ME, LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "整理验收材料");

        // the album (as its loader lists a photo: filePath the file:// form, absolutePath the file)
        File photo = deviceFile("photo", ".png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ShadowActivity.IntentForResult pick = tapMorePanelItem(detail, 0);
        assertEquals(ImagePickActivity.class.getName(), pick.intent.getComponent().getClassName());
        MediaInfo media = new MediaInfo();
        media.setId(1);
        media.setFilePath("file://" + photo.getAbsolutePath());
        media.setAbsolutePath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST, new ArrayList<>(List.of(media)))));
        awaitRow(detail, notes, "上传了文件：" + photo.getName());

        // the camera's recorder (a device: its result as it gives a short video back)
        File video = deviceFile("video", ".mp4", "短视频".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult recorder = tapMorePanelItem(detail, 1);
        assertEquals(TodoDetailActivity.REQUEST_START_RECORD, recorder.requestCode);
        assertEquals(RecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putExtra(RecorderActivity.VIDEO_KEY, video.getAbsolutePath())));
        awaitRow(detail, notes, "上传了文件：" + video.getName());

        File file = deviceFile("report", ".txt", "验收报告".getBytes(StandardCharsets.UTF_8));
        ShadowActivity.IntentForResult choose = tapMorePanelItem(detail, 2);
        assertEquals(FileListActivity.class.getName(), choose.intent.getComponent().getClassName());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(choose.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(FileListActivity.PATH, new ArrayList<>(List.of(file.getAbsolutePath())))));
        awaitRow(detail, notes, "上传了文件：" + file.getName());

        // each file's URL at the server serves what was picked
        List<String> urls = TodoHandlers.todo(id).filePaths();
        assertEquals(3, urls.size());
        File[] picked = {photo, video, file};
        for (int i = 0; i < picked.length; i++) {
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(picked[i].toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void aTodoSharedIntoAChatIsRecorded() {
        String id = TodoHandlers.add(ME, "确认场地", LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "确认场地");
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(com.briroza.platform.common.R.id.right_img)));
        ShadowActivity.IntentForResult toForward = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        assertEquals(TodoDetailActivity.REQUEST_START_SHARE, toForward.requestCode);
        assertTrue(toForward.intent.getStringExtra("data").contains(id));
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(toForward.intent, Activity.RESULT_OK, new Intent()));
        Waits.until("the share recorded", () -> TodoHandlers.todo(id).recordTexts().contains("分享了待办"));
        awaitRow(detail, notes, "分享了待办");
    }

    @Test
    public void theMembersScreenShowsEachStateAndTheCreatorRemovesOne() {
        String id = TodoHandlers.add(ME, "预订会议室", ME, LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "预订会议室");
        Screens.onMainDo(() -> Screens.tap(notes.findViewById(R.id.todo_detail_handler_layout)));
        ShadowActivity.IntentForResult toMembers = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        // The member list may come before the pager's first layout makes its pages (on a device too, when the
        // answer is quick): here it comes before the screen shows at all, and the pages show it once they are made.
        ActivityController<TodoMemberActivity> screen = Screens.onMain(() ->
                Robolectric.buildActivity(TodoMemberActivity.class, toMembers.intent).create().start().resume());
        try {
            TodoMemberActivity members = screen.get();
            String twoUndone = members.getString(R.string.todo_handler_unfinished, 2);
            Waits.until("the list counted on the tab", () -> twoUndone.equals(
                    ((TextView) members.findViewById(R.id.todo_member_not_finish)).getText().toString()));
            Screens.onMainDo(screen::visible);
            until("both undone on the first page", members, () -> {
                RecyclerView page = Screens.layout(members).findViewById(R.id.todo_member_deal_list);
                return page != null && Screens.texts(page).containsAll(List.of("李娜", "张伟"));
            });
            String finishedTab = Screens.onMain(() -> ((TextView) members.findViewById(R.id.todo_member_finish)).getText().toString());
            assertEquals(members.getString(R.string.todo_handler_finished, 0), finishedTab);

            RecyclerView undone = members.findViewById(R.id.todo_member_deal_list);
            Screens.onMainDo(() -> Screens.tap(row(undone, "李娜").findViewById(R.id.todo_member_deal_delete_icon)));
            Screens.confirmDialog("the remove confirm");
            Waits.until("李娜 removed at the server", () -> !TodoHandlers.todo(id).memberStates().containsKey(LI_NA));
            Waits.until("李娜 off the list", () -> !Screens.texts(Screens.layout(members)).contains("李娜")
                    && Screens.texts(undone).contains("张伟"));
        } finally {
            // built by hand (the list before its pages), so closed here rather than by Screens.closeAll
            Screens.close(screen);
        }
    }

    @Test
    public void searchFindsMyTodoAndOpensIt() {
        String id = TodoHandlers.add(LI_NA, "审核年度预算", ME);
        TodoHandlers.add(LI_NA, "别人的预算", WANG_QIANG);
        TodoMainActivity main = openList();
        TodoSearchActivity search = tapOpen(main, main.findViewById(R.id.iv_search_todo));
        EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText("预算");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        RecyclerView found = search.findViewById(R.id.todo_search_list);
        View mine = awaitRow(search, found, "审核年度预算");
        assertFalse(Screens.onMain(() -> Screens.texts(found).contains("别人的预算")));
        TodoDetailActivity detail = tapOpen(search, mine);
        assertEquals(id, detail.getIntent().getStringExtra("todoId"));
        awaitRow(detail, detail.findViewById(R.id.todo_detail_note_list), "审核年度预算");
    }

    @Test
    public void aScheduleOpensItsTodoByTheScheduleRoute() {
        String id = TodoHandlers.add(ME, "核对日程", ME);
        Screens.onMainDo(() -> ScheduleRouter.toScheduleDetail(id, "s-9", null, ScheduleRouter.TYPE_TODO, null, 0, 0));
        Intent opened = Screens.onMain(() -> shadowOf(AppManager.getInstance().getTopActivity()).getNextStartedActivity());
        TodoDetailActivity detail = launch(opened);
        assertTrue(opened.getBooleanExtra("from_schedule", false));
        awaitRow(detail, detail.findViewById(R.id.todo_detail_note_list), "核对日程");
    }

    @Test
    public void aTodoModifiedFromTheScheduleRouteShowsTheChangeOnItsDetail() {
        String id = TodoHandlers.add(ME, "准备季度汇报", ME);
        Screens.onMainDo(() -> ScheduleRouter.toScheduleDetail(id, "s-" + id, null, ScheduleRouter.TYPE_TODO, null, 0, 0));
        Intent opened = Screens.onMain(() -> shadowOf(AppManager.getInstance().getTopActivity()).getNextStartedActivity());
        TodoDetailActivity detail = launch(opened);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "准备季度汇报");
        // the creator's menu: edit
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(com.briroza.platform.common.R.id.right_sub_img)));
        Waits.until("the menu", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains(detail.getString(R.string.edit)));
        Screens.onMainDo(() -> clickText(Screens.shownDialog(), detail.getString(R.string.edit)));
        Intent toModify = Screens.onMain(() -> shadowOf(detail).getNextStartedActivity());
        assertTrue(toModify.getBooleanExtra("from_schedule", false));
        TodoCreateActivity modify = launch(toModify);
        EditText content = modify.findViewById(R.id.todo_create_content);
        until("the todo's content", modify, () -> "准备季度汇报".equals(content.getText().toString()));
        Screens.onMainDo(() -> {
            content.setText("准备季度汇报和预算");
            Screens.tap(modify.findViewById(com.briroza.platform.common.R.id.right_text));
        });

        Waits.until("the change at the server", () -> "准备季度汇报和预算".equals(TodoHandlers.todo(id).content));
        Waits.until("the modify screen closed", modify::isFinishing);
        // from a schedule no new detail opens: the one open shows the change
        assertNull(Screens.onMain(() -> shadowOf(modify).getNextStartedActivity()));
        awaitRow(detail, notes, "准备季度汇报和预算");
        awaitRow(detail, notes, "修改了待办");
    }

    @Test
    public void theCreatorAddsAMemberPickedInTheSelectorOnTheMembersScreen() {
        String id = TodoHandlers.add(ME, "安排培训", ME);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        onRow(detail, notes, "安排培训", row -> Screens.drawn(row.findViewById(R.id.todo_detail_handler_layout)).performClick());
        ShadowActivity.IntentForResult toMembers = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        TodoMemberActivity members = launch(toMembers.intent);
        String oneUndone = members.getString(R.string.todo_handler_unfinished, 1);
        Waits.until("the members counted", () -> oneUndone.equals(
                ((TextView) members.findViewById(R.id.todo_member_not_finish)).getText().toString()));
        Screens.onMainDo(() -> Screens.tap(members.findViewById(com.briroza.platform.common.R.id.right_img)));
        ShadowActivity.IntentForResult toSelect = Screens.onMain(() -> shadowOf(members).getNextStartedActivityForResult());
        pickLiNa(members, toSelect);
        Waits.until("李娜 added at the server", () -> TodoHandlers.todo(id).memberStates().containsKey(LI_NA));
        String twoUndone = members.getString(R.string.todo_handler_unfinished, 2);
        Waits.until("two counted", () -> twoUndone.equals(
                ((TextView) members.findViewById(R.id.todo_member_not_finish)).getText().toString()));
        until("李娜 on the undone page", members, () -> {
            RecyclerView page = Screens.layout(members).findViewById(R.id.todo_member_deal_list);
            return page != null && Screens.texts(page).containsAll(List.of("李娜", "张伟"));
        });
    }

    @Test
    public void aTodoIPublishedGetsAnExecutorAddedFromItsLongPressEdit() {
        String id = TodoHandlers.add(ME, "整理客户名单", ME);
        TodoMainActivity main = openList();
        View menu = onRow(main, main.findViewById(R.id.todo_my_list), "整理客户名单", row -> {
            Screens.longTap(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        });
        TodoCreateActivity modify = tapOpen(main, menu.findViewById(R.id.todo_item_edit));
        assertEquals(id, modify.getIntent().getStringExtra("todoId"));
        String oneExecutor = modify.getString(R.string.schedule_member_count, 1);
        until("the todo's executor", modify, () -> Screens.texts(Screens.layout(modify)).contains(oneExecutor)
                && "整理客户名单".equals(((EditText) modify.findViewById(R.id.todo_create_content)).getText().toString()));
        RecyclerView handlers = modify.findViewById(R.id.todo_create_handler_list);
        // the add cell, the list's header, opens the people selector
        Screens.onMainDo(() -> {
            Screens.layout(modify);
            Screens.tap(((ViewGroup) handlers.getChildAt(0)).getChildAt(0));
        });
        ShadowActivity.IntentForResult toSelect = Screens.onMain(() -> shadowOf(modify).getNextStartedActivityForResult());
        assertEquals(21, toSelect.requestCode);
        pickLiNa(modify, toSelect);
        String twoExecutors = modify.getString(R.string.schedule_member_count, 2);
        until("李娜 among the executors", modify, () -> Screens.texts(Screens.layout(modify)).contains(twoExecutors));
        Screens.onMainDo(() -> Screens.tap(modify.findViewById(com.briroza.platform.common.R.id.right_text)));
        Waits.until("both executors at the server", () -> TodoHandlers.todo(id).memberStates().containsKey(LI_NA));
        assertEquals(List.of(ME, LI_NA), List.copyOf(TodoHandlers.todo(id).memberStates().keySet()));
        assertEquals("整理客户名单", TodoHandlers.todo(id).content);
        // not from a schedule: the modified todo's detail opens
        Waits.until("the detail opened", () -> shadowOf(modify).peekNextStartedActivity() != null);
        Intent detail = Screens.onMain(() -> shadowOf(modify).getNextStartedActivity());
        assertEquals(id, detail.getStringExtra("todoId"));
    }

    // Rules

    @Test
    public void onlyTheCreatorGetsTheLongPressMenuOfMyTodos() {
        TodoHandlers.add(LI_NA, "别人发布的待办", ME);
        TodoMainActivity main = openList();
        RecyclerView mine = main.findViewById(R.id.todo_my_list);
        View row = awaitRow(main, mine, "别人发布的待办");
        Screens.onMainDo(() -> Screens.longTap(row));
        assertNull(Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()));
    }

    @Test
    public void aCreatorWhoIsNoExecutorCannotMarkItDoneButMayDeleteIt() {
        String id = TodoHandlers.add(ME, "只分派给李娜", LI_NA);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "只分派给李娜");
        assertEquals(View.GONE, (int) Screens.onMain(() -> notes.findViewById(R.id.todo_detail_checkbox).getVisibility()));
        // the creator's menu: edit, delete
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(com.briroza.platform.common.R.id.right_sub_img)));
        Waits.until("the menu", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains("删除"));
        Screens.onMainDo(() -> clickText(Screens.shownDialog(), "删除"));
        Screens.confirmDialog("the delete confirm");
        Waits.until("deleted", () -> TodoHandlers.todo(id).delFlag == 1);
        Waits.until("shown as deleted", () -> Screens.texts(Screens.layout(detail)).contains("已删除"));
        assertEquals(View.GONE, (int) Screens.onMain(() -> detail.findViewById(R.id.todo_chat_bar).getVisibility()));
    }

    @Test
    public void anExecutorWhoUndoesAFinishIsUndoneAgainAndOthersKeepTheirState() {
        String id = TodoHandlers.add(LI_NA, "回访客户", ME, WANG_QIANG);
        TodoDetailActivity detail = openDetailAsACardDoes(id);
        RecyclerView notes = detail.findViewById(R.id.todo_detail_note_list);
        awaitRow(detail, notes, "回访客户");
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> notes.findViewById(R.id.todo_detail_checkbox).getVisibility()));
        Screens.onMainDo(() -> Screens.tap(notes.findViewById(R.id.todo_detail_checkbox)));
        Screens.confirmDialog("the first-finish tip");
        Waits.until("done", () -> TodoHandlers.todo(id).memberStates().get(ME) == 1);
        Waits.until("the box checked", () -> ((CheckBox) notes.findViewById(R.id.todo_detail_checkbox)).isChecked());

        // a checked box asks whether to undo
        Screens.onMainDo(() -> Screens.tap(notes.findViewById(R.id.todo_detail_checkbox)));
        Waits.until("the undo sheet", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains(detail.getString(R.string.todo_first_un_finish_tip)));
        Screens.onMainDo(() -> clickText(Screens.shownDialog(), detail.getString(R.string.todo_first_un_finish_tip)));
        Waits.until("undone", () -> TodoHandlers.todo(id).memberStates().get(ME) == 0);
        Map<String, Integer> states = TodoHandlers.todo(id).memberStates();
        assertEquals(0, (int) states.get(WANG_QIANG));
        assertEquals(List.of("创建了待办", "完成了待办", "将待办标记为未完成"), TodoHandlers.todo(id).recordTexts());
        awaitRow(detail, notes, "将待办标记为未完成");
        Waits.until("the box unchecked", () -> !((CheckBox) notes.findViewById(R.id.todo_detail_checkbox)).isChecked());
    }

    /** A file on the device's storage, as a picker or the recorder leaves it. */
    private static File deviceFile(String prefix, String suffix, byte[] bytes) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        dir.mkdirs();
        File file = new File(dir, prefix + System.nanoTime() + suffix);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Opens the detail's more panel and taps its item at position (album, camera, file); what the item started. */
    private static ShadowActivity.IntentForResult tapMorePanelItem(TodoDetailActivity detail, int position) {
        Screens.onMainDo(() -> {
            while (shadowOf(detail).getNextStartedActivityForResult() != null) {
                // what was started before
            }
            Screens.tap(detail.findViewById(R.id.todo_chat_more));
            Screens.layout(detail);
            RecyclerView items = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.todo_panel_fuc)).getChildAt(0);
            Screens.tap(items.findViewHolderForAdapterPosition(position).itemView);
        });
        ShadowActivity.IntentForResult started = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        if (started == null) {
            throw new AssertionError("the more panel item started no screen");
        }
        return started;
    }

    /**
     * Picks 李娜 under 星河科技有限公司 / 市场部 in the people selector the opener started, and hands it her; each row is
     * tapped in the turn it is found, as the selector's lists rebind when their rows arrive.
     */
    private void pickLiNa(Activity opener, ShadowActivity.IntentForResult toSelect) {
        SelectActivity select = launch(toSelect.intent);
        RecyclerView book = select.findViewById(com.briroza.platform.common.R.id.list);
        Screens.onMainDo(() -> {
            while (shadowOf(select).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        onRow(select, book, "星河科技有限公司", row -> Screens.drawn(Screens.row(book, "星河科技有限公司")).performClick());
        Activity org = launch(Screens.onMain(() -> shadowOf(select).getNextStartedActivity()));
        Intent orgIntent = org.getIntent();
        RecyclerView orgList = org.findViewById(com.briroza.platform.common.R.id.org_list);
        onRow(org, orgList, "市场部(1)", row -> Screens.drawn(Screens.row(orgList, "市场部(1)")).performClick());
        onRow(org, orgList, "李娜", row -> {
            Screens.tap(Screens.row(orgList, "李娜"));
            Screens.tap(org.findViewById(com.briroza.platform.common.R.id.select_action));
            shadowOf(select).receiveResult(orgIntent, shadowOf(org).getResultCode(), shadowOf(org).getResultIntent());
            shadowOf(opener).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
            return null;
        });
    }

    /** The list as the workbench's todo tile opens it, by its route. */
    private TodoMainActivity openList() {
        Screens.onMainDo(() -> LibTodo.INSTANCE.gotoTodoMainActivity().navigation(caller));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivity());
        return launch(intent);
    }

    /** The detail as a todo card in a chat opens it (ChatTodoItemView: ScheduleRouter.toTodoDetail). */
    private TodoDetailActivity openDetailAsACardDoes(String id) {
        Activity top = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> ScheduleRouter.toTodoDetail(id));
        Intent intent = Screens.onMain(() -> shadowOf(top).getNextStartedActivity());
        return launch(intent);
    }

    /** Starts the screen the intent names (Screens.launch, closed by Screens.closeAll), laid out. */
    private <A extends Activity> A launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            A screen = Screens.launch(type, intent);
            Screens.onMainDo(() -> Screens.layout(screen));
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and starts, laid out, the screen the tap opened (Screens.tapOpen). */
    private <A extends Activity> A tapOpen(Activity from, View view) {
        A screen = Screens.tapOpen(from, view);
        Screens.onMainDo(() -> Screens.layout(screen));
        return screen;
    }

    /** As Waits.until, telling on a timeout what the screen showed. */
    private static void until(String what, Activity screen, java.util.function.BooleanSupplier condition) {
        try {
            Waits.until(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen:\n" + Screens.onMain(() -> Screens.dump(Screens.layout(screen))), e);
        }
    }

    /** Waits until the list, laid out with its screen, has a row that shows the text, and returns that row. */
    private static View awaitRow(Activity screen, RecyclerView list, String text) {
        // laid out and taken in one turn, as the list may rebind between turns (Screens.awaitRow gives a row's
        // clickable part instead; these rows' own views are wanted, for their long press and check box)
        java.util.concurrent.atomic.AtomicReference<View> found = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("the row " + text, () -> {
            Screens.layout(screen);
            if (!Screens.texts(list).contains(text)) {
                return false;
            }
            found.set(row(list, text));
            return true;
        });
        return found.get();
    }

    /**
     * Waits until the list, laid out with its screen, has a row that shows the text, and does the work on that row in
     * the same main-thread turn (a row taken in one turn may be gone in the next, when the list rebinds). Rows the
     * class's other tests added may put the row below the visible ones: the list is scrolled down to it.
     */
    private static <T> T onRow(Activity screen, RecyclerView list, String text, java.util.function.Function<View, T> work) {
        java.util.concurrent.atomic.AtomicReference<T> result = new java.util.concurrent.atomic.AtomicReference<>();
        Waits.until("the row " + text, () -> {
            Screens.layout(screen);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount()
                    && !Screens.texts(list).contains(text); i++) {
                list.scrollToPosition(i);
                Screens.layout(screen);
            }
            if (!Screens.texts(list).contains(text)) {
                return false;
            }
            result.set(work.apply(row(list, text)));
            return true;
        });
        return result.get();
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Screens.texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }

    private static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            View target = root;
            while (target != null && !target.hasOnClickListeners()) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            Screens.tap((target == null ? root : target));
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
