package com.jallaza.im.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briroza.platform.common.constants.ServerConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import android.widget.TextView;

import com.briroza.platform.common.module.relationship.activity.UserDetailActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.google.gson.JsonObject;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import me.drakeet.multitype.MultiTypeAdapter;
import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.protocolImpl.AliClient;
import com.briroza.platform.common.helper.CommonHelper;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.Chatting2Activity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.jallaza.im.ui.historymsg.SearchHistoryMainActivity;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.im.ui.group.vvm.manager.GroupManagerActivity;
import com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import javax.imageio.ImageIO;

import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * The group jobs from the app's own screens against the stand-ins: the app is logged in as 李娜 (A_1000002); 张伟
 * (A_1000001) and 王强 (A_1000003) are second clients (testing.ImPeer) on PC terminals.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer zhang;
    private static ImPeer wang;

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void loggedIn() {
        Logins.appAtIm();
        zhang = ImPeer.open(zhang, "13800000001");
        wang = ImPeer.open(wang, "13800000003");
        Screens.onMainDo(SelectManager::release);
        // Each test has its own application, while the view model factory's shared instance keeps the first one
        // it was given (the manager screen starts the mute screen from its view model's application).
        try {
            java.lang.reflect.Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the packet is a message (command 20) of the group. */
    static boolean inGroup(JsonObject packet, String groupId) {
        return ImPeer.command(packet) == 20 && packet.has("receiver") && groupId.equals(packet.get("receiver").getAsString());
    }

    /** Picks the colleague found by the name typed into the selector's search screen. */
    private static void pickBySearch(Activity search, String typed, String name) {
        EditText box = search.findViewById(com.briroza.platform.common.R.id.search_content);
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        Screens.onMainDo(() -> box.setText(typed));
        Screens.onMainDo(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(600)));
        // found and tapped in one turn of the main thread (as Screens.awaitRow finds), before a later answer can redraw the list
        Waits.until(name + " found and picked", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            ViewGroup list = Screens.layout(search).findViewById(com.briroza.platform.common.R.id.search_content_list);
            if (!Screens.texts(list).contains(name)) {
                return false;
            }
            Screens.tap(Screens.row(list, name));
            return true;
        });
    }

    @Test
    public void aGroupOfTwoColleaguesPickedInTheSelectorIsCreatedListedAndChattedIn() {
        GroupListActivity list = Screens.launch(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        Screens.tap(list.findViewById(R.id.right_img));
        ShadowActivity.IntentForResult request = Screens.onMain(() -> shadowOf(list).getNextStartedActivityForResult());
        SelectActivity select = Screens.launch(SelectActivity.class, request.intent);
        Activity search = Screens.tapOpen(select, select.findViewById(com.briroza.platform.common.R.id.search_bar));
        Intent searchIntent = search.getIntent();
        pickBySearch(search, "王", "王强");
        pickBySearch(search, "张", "张伟");
        Screens.tap(search.findViewById(com.briroza.platform.common.R.id.select_action));
        Screens.onMainDo(() -> shadowOf(select).receiveResult(searchIntent, Activity.RESULT_OK, null));
        assertTrue(select.isFinishing());
        Screens.onMainDo(() -> shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, null));

        Intent createIntent = Screens.onMain(() -> shadowOf(list).getNextStartedActivityForResult().intent);
        GroupCreateActivity create = Screens.launch(GroupCreateActivity.class, createIntent);
        String name = "项目组" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) create.findViewById(R.id.group_name)).setText(name));
        Screens.tap(create.findViewById(R.id.right_text));
        Waits.until("the group created", create::isFinishing);
        String groupId = shadowOf(create).getResultIntent().getStringExtra(GroupCreateActivity.GROUP_ID);
        Intent chat = Screens.onMain(() -> shadowOf(create).getNextStartedActivity());
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // the chat opens with the tip of a group its creator made (not an org structure's 部门群已创建)
        ChattingActivity groupChat = Screens.launch(ChattingActivity.class, chat);
        Waits.until("the create tip in the chat", () -> Screens.shownText(Screens.layout(groupChat), "李娜创建了群聊") != null);

        JsonObject created = zhang.await("the create tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20000);
        assertEquals(APP_USER, created.get("sender").getAsString());
        wang.await("the create tip", p -> inGroup(p, groupId));

        String text = "大家好 " + System.nanoTime();
        new SendMessageUserCase().sendTextMessage(groupId, text, null);
        for (ImPeer peer : new ImPeer[] {zhang, wang}) {
            JsonObject got = peer.await("the app's group text", p -> ImPeer.command(p) == 20
                    && inGroup(p, groupId) && p.get("msgType").getAsInt() == 0
                    && text.equals(ImPeer.elem(p).get("text").getAsString()));
            assertEquals(1, got.get("chatType").getAsInt());
        }
        String reply = zhang.sendGroupText(groupId, "收到");
        wang.await("张伟's group text", p -> reply.equals(p.get("packetId").getAsString()));
        Waits.until("张伟's group text in the app's store", () ->
                new LocalMessageUserCase().getMessageByMsgid(groupId, reply) != null);

        GroupListActivity groups = Screens.launch(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        RecyclerView rows = groups.findViewById(R.id.rv_group);
        try {
            Screens.awaitRow(groups, rows, name);
        } catch (AssertionError e) {
            com.jallaza.im.data.persistence.Group local = new com.jallaza.im.ui.group.usercase.GroupUserCase().getGroupById(groupId);
            throw new AssertionError(e.getMessage() + "; local " + (local == null ? null : local.getJoined() + " " + local.getGroupName())
                    + "\n" + Screens.onMain(() -> Screens.dump(Screens.layout(groups))));
        }
        Screens.tap(Screens.row(rows, name));
        Intent opened = Screens.onMain(() -> shadowOf(groups).getNextStartedActivity());
        assertEquals(groupId, opened.getStringExtra(ChattingActivity.SESSION));
    }

    @Test
    public void anOutsideGroupIsChosenWhileCreatingAGroupFromAChatWithAColleague() {
        // as a one-to-one chat's side menu starts it (GroupCreateActivity.startForResult), with 王强 as the peer
        com.briroza.platform.common.module.user.entities.UserInfo peer = new com.briroza.platform.common.module.user.entities.UserInfo();
        peer.setImNo("A_1000003");
        peer.setDisplayName("王强");
        peer.setCorpId(com.briroza.platform.common.helper.CommonHelper.getLoginConfig().getmUserInfo().getCorpId());
        GroupCreateActivity create = Screens.launch(GroupCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCreateActivity.class).putExtra("userInfo", peer));
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(Screens.layout(create), "选择群类型"))));
        Waits.until("the type choice", () -> create.findViewById(R.id.outside_title) != null);
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(Screens.layout(create), "外部群"))));
        Waits.until("back on the create screen", () -> create.findViewById(R.id.group_name) != null);
        String name = "外部群" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) create.findViewById(R.id.group_name)).setText(name));
        Screens.tap(create.findViewById(R.id.right_text));
        Waits.until("the group created", create::isFinishing);
        String groupId = shadowOf(create).getResultIntent().getStringExtra(GroupCreateActivity.GROUP_ID);
        JsonObject tip = wang.await("the create tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20000);
        assertEquals(com.jallaza.im.common.Contants.GROUP_CREATE_NORMAL, ImPeer.elem(tip).get("createType").getAsInt());
        assertEquals(com.jallaza.im.common.Contants.GROUP_TYPE_OUTSIDE, wang.groupInfo(groupId).get("groupType").getAsInt());
    }

    /** A group the app's user creates through the app's own call, with 张伟 and 王强, as a new chat's group would be. */
    private static String appCreatesGroup(String name) {
        AtomicReference<String> id = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        Screens.onMainDo(() -> IMGroupProxy.getIntance().createGroup(List.of("1000001", "1000003"), 0, name,
                new IMGroupProxy.GroupCallBack<String>() {
                    @Override
                    public void onError(int code, String message) {
                        error.set(code + " " + message);
                    }

                    @Override
                    public void onSuccess(String groupId) {
                        id.set(groupId);
                    }
                }));
        Waits.untilHere("the group created", () -> id.get() != null || error.get() != null);
        assertNull(error.get());
        String groupId = id.get();
        zhang.await("the create tip", p -> inGroup(p, groupId));
        return groupId;
    }

    /** The group's detail screen as the chat's side menu opens it (ChattingFragment.toSetting), once it shows the group. */
    static GroupDetailActivity detail(String groupId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", groupId);
        GroupDetailActivity detail = Screens.launch(GroupDetailActivity.class, intent);
        Waits.until("the group's name and members", () -> name.equals(((TextView) detail.findViewById(R.id.tv_group_name)).getText().toString())
                && detail.<RecyclerView>findViewById(R.id.members).getAdapter().getItemCount() > 2);
        return detail;
    }

    /** The member strip's cell at position (0 add, 1 remove for an owner or manager). */
    private static void tapMemberCell(GroupDetailActivity detail, int position) {
        Screens.onMainDo(() -> {
            RecyclerView members = detail.findViewById(R.id.members);
            Screens.layout(detail);
            Screens.tap(members.findViewHolderForAdapterPosition(position).itemView);
        });
    }

    /** The group member picker the screen opened, with the member of that name ticked. */
    public static MemberSelectActivity pickMember(Activity from, String name) {
        // the picker the screen opened last (screens opened for a result before it stay on the list)
        Intent intent = Screens.onMain(() -> {
            Intent last = null;
            for (ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult(); started != null;
                    started = shadowOf(from).getNextStartedActivityForResult()) {
                if (MemberSelectActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                    last = started.intent;
                }
            }
            return last;
        });
        MemberSelectActivity picker = Screens.launch(MemberSelectActivity.class, intent);
        RecyclerView rows = picker.findViewById(R.id.members);
        // the picker's list is emptied and filled again as the members arrive: the row is tapped in the turn it is seen
        try {
            Waits.until(name + " tapped in the picker", () -> {
                Screens.layout(picker);
                if (!Screens.texts(rows).contains(name)) {
                    return false;
                }
                Screens.tap(Screens.row(rows, name));
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + Screens.onMain(() -> Screens.dump(Screens.layout(picker))));
        }
        return picker;
    }

    @Test
    public void theOwnerRenamesPinsAndMutesTheGroupFromItsDetailScreen() {
        String name = "周会" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);

        // tapped where the name is drawn
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(detail.findViewById(R.id.tv_group_name))));
        Intent rename = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult().intent);
        ModifyGroupNameActivity modify = Screens.launch(ModifyGroupNameActivity.class, rename);
        String newName = name + "改";
        EditText nameInput = modify.findViewById(R.id.et_group_name);
        Screens.tap(modify.findViewById(R.id.iv_clear));
        assertEquals("", Screens.onMain(() -> nameInput.getText().toString()));
        Screens.onMainDo(() -> nameInput.setText(newName));
        Screens.tap(modify.findViewById(R.id.right_text));
        assertTrue(modify.isFinishing());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(rename, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent()));
        zhang.await("the rename tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20006);
        assertEquals(newName, zhang.groupInfo(groupId).get("name").getAsString());

        ImPeer pc = ImPeer.logIn("13800000002");
        try {
            Screens.tap(Screens.onMain(() -> detail.findViewById(R.id.tb_top)));
            pc.await("the group pinned", p -> ImPeer.command(p) == 58 && sessionNotice(p, groupId, "isTop", "1"));
            Screens.tap(Screens.onMain(() -> detail.findViewById(R.id.tb_notice)));
            pc.await("the group muted", p -> ImPeer.command(p) == 53 && sessionNotice(p, groupId, "notDisturb", "1"));
        } finally {
            pc.close();
        }
    }

    /**
     * The member list: the detail screen's member count opens the group's members (the member picker in its show
     * pattern), and a member's row there opens his card.
     */
    @Test
    public void theDetailsMemberCountListsTheMembersAndAMemberOpensHisCard() {
        String name = "例会" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);

        Screens.tap(Screens.onMain(() -> detail.findViewById(R.id.group_members_count)));
        MemberSelectActivity members = pickMember(detail, "张伟");
        Intent card = Screens.onMain(() -> shadowOf(members).getNextStartedActivity());
        assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1000001", card.getStringExtra("user_id"));
        RecyclerView rows = members.findViewById(R.id.members);
        Waits.until("王强 listed", () -> {
            Screens.layout(members);
            return Screens.texts(rows).contains("王强");
        });
    }

    private static boolean sessionNotice(JsonObject packet, String sessionId, String field, String value) {
        JsonObject ext = packet.getAsJsonObject("ext");
        return ext != null && sessionId.equals(ext.get("sessionId").getAsString()) && ext.has(field)
                && value.equals(ext.get(field).getAsString());
    }

    @Test
    public void theOwnerInvitesAColleagueAndRemovesAMember() {
        String name = "邀请" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);

        tapMemberCell(detail, 0);
        ShadowActivity.IntentForResult add = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        assertEquals(SelectActivity.class.getName(), add.intent.getComponent().getClassName());
        Screens.onMainDo(() -> {
            SelectUser chen = new SelectUser();
            chen.setUserId("1000005");
            chen.setImNo("A_1000005");
            chen.setAdName("陈静");
            SelectManager.addSelect(chen);
            shadowOf(detail).receiveResult(add.intent, Activity.RESULT_OK, null);
        });
        JsonObject joined = zhang.await("the join tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20001);
        assertTrue(ImPeer.elem(joined).get("userIds").toString().contains("A_1000005"));
        assertEquals(4, zhang.groupInfo(groupId).get("num").getAsInt());

        tapMemberCell(detail, 1);
        MemberSelectActivity picker = pickMember(detail, "王强");
        Intent pickerIntent = picker.getIntent();
        Screens.tap(picker.findViewById(R.id.select_action));
        Waits.until("the remove sheet", () -> Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains("删除"));
        Screens.tap(Screens.row(Screens.shownDialog().findViewById(R.id.lay_container), "删除"));
        assertTrue(picker.isFinishing());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(pickerIntent, Activity.RESULT_OK, null));
        wang.await("the removal", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 30001);
        assertFalse(zhang.groupInfo(groupId).get("groupMembers").toString().contains("A_1000003"));
    }

    @Test
    public void theOwnerHandsTheGroupToAMemberAndQuits() {
        String name = "移交" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);

        Screens.tap(Screens.onMain(() -> detail.findViewById(R.id.quit)));
        Screens.confirmDialog("the hand-over question");
        MemberSelectActivity picker = pickMember(detail, "张伟");
        Intent pickerIntent = picker.getIntent();
        Waits.until("the hand-over confirmation", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).toString().contains("张伟"));
        Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_confirm));
        assertTrue(picker.isFinishing());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(pickerIntent, Activity.RESULT_OK, null));

        Waits.until("the detail screen closed on leaving", detail::isFinishing);
        JsonObject group = zhang.groupInfo(groupId);
        assertEquals("A_1000001", group.get("ownerId").getAsString());
        assertFalse(group.get("groupMembers").toString().contains(APP_USER));
    }

    /** What a finger taps on the detail screen's 群二维码名片 entry, where it is drawn. */
    private static View qrCodeEntry(GroupDetailActivity detail) {
        return Screens.onMain(() -> Screens.tapTarget(Screens.shownText(detail.getWindow().getDecorView(),
                detail.getString(R.string.group_detail_group_name_qrcode))));
    }

    /** The manager screen, opened from the detail screen's manager entry once the entry shows. */
    private static GroupManagerActivity managerScreen(GroupDetailActivity detail) {
        Waits.until("the manager entry", () -> detail.findViewById(R.id.rl_group_manager).getVisibility() == View.VISIBLE);
        // tapped where the entry is drawn
        return Screens.tapOpen(detail, Screens.onMain(() -> Screens.tapTarget(Screens.shownText(detail.getWindow().getDecorView(),
                detail.getString(R.string.group_detail_group_manager_info)))));
    }

    /** The owner hands the group over from the manager screen's 移交群主 and is then offered neither the manager screen nor disband. */
    @Test
    public void theOwnerHandsTheGroupOverFromTheManagerScreenAndKeepsOnlyAMembersRights() {
        String name = "转让" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);
        GroupManagerActivity manager = managerScreen(detail);
        Screens.tap(manager.findViewById(R.id.rl_exchange_group));
        MemberSelectActivity picker = pickMember(manager, "张伟");
        Waits.until("the hand-over confirmation", () -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).toString().contains("张伟"));
        Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_confirm));
        Screens.onMainDo(() -> shadowOf(manager).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null));
        Waits.until("the manager screen closed", manager::isFinishing);
        assertEquals("A_1000001", zhang.groupInfo(groupId).get("ownerId").getAsString());
        assertEquals(2, serverRole(groupId, APP_USER));
        Waits.until("the owner's entries gone from the detail screen", () -> detail.findViewById(R.id.rl_group_manager).getVisibility() == View.GONE
                && detail.findViewById(R.id.dissolve).getVisibility() == View.GONE);
    }

    @Test
    public void theOwnerDisbandsTheGroup() {
        String name = "解散" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);
        Waits.until("the disband entry", () -> detail.findViewById(R.id.dissolve).getVisibility() == View.VISIBLE);
        Screens.tap(Screens.onMain(() -> detail.findViewById(R.id.dissolve)));
        Screens.confirmDialog("the disband question");
        wang.await("the disband notice", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 30002);
        Waits.until("the detail screen closed", detail::isFinishing);
    }

    @Test
    public void aMemberInTheGroupsChatIsToldWhenItsOwnerDisbandsIt() {
        String name = "散会" + System.nanoTime() % 10000;
        String groupId = testing.ImGroups.knownToTheApp(zhang, name, APP_USER, "A_1000003");
        ChattingActivity chat = groupChat(groupId, name);
        zhang.imData("/fcWeb/group/groupAdmin/disbandGroup", "groupId=" + groupId + "&groupType=0");
        assertEquals(chat.getString(R.string.group_dissmiss_tip), ((TextView) quitTip(chat).findViewById(R.id.dialog_title)).getText().toString());
    }

    /**
     * The full-screen editor of a group's chat: its @, tapped, opens the group's member picker (GroupMemberListActivity)
     * for the mention.
     */
    @Test
    public void theAtOfAGroupChatsFullScreenEditorOpensTheMemberPicker() {
        String name = "纪要" + System.nanoTime() % 10000;
        String groupId = testing.ImGroups.knownToTheApp(zhang, name, APP_USER, "A_1000003");
        ChattingActivity chat = groupChat(groupId, name);
        Activity editor = Screens.tapOpen(chat, chat.findViewById(R.id.iv_amplify_edit));
        ShadowActivity.IntentForResult picker = Screens.onMain(() -> {
            while (shadowOf(editor).getNextStartedActivityForResult() != null) {
                // the editor itself, started for a result
            }
            Screens.tap(Screens.tapTarget(editor.findViewById(R.id.rb_at)));
            return shadowOf(editor).getNextStartedActivityForResult();
        });
        assertTrue("the tap opened nothing", picker != null);
        assertEquals(GroupMemberListActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(groupId, picker.intent.getStringExtra("groupId"));
    }

    /** The chat of a group the app's user is in, opened as the group list opens it, once its input shows. */
    static ChattingActivity groupChat(String groupId, String name) {
        GroupListActivity from = Screens.launch(GroupListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        Intent opened = Screens.onMain(() -> {
            ChattingActivity.start(from, groupId, name, ChattingActivity.FromType.GROUP_LIST);
            return shadowOf(from).getNextStartedActivity();
        });
        ChattingActivity chat = Screens.launch(ChattingActivity.class, opened);
        Waits.until("the chat's input", () -> chat.findViewById(R.id.chat_txt_edit) != null);
        return chat;
    }

    /** The tip screen (QuitGroupTipActivity) the chat started when the user left the group. */
    static QuitGroupTipActivity quitTip(ChattingActivity chat) {
        AtomicReference<Intent> tip = new AtomicReference<>();
        Waits.until("the tip started", () -> {
            tip.set(shadowOf(chat).getNextStartedActivity());
            return tip.get() != null && QuitGroupTipActivity.class.getName().equals(tip.get().getComponent().getClassName());
        });
        return Screens.launch(QuitGroupTipActivity.class, tip.get());
    }

    @Test
    public void theGroupsQrCodeShowsTheKeyTheServerIssued() throws Exception {
        String name = "扫码" + System.nanoTime() % 10000;
        String ownGroup = appCreatesGroup(name);
        GroupDetailActivity detail = detail(ownGroup, name);
        QRCodeActivity qr = Screens.tapOpen(detail, qrCodeEntry(detail));
        Waits.until("the QR code", () -> ((ImageView) qr.findViewById(R.id.qr_rl_image)).getDrawable() != null);
        JsonObject issued = zhang.restData("/smb/rest/app/imGroupQRCode/getGroupQRCode", "groupId=" + ownGroup).getAsJsonObject();
        Bitmap image = Screens.onMain(() -> ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_rl_image)).getDrawable()).getBitmap());
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertTrue(shown, shown.startsWith(ServerConfig.getDownloadShare() + "&type=0&optAccount=" + APP_USER));
        assertTrue(shown, shown.contains("&uniquenessKey=" + issued.get("uniquenessKey").getAsString()));
    }

    @Test
    public void theGroupsQrCodeIsSharedInTheAppToTheGroupAsAPicture() {
        // a phone's storage, which the user let the app use: the picture is saved there before it is sent
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client the main screen sets up", () -> AliClient.param != null);
        String name = "分享" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);
        QRCodeActivity qr = Screens.tapOpen(detail, qrCodeEntry(detail));
        Waits.until("the QR code", () -> ((ImageView) qr.findViewById(R.id.qr_rl_image)).getDrawable() != null);
        Screens.tap(qr.findViewById(R.id.qr_rl_share));
        Waits.until("the in-app share tapped", () -> {
            View sheet = Screens.shownDialog();
            if (sheet == null) {
                return false;
            }
            Screens.layoutDialog(sheet);
            RecyclerView grid = sheet.findViewById(R.id.search_content_list);
            return Screens.texts(grid).contains(qr.getString(R.string.share_item_sb))
                    && Screens.drawn(Screens.row(grid, qr.getString(R.string.share_item_sb))).performClick();
        });
        AtomicReference<Intent> forward = new AtomicReference<>();
        Waits.until("the forward screen started", () -> {
            forward.set(shadowOf(qr).getNextStartedActivity());
            return forward.get() != null;
        });
        com.jallaza.im.ui.chatting.Chats.forwardTo(forward.get(), name);
        zhang.await("the QR picture in the group", p -> inGroup(p, groupId)
                && APP_USER.equals(p.get("sender").getAsString()) && p.get("msgType").getAsInt() == 1);
    }

    /** Waits until the app's store holds the group as joined and the app user as its owner. */
    private static void untilJoinedAsOwner(String groupId) {
        Waits.untilHere("the joined group and the owner's role in the app's store", () -> {
            com.jallaza.im.data.persistence.Group group = new GroupUserCase().getGroupById(groupId);
            com.jallaza.im.data.persistence.GroupMember me = new GroupMemberUserCase().getGroupMember(groupId, APP_USER);
            return group != null && group.getJoined() != null && group.getJoined() != 0
                    && me != null && me.getRole() == Role.OWNER.ordinal();
        });
    }

    /** The notice screen as it is started (GroupDeclareActivity.start), once it shows what its presenter loaded. */
    private static GroupDeclareActivity declare(String groupId) {
        return Screens.launch(GroupDeclareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupDeclareActivity.class).putExtra(GroupDeclareActivity.GROUP_ID, groupId));
    }

    @Test
    public void theOwnerPublishesTheGroupNoticeAndReadsItBack() {
        String name = "公告" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        // what the presenter reads: the group joined in the app's store, and the app user's role in it
        untilJoinedAsOwner(groupId);
        GroupDeclareActivity edit = declare(groupId);
        EditText box = edit.findViewById(R.id.group_declare_message_edit);
        Waits.until("the editor of a group without a notice", () ->
                edit.findViewById(R.id.right_sub_text).getVisibility() == View.VISIBLE && box.getVisibility() == View.VISIBLE);
        String notice = "周五下午三点开会 " + System.nanoTime() % 10000;
        // each change of the group in the app's store draws the editor again, empty: the text is published in the turn it is typed
        Screens.onMainDo(() -> {
            box.setText(notice);
            Screens.tap(edit.findViewById(R.id.right_sub_text));
        });
        Screens.confirmDialog("the publish question");
        // the group's earlier changes sent the same tip, so the notice itself is waited for at the server
        Waits.untilHere("the notice at the server", () -> {
            JsonObject kept = zhang.groupInfo(groupId).getAsJsonObject("groupNotice");
            return kept != null && kept.has("notice") && !kept.get("notice").isJsonNull()
                    && notice.equals(kept.get("notice").getAsString());
        });
        zhang.await("the notice tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20006);
        Waits.until("the editor closed", edit::isFinishing);

        GroupDeclareActivity shown = declare(groupId);
        TextView text = shown.findViewById(R.id.group_declare_message_text);
        Waits.until("the notice shown with its re-edit entry", () -> notice.equals(text.getText().toString())
                && text.getVisibility() == View.VISIBLE && shown.findViewById(R.id.reEdit).getVisibility() == View.VISIBLE);
    }

    /** The group's latest event, as the chat's side menu opens it (ChattingFragment.toEventExplain). */
    private static com.jallaza.im.ui.group.explain.EventExplainActivity latestEvent(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.jallaza.im.ui.group.explain.EventExplainActivity.class)
                .putExtra("eventId", "").putExtra("groupId", groupId);
        return Screens.launch(com.jallaza.im.ui.group.explain.EventExplainActivity.class, intent);
    }

    /** The role of the member (0 owner, 1 manager, 2 member) in the group as the server keeps it. */
    private static int serverRole(String groupId, String imNo) {
        for (com.google.gson.JsonElement member : zhang.groupInfo(groupId).getAsJsonArray("groupMembers")) {
            if (imNo.equals(member.getAsJsonObject().get("userId").getAsString())) {
                return member.getAsJsonObject().get("role").getAsInt();
            }
        }
        throw new AssertionError(imNo + " not in " + groupId);
    }

    @Test
    public void theOwnerTakesAManagersRightsBackFromTheManagerList() {
        String name = "管理" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        assertTrue(IMGroupProxy.getIntance().modifyMemberRole(groupId, "A_1000003", Role.MANAGER).blockingGet());
        assertEquals(1, serverRole(groupId, "A_1000003"));

        GroupDetailActivity detail = detail(groupId, name);
        GroupManagerActivity manager = managerScreen(detail);
        SetupGroupManagerActivity setup = Screens.tapOpen(manager, manager.findViewById(R.id.rl_set_manager));
        RecyclerView managers = setup.findViewById(R.id.rv_administrator);
        Screens.awaitRow(setup, managers, "王强");
        String cancel = setup.getString(R.string.group_member_cancel_manager);
        // The list rebinds as the members' details come in; a press whose row went meanwhile is pressed again.
        Waits.until("the cancel-manager sheet", () -> {
            if (Screens.shownDialog() != null && Screens.texts(Screens.shownDialog()).contains(cancel)) {
                return true;
            }
            Screens.layout(setup);
            View row = null;
            for (int i = 0; i < managers.getChildCount(); i++) {
                if (Screens.texts(managers.getChildAt(i)).contains("王强")) {
                    row = managers.getChildAt(i);
                }
            }
            if (row != null) {
                Screens.drawn(row);
                int[] at = new int[2];
                row.getLocationInWindow(at);
                int[] list = new int[2];
                managers.getLocationInWindow(list);
                long now = android.os.SystemClock.uptimeMillis();
                android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                        at[0] - list[0] + row.getWidth() / 2f, at[1] - list[1] + row.getHeight() / 2f, 0);
                managers.dispatchTouchEvent(down);
                ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
            }
            return false;
        });
        Screens.tap(Screens.row(Screens.shownDialog().findViewById(R.id.lay_container), cancel));
        wang.await("the tip of the rights taken back", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20005
                && ImPeer.elem(p).has("role") && ImPeer.elem(p).get("role").getAsInt() == 2);
        assertEquals(2, serverRole(groupId, "A_1000003"));
    }

    /** The owner adds 王强, picked from the manager list's add entry, as the group's one manager, who may then remove a member. */
    @Test
    public void theOwnerAddsAManagerPickedFromTheManagerList() {
        String name = "设管" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupManagerActivity manager = managerScreen(detail(groupId, name));
        SetupGroupManagerActivity setup = Screens.tapOpen(manager, manager.findViewById(R.id.rl_set_manager));
        TextView count = setup.findViewById(R.id.count);
        Waits.until("no manager listed yet", () -> count.getVisibility() == View.GONE);
        Screens.tap(setup.findViewById(R.id.ll_add_manager));
        MemberSelectActivity picker = pickMember(setup, "王强");
        Screens.tap(picker.findViewById(R.id.select_action));
        Screens.onMainDo(() -> shadowOf(setup).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null));
        wang.await("the manager tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20005
                && ImPeer.elem(p).get("role").getAsInt() == 1);
        Screens.awaitRow(setup, setup.findViewById(R.id.rv_administrator), "王强");
        Waits.until("one manager counted", () -> setup.getString(R.string.setup_manager_count, 1).equals(count.getText().toString()));
        // as a manager he may remove a plain member
        wang.imData("/fcWeb/group/groupMemberAdmin/removeGroupMember", "groupId=" + groupId + "&groupType=0&userIds=[\"A_1000001\"]");
        assertFalse(wang.groupInfo(groupId).get("groupMembers").toString().contains("A_1000001"));
    }

    @Test
    public void theOwnerMutesOneMemberFromTheManagerScreen() {
        String name = "禁言" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);
        GroupManagerActivity manager = managerScreen(detail);
        Intent started = Screens.onMain(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(manager.findViewById(R.id.tv_set_silenced));
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        assertEquals(GroupSetSilenceActivity.class.getName(), started.getComponent().getClassName());
        GroupSetSilenceActivity silence = Screens.launch(GroupSetSilenceActivity.class, started);
        Screens.tap(silence.findViewById(R.id.tv_set_silenced));
        MemberSelectActivity picker = pickMember(silence, "王强");
        Intent pickerIntent = picker.getIntent();
        Screens.tap(picker.findViewById(R.id.select_action));
        android.widget.PopupWindow times = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ViewGroup timeList = Screens.onMain(() -> {
            View content = times.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            return content.findViewById(R.id.tl_time);
        });
        Screens.tap(Screens.row(timeList, "1小时"));
        assertTrue(picker.isFinishing());
        Screens.onMainDo(() -> shadowOf(silence).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent()));

        RecyclerView muted = silence.findViewById(R.id.rl_forbid_memeber);
        Screens.awaitRow(silence, muted, "王强");
        for (com.google.gson.JsonElement member : zhang.groupInfo(groupId).getAsJsonArray("groupMembers")) {
            JsonObject m = member.getAsJsonObject();
            boolean wangRow = "A_1000003".equals(m.get("userId").getAsString());
            assertEquals(m.get("userId").getAsString(), wangRow ? 1 : 0, m.get("forbidType").getAsInt());
            assertEquals(m.get("userId").getAsString(), wangRow ? 60 : 0, m.get("forbidTime").getAsLong());
        }
    }

    /** The group's mute screen, started as the manager screen starts it (GroupManagerViewModel.setGroupSilence). */
    private static GroupSetSilenceActivity muteScreen(String groupId) {
        return Screens.launch(GroupSetSilenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSetSilenceActivity.class).putExtra("groupId", groupId));
    }

    @Test
    public void theOwnerUnmutesAMemberFromTheMuteList() {
        String name = "解禁" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        assertTrue(IMGroupProxy.getIntance().postAddSilenceMember(groupId, List.of("A_1000003"), 1, 60).blockingGet());
        GroupSetSilenceActivity silence = muteScreen(groupId);
        RecyclerView muted = silence.findViewById(R.id.rl_forbid_memeber);
        Screens.awaitRow(silence, muted, "王强");
        // the time left, from the server's clock at the listing
        List<String> shown = Screens.onMain(() -> Screens.texts(muted));
        assertTrue(shown.toString(), shown.contains("剩余1小时"));
        Screens.onMainDo(() -> {
            Screens.layout(silence);
            Screens.tap(Screens.row(muted, "王强").findViewById(R.id.tv_operation));
        });
        wang.await("the unmute tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20011
                && ImPeer.elem(p).get("toggle").getAsInt() == 0);
        for (com.google.gson.JsonElement member : zhang.groupInfo(groupId).getAsJsonArray("groupMembers")) {
            assertEquals(0, member.getAsJsonObject().get("forbidType").getAsInt());
        }
        Waits.until("the mute list emptied", () -> muted.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theOwnerMutesEveryoneFromTheMuteScreen() {
        String name = "全员禁言" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupSetSilenceActivity silence = muteScreen(groupId);
        Screens.tap(silence.findViewById(R.id.switch_toggle));
        wang.await("the mute-all tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20010
                && ImPeer.elem(p).get("toggle").getAsInt() == 1);
        assertEquals(1, zhang.groupInfo(groupId).get("forbidAllToggle").getAsInt());
        Waits.until("the may-speak list offered", () -> silence.findViewById(R.id.tv_add_member).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOwnerLetsOnlyManagersInviteAndMentionAllFromTheManagerScreen() {
        String name = "权限" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupDetailActivity detail = detail(groupId, name);
        GroupManagerActivity manager = managerScreen(detail);
        Waits.until("the group's switches read", () -> GroupManagerActivity.obtainViewModel(manager).getAtAllToggle().getValue() != null);
        Screens.tap(manager.findViewById(R.id.tb_join));
        wang.await("the invite tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20008
                && ImPeer.elem(p).get("toggle").getAsInt() == 1);
        Screens.tap(manager.findViewById(R.id.tb_at));
        wang.await("the @all tip", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20009
                && ImPeer.elem(p).get("toggle").getAsInt() == 1);
        JsonObject group = zhang.groupInfo(groupId);
        assertEquals(1, group.get("invitedToggle").getAsInt());
        assertEquals(1, group.get("atallToggle").getAsInt());
    }

    @Test
    public void aGroupsHistoryIsSearchedByTextAndOpensTheChatAtTheMessage() {
        String name = "记录" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        String word = "里程碑" + System.nanoTime() % 10000;
        String text = "下周 " + word + " 评审";
        String sent = zhang.sendGroupText(groupId, text);
        wang.await("张伟's group text", p -> sent.equals(p.get("packetId").getAsString()));

        // as the chat's side menu opens it (ChattingFragment.toSearch)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHistoryMainActivity.class)
                .putExtra("groupID", groupId).putExtra("search_group", true);
        SearchHistoryMainActivity search = Screens.launch(SearchHistoryMainActivity.class, intent);
        EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText(word);
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        });
        RecyclerView found = search.findViewById(R.id.rv_history_msg_main);
        Screens.awaitRow(search, found, text);
        assertEquals(1, found.getAdapter().getItemCount());
        Screens.onMainDo(() -> {
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(found.getChildAt(0));
        });
        Intent chat = Screens.onMain(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(groupId, chat.getStringExtra("session"));
        assertEquals(Chatting2Activity.class.getName(), chat.getComponent().getClassName());
        assertEquals(word, chat.getStringExtra("searchKey"));
    }

    @Test
    public void aMergedForwardOfGroupMessagesOpensWithItsMessages() {
        String name = "合并" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        String first = "第一条 " + System.nanoTime() % 10000;
        String second = "第二条 " + System.nanoTime() % 10000;
        String firstId = zhang.sendGroupText(groupId, first);
        String secondId = zhang.sendGroupText(groupId, second);
        wang.await("the second text", p -> secondId.equals(p.get("packetId").getAsString()));

        // as a merged-forward bubble opens it (ChatCombineItemView)
        GroupListActivity from = Screens.launch(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        Intent intent = Screens.onMain(() -> {
            com.jallaza.im.ui.seriesmsg.SeriesMessageActivity.startMergeForward(from,
                    new java.util.ArrayList<>(List.of(firstId, secondId)), "m" + System.nanoTime(), "",
                    com.jallaza.im.common.utils.IMUtil.getSessionType(groupId).getValue(), name + "的聊天记录");
            return shadowOf(from).getNextStartedActivity();
        });
        com.jallaza.im.ui.seriesmsg.SeriesMessageActivity series =
                Screens.launch(com.jallaza.im.ui.seriesmsg.SeriesMessageActivity.class, intent);
        RecyclerView rows = series.findViewById(R.id.list);
        Screens.awaitRow(series, rows, first);
        Screens.awaitRow(series, rows, second);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aGroupIsFoundByItsNameFromTheGroupListsSearchAndOpened() {
        String name = "检索" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        GroupListActivity groups = Screens.launch(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        com.jallaza.im.ui.search.SpecificSearchActivity search = Screens.tapOpen(groups, groups.findViewById(R.id.search_bar));
        EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> box.setText(name));
        RecyclerView found = search.findViewById(R.id.specific_search_content_list);
        String shown = name + "(3)"; // with its member count
        try {
            Waits.until("the group found", () -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                Screens.layout(search);
                return Screens.texts(found).contains(shown);
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + Screens.onMain(() -> Screens.dump(Screens.layout(search))));
        }
        Screens.onMainDo(() -> {
            while (shadowOf(search).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(found, shown));
        });
        Intent chat = Screens.onMain(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(groupId, chat.getStringExtra(ChattingActivity.SESSION));
    }

    @Test
    public void aMemberReadsTheGroupsEventAndConfirmsIt() {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=事件" + System.nanoTime() % 10000 + "&groupType=0&userIds=[\"A_1000002\",\"A_1000003\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        String text = "周五前提交周报" + System.nanoTime() % 10000;
        String eventId = zhang.imData("/fcWeb/group/groupAdmin/setGroupEventExplain",
                "groupId=" + groupId + "&text=" + text + "&isHandle=1&isTop=0").getAsString();

        com.jallaza.im.ui.group.explain.EventExplainActivity event = latestEvent(groupId);
        TextView confirm = event.findViewById(R.id.confirm);
        Waits.until("the event with its confirm button", () ->
                text.equals(((TextView) event.findViewById(R.id.explain)).getText().toString())
                        && confirm.getVisibility() == View.VISIBLE && confirm.isEnabled());
        Screens.tap(confirm);
        Waits.until("the event confirmed", () -> !confirm.isEnabled()
                && event.getString(R.string.has_confirm).equals(confirm.getText().toString()));
        JsonObject seen = zhang.imData("/fcWeb/group/groupAdmin/getGroupEventExplainByIdNew",
                "id=" + eventId + "&groupId=" + groupId + "&groupType=0").getAsJsonObject();
        for (com.google.gson.JsonElement member : seen.getAsJsonArray("groupEventMembers")) {
            JsonObject m = member.getAsJsonObject();
            assertEquals(m.get("userId").getAsString(), APP_USER.equals(m.get("userId").getAsString()) ? 1 : 0,
                    m.get("isConfirm").getAsInt());
        }
    }

    /** The editor the event screen's edit entry starts (the event screen closing). */
    private static com.jallaza.im.ui.group.explain.GroupEventCreateActivity editor(com.jallaza.im.ui.group.explain.EventExplainActivity event) {
        Screens.tap(event.findViewById(R.id.reEdit));
        AtomicReference<Intent> editor = new AtomicReference<>();
        Waits.until("the editor started", () -> {
            // what the login started before is on the list too
            for (Intent started = shadowOf(event).getNextStartedActivity(); started != null && editor.get() == null;
                    started = shadowOf(event).getNextStartedActivity()) {
                if (com.jallaza.im.ui.group.explain.GroupEventCreateActivity.class.getName().equals(started.getComponent().getClassName())) {
                    editor.set(started);
                }
            }
            return editor.get() != null;
        });
        assertTrue(event.isFinishing());
        return Screens.launch(com.jallaza.im.ui.group.explain.GroupEventCreateActivity.class, editor.get());
    }

    /** The editor started from the edit entry of the event screen of the group, which has no event yet. */
    private static com.jallaza.im.ui.group.explain.GroupEventCreateActivity firstEventEditor(String groupId) {
        // what the event screen reads before it sends an owner to the editor: the group joined and the app user's role
        untilJoinedAsOwner(groupId);
        com.jallaza.im.ui.group.explain.EventExplainActivity event = latestEvent(groupId);
        TextView empty = event.findViewById(R.id.no_data_text);
        Waits.until("no event yet, with the owner's edit entry", () ->
                event.getString(R.string.group_event_no_data).equals(empty.getText().toString())
                        && event.findViewById(R.id.reEdit).getVisibility() == View.VISIBLE);
        return editor(event);
    }

    /** Publishes what the editor holds from its publish screen; both screens close. */
    private static void publish(com.jallaza.im.ui.group.explain.GroupEventCreateActivity create) {
        publish(create, 0);
    }

    /** Publishes what the editor holds from its publish screen with the option of the string picked first (0: none); both screens close. */
    private static void publish(com.jallaza.im.ui.group.explain.GroupEventCreateActivity create, int option) {
        com.jallaza.im.ui.group.explain.ExplainPublishActivity publish = Screens.tapOpen(create, create.findViewById(R.id.right_text));
        // the publish button takes its listener from the screen's data binding
        Waits.until("the publish button bound", () -> publish.findViewById(R.id.tv_publish).hasOnClickListeners());
        if (option != 0) {
            // tapped where the option is drawn
            Screens.tap(Screens.tapTarget(Screens.shownText(publish.getWindow().getDecorView(),
                    publish.getString(option))));
        }
        Screens.tap(publish.findViewById(R.id.tv_publish));
        Waits.until("both screens closed", () -> publish.isFinishing() && create.isFinishing());
    }

    @Test
    public void theOwnerPublishesTheGroupsFirstEventFromTheEventScreen() {
        String name = "发布" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        com.jallaza.im.ui.group.explain.GroupEventCreateActivity create = firstEventEditor(groupId);
        String text = "周三前交材料" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) Screens.layout(create).findViewById(R.id.explain)).setText(text));
        publish(create);

        JsonObject got = wang.await("the event", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20007);
        assertEquals(text, ImPeer.elem(got).get("text").getAsString());
        JsonObject latest = zhang.imData("/fcWeb/group/groupAdmin/getGroupEventExplainByGroupIdNew",
                "groupId=" + groupId + "&groupType=0").getAsJsonObject();
        assertEquals(text, latest.get("text").getAsString());
        assertEquals(APP_USER, latest.get("createBy").getAsString());
    }

    @Test
    public void theOwnerPublishesAnEventPinnedOnTop() {
        String name = "置顶" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        com.jallaza.im.ui.group.explain.GroupEventCreateActivity create = firstEventEditor(groupId);
        String text = "本周五团建" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) Screens.layout(create).findViewById(R.id.explain)).setText(text));
        publish(create, R.string.group_event_publish_top);

        JsonObject latest = zhang.imData("/fcWeb/group/groupAdmin/getGroupEventExplainByGroupIdNew",
                "groupId=" + groupId + "&groupType=0").getAsJsonObject();
        assertEquals(text, latest.get("text").getAsString());
        assertEquals(1, latest.get("isTop").getAsInt());
    }

    /** Taps the editor's row at the position (or the view of the id in it), scrolled into view and laid out in that turn. */
    private static void tapRow(Activity editor, RecyclerView rows, int position, int id) {
        Waits.until("the editor's row " + position + " tapped", () -> {
            rows.scrollToPosition(position);
            Screens.layout(editor);
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
            return row != null && Screens.drawn(id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick();
        });
    }

    /**
     * The editor of the group's first event, with a phone's storage, which the user let the app use, and the upload
     * client the main screen sets up for this login.
     */
    private static com.jallaza.im.ui.group.explain.GroupEventCreateActivity uploadingEditor(String groupId) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client the main screen sets up", () -> AliClient.param != null
                && CommonHelper.getToken().equals(AliClient.param.get(CloudConfig.key_head_token)));
        return firstEventEditor(groupId);
    }

    /** A picture and a text file on the phone. */
    private static File[] photoAndDoc(Activity editor) throws Exception {
        File photo = new File(editor.getExternalFilesDir(null), "photo" + System.nanoTime() + ".png");
        File doc = new File(photo.getParentFile(), "方案" + System.nanoTime() + ".txt");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        Files.writeString(doc.toPath(), "方案第三版");
        return new File[]{photo, doc};
    }

    /** Picks the photo from the album that the picture tile (after the text row) offers in its sheet. */
    private static void pickFromAlbum(Activity editor, RecyclerView rows, File photo) {
        tapRow(editor, rows, 1, R.id.pic);
        Waits.until("the album chosen in the sheet", () -> {
            ArrayList<View> found = new ArrayList<>();
            if (Screens.shownDialog() != null) {
                Screens.shownDialog().findViewsWithText(found, editor.getString(R.string.to_gallery), View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty() && Screens.drawn((View) found.get(0).getParent()).performClick();
        });
        Intent album = Screens.onMain(() -> shadowOf(editor).getNextStartedActivityForResult().intent);
        MediaInfo media = new MediaInfo();
        media.setAbsolutePath(photo.getAbsolutePath());
        Screens.onMainDo(() -> shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                ImagePickActivity.MULTI_MEDIA_LIST, new ArrayList<>(List.of(media)))));
    }

    /** Picks the file among the phone's files that the file row at the position opens. */
    private static void pickFile(Activity editor, RecyclerView rows, int position, File doc) {
        tapRow(editor, rows, position, 0);
        Intent files = Screens.onMain(() -> shadowOf(editor).getNextStartedActivityForResult().intent);
        Screens.onMainDo(() -> shadowOf(editor).receiveResult(files, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<>(List.of(doc.getPath())))));
    }

    /** Whether every picture and file of the editor is uploaded. */
    private static boolean uploaded(RecyclerView rows) {
        return ((MultiTypeAdapter) rows.getAdapter()).getItems().stream()
                .allMatch(item -> item instanceof EventFile ? ((EventFile) item).getState() == 1
                        : !(item instanceof EventPic) || ((EventPic) item).isActionPic()
                        || ((EventPic) item).getState() == 1);
    }

    /** The owner's event with a picture from the album and a file from the phone reaches the members with both uploaded. */
    @Test
    public void theOwnersEventWithAPictureFromTheAlbumAndAFileFromThePhoneReachesTheMembers() throws Exception {
        String groupId = appCreatesGroup("附件" + System.nanoTime() % 10000);
        com.jallaza.im.ui.group.explain.GroupEventCreateActivity create = uploadingEditor(groupId);
        File[] files = photoAndDoc(create);
        File photo = files[0];
        File doc = files[1];
        RecyclerView rows = create.findViewById(R.id.content);
        pickFromAlbum(create, rows, photo);
        // the file row, after the picture
        pickFile(create, rows, 3, doc);
        Waits.until("the picture and the file uploaded", () -> uploaded(rows));
        publish(create);

        JsonObject got = ImPeer.elem(wang.await("the event", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20007));
        EventFile file = GroupEvent.files(got.get("fileInfo").getAsString()).get(0);
        assertEquals(doc.getName(), file.getFilename());
        try (InputStream in = new URL(file.getDownUrl()).openStream()) {
            assertEquals("方案第三版", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String picUrl = EventPic.getOrigin(
                GroupEvent.pics(got.get("imageInfo").getAsString()).get(0)).getUrl();
        try (InputStream in = new URL(picUrl).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }
    }

    /**
     * A file whose upload the stand-in refused (the upload client's login token lapsed) is uploaded again from its row;
     * a picture taken off with its delete control before publishing does not reach the members.
     */
    @Test
    public void aRefusedUploadIsRetriedFromItsRowAndARemovedPictureDoesNotReachTheMembers() throws Exception {
        String groupId = appCreatesGroup("重传" + System.nanoTime() % 10000);
        com.jallaza.im.ui.group.explain.GroupEventCreateActivity create = uploadingEditor(groupId);
        File[] files = photoAndDoc(create);
        RecyclerView rows = create.findViewById(R.id.content);
        String token = Screens.onMain(() -> AliClient.param.put(CloudConfig.key_head_token, "过期"));
        // the file row, after the picture tile
        pickFile(create, rows, 2, files[1]);
        EventFile file = Screens.onMain(() -> (EventFile) ((MultiTypeAdapter) rows.getAdapter()).getItems().get(3));
        Waits.until("the upload refused", () -> file.getState() == 2);
        Screens.onMainDo(() -> AliClient.param.put(CloudConfig.key_head_token, token));
        tapRow(create, rows, 3, 0);
        Waits.until("the file uploaded again", () -> file.getState() == 1);
        pickFromAlbum(create, rows, files[0]);
        Waits.until("the picture uploaded", () -> uploaded(rows));
        tapRow(create, rows, 2, R.id.pic_del);
        publish(create);

        JsonObject got = ImPeer.elem(wang.await("the event", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20007));
        assertTrue(GroupEvent.pics(got.get("imageInfo").getAsString()).isEmpty());
        try (InputStream in = new URL(GroupEvent.files(got.get("fileInfo").getAsString()).get(0).getDownUrl()).openStream()) {
            assertEquals("方案第三版", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The owner edits the group's event from its event screen (the editor opening with its text and file); the members get the changed one. */
    @Test
    public void theOwnerEditsTheGroupsEventAndTheMembersGetTheChangedOne() {
        String groupId = appCreatesGroup("修改" + System.nanoTime() % 10000);
        untilJoinedAsOwner(groupId);
        String old = "周一例会" + System.nanoTime() % 10000;
        String fileInfo = "[{\"filename\":\"议程.txt\",\"size\":6,\"downUrl\":\"http://127.0.0.1/agenda.txt\"}]";
        zhang.imData("/fcWeb/group/groupAdmin/setGroupEventExplain", "groupId=" + groupId + "&text=" + old + "&isHandle=0&isTop=0&fileInfo="
                + URLEncoder.encode(fileInfo, StandardCharsets.UTF_8));
        com.jallaza.im.ui.group.explain.EventExplainActivity event = latestEvent(groupId);
        Waits.until("the event with the owner's edit entry", () -> old.equals(((TextView) event.findViewById(R.id.explain)).getText().toString())
                && event.findViewById(R.id.reEdit).getVisibility() == View.VISIBLE);
        com.jallaza.im.ui.group.explain.GroupEventCreateActivity create = editor(event);
        RecyclerView rows = create.findViewById(R.id.content);
        Waits.until("the editor holding the event's text and file", () -> {
            rows.scrollToPosition(0);
            boolean text = old.equals(((EditText) Screens.layout(create).findViewById(R.id.explain)).getText().toString());
            rows.scrollToPosition(3);
            return text && Screens.texts(Screens.layout(create).findViewById(R.id.content)).contains("议程.txt");
        });
        String changed = old + "改到周二";
        Screens.onMainDo(() -> {
            rows.scrollToPosition(0);
            ((EditText) Screens.layout(create).findViewById(R.id.explain)).setText(changed);
        });
        publish(create);

        JsonObject got = ImPeer.elem(wang.await("the changed event", p -> inGroup(p, groupId) && p.get("msgType").getAsInt() == 20007
                && changed.equals(ImPeer.elem(p).get("text").getAsString())));
        assertEquals("议程.txt", GroupEvent.files(got.get("fileInfo").getAsString()).get(0).getFilename());
        assertEquals(changed, zhang.imData("/fcWeb/group/groupAdmin/getGroupEventExplainByGroupIdNew",
                "groupId=" + groupId + "&groupType=0").getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aGroupsHistoryIsFoundByDateAndOpensTheChatAtThatDay() {
        String name = "日期" + System.nanoTime() % 10000;
        String groupId = appCreatesGroup(name);
        String sent = zhang.sendGroupText(groupId, "今天的记录");
        Waits.untilHere("张伟's text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, sent) != null);

        // as the chat's side menu opens it (ChattingFragment.toSearch)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHistoryMainActivity.class)
                .putExtra("groupID", groupId).putExtra("search_group", true);
        SearchHistoryMainActivity search = Screens.launch(SearchHistoryMainActivity.class, intent);
        View dateTag = Screens.awaitRow(search, search.findViewById(R.id.rv_search), search.getString(R.string.date));
        com.jallaza.im.ui.historymsg.HistoryDateActivity dates = Screens.tapOpen(search, dateTag);
        RecyclerView months = dates.findViewById(R.id.rv_history_date);
        // the app lists a message on its day in UTC (its store groups messages by date(createTime/1000, 'unixepoch'))
        java.time.LocalDate day = java.time.Instant.ofEpochMilli(new LocalMessageUserCase().getMessageByMsgid(groupId, sent)
                .getCreateTime()).atZone(java.time.ZoneOffset.UTC).toLocalDate();
        String header = day.getYear() + dates.getString(R.string.year_start) + day.getMonthValue() + dates.getString(R.string.month_end);
        Screens.awaitRow(dates, months, header);
        Screens.onMainDo(() -> {
            while (shadowOf(dates).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.layout(dates);
            View month = null;
            for (int i = 0; i < months.getChildCount(); i++) {
                if (Screens.texts(months.getChildAt(i)).contains(header)) {
                    month = months.getChildAt(i).findViewById(R.id.month_view_item_history_date);
                }
            }
            // a frame draws the month (the view sizes its cells when drawn), then the day's cell is tapped
            Screens.drawn(month);
            month.draw(new android.graphics.Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
            int cell = com.jallaza.im.ui.historymsg.CalendarUtils.getMonthViewStartDiff(day.getYear(), day.getMonthValue(), 1)
                    + day.getDayOfMonth() - 1;
            float cellWidth = month.getWidth() / 7;
            float cellHeight = 48 * month.getResources().getDisplayMetrics().density;
            float x = (cell % 7) * cellWidth + cellWidth / 2;
            float y = (cell / 7) * cellHeight + cellHeight / 2;
            long now = android.os.SystemClock.uptimeMillis();
            month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        });
        AtomicReference<Intent> chat = new AtomicReference<>();
        Waits.until("the chat opened at the day", () -> {
            chat.set(shadowOf(dates).getNextStartedActivity());
            return chat.get() != null;
        });
        assertEquals(Chatting2Activity.class.getName(), chat.get().getComponent().getClassName());
        assertEquals(groupId, chat.get().getStringExtra("session"));
        assertTrue(chat.get().hasExtra("message"));
    }
}
