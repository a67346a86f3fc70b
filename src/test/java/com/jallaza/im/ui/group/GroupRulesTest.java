package com.jallaza.im.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.SerialType;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.im.ui.group.vvm.manager.GroupManagerActivity;
import com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Waits;

/**
 * The rules the group screens rest on: what a plain member, a manager and the owner may do from the group's detail
 * screen, and the mute list. 张伟 (A_1000001, an ImPeer) owns the groups; the app is logged in as 李娜 (A_1000002);
 * 王强 (A_1000003) is the third member.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {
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
    }

    /** A group 张伟 owns, with the app's user and 王强. */
    private static String zhangsGroup(String name) {
        String groupId = zhang.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=" + name + "&groupType=0&userIds=[\"A_1000002\",\"A_1000003\"]").getAsString();
        wang.await("the create tip", p -> GroupJobsTest.inGroup(p, groupId));
        return groupId;
    }

    private static int memberCells(GroupDetailActivity detail) {
        return Screens.onMain(() -> detail.<RecyclerView>findViewById(R.id.members).getAdapter().getItemCount());
    }

    @Test
    public void aPlainMemberMayNotManageAndGetsNoQrCodeWhileOnlyManagersInvite() {
        String name = "成员" + System.nanoTime() % 10000;
        String groupId = zhangsGroup(name);
        zhang.imData("/fcWeb/group/groupAdmin/toggleInvitedSetting", "groupId=" + groupId + "&groupType=0&toggle=1");

        GroupDetailActivity detail = GroupJobsTest.detail(groupId, name);
        try {
            Waits.until("the member's role read, with invites closed", () -> memberCells(detail) == 3
                    && detail.findViewById(R.id.rl_group_manager).getVisibility() == View.GONE);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": cells " + memberCells(detail) + ", manager entry "
                    + Screens.onMain(() -> detail.findViewById(R.id.rl_group_manager).getVisibility()));
        }
        assertEquals(View.GONE, Screens.onMain(() -> detail.findViewById(R.id.dissolve).getVisibility()).intValue());

        Screens.onMainDo(() -> {
            while (shadowOf(detail).getNextStartedActivity() != null) {
                // what was started before
            }
            // tapped where the entry is drawn
            Screens.tap(Screens.tapTarget(Screens.shownText(detail.getWindow().getDecorView(),
                    detail.getString(R.string.group_detail_group_name_qrcode))));
        });
        assertNull(Screens.onMain(() -> shadowOf(detail).getNextStartedActivity()));
        assertEquals(detail.getString(R.string.group_not_right_tip), Screens.onMain(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void aManagerManagesButMayNotDisbandAndOnlyTheOwnerMay() {
        String name = "管理员" + System.nanoTime() % 10000;
        String groupId = zhangsGroup(name);
        zhang.imData("/fcWeb/group/groupMemberAdmin/updateGroupManagers", "groupId=" + groupId + "&groupType=0&type=1&managerIds=[\"A_1000002\"]");

        GroupDetailActivity detail = GroupJobsTest.detail(groupId, name);
        // add and remove cells before the three members
        Waits.until("the add and remove cells", () -> memberCells(detail) == 5
                && detail.findViewById(R.id.rl_group_manager).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Screens.onMain(() -> detail.findViewById(R.id.dissolve).getVisibility()).intValue());
        // the manager screen offers the mute list and the switches, but not the owner's hand-over and manager setting
        GroupManagerActivity manager = Screens.tapOpen(detail, Screens.onMain(() -> Screens.tapTarget(Screens.shownText(
                detail.getWindow().getDecorView(), detail.getString(R.string.group_detail_group_manager_info)))));
        assertEquals("[true, false, false]", Screens.onMain(() -> {
            Screens.layout(manager);
            return Arrays.toString(new boolean[]{manager.findViewById(R.id.tv_set_silenced).isShown(),
                    manager.findViewById(R.id.rl_exchange_group).isShown(), manager.findViewById(R.id.rl_set_manager).isShown()});
        }));
    }

    @Test
    public void whileEveryoneIsMutedOnlyTheMembersOnTheMaySpeakListSpeak() {
        String name = "禁言" + System.nanoTime() % 10000;
        String groupId = zhangsGroup(name);
        zhang.imData("/fcWeb/group/groupMemberAdmin/updateGroupManagers", "groupId=" + groupId + "&groupType=0&type=1&managerIds=[\"A_1000002\"]");
        zhang.imData("/fcWeb/group/groupAdmin/toggleGroupForbidSetting", "groupId=" + groupId + "&toggle=1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSetSilenceActivity.class).putExtra("groupId", groupId);
        GroupSetSilenceActivity silence = Screens.launch(GroupSetSilenceActivity.class, intent);
        Waits.until("everyone muted, with the may-speak list offered",
                () -> silence.findViewById(R.id.tv_add_member).getVisibility() == View.VISIBLE);
        Screens.tap(Screens.onMain(() -> silence.findViewById(R.id.tv_add_member)));
        MemberSelectActivity picker = GroupJobsTest.pickMember(silence, "王强");
        Intent pickerIntent = picker.getIntent();
        Screens.tap(picker.findViewById(R.id.select_action));
        Screens.onMainDo(() -> shadowOf(silence).receiveResult(pickerIntent, Activity.RESULT_OK, null));
        RecyclerView maySpeak = Screens.onMain(() -> silence.findViewById(R.id.rl_say_memeber));
        Screens.awaitRow(silence, maySpeak, "王强");
        assertEquals(1, Screens.onMain(() -> maySpeak.getAdapter().getItemCount()).intValue());
        assertEquals(0, Screens.onMain(() -> silence.<RecyclerView>findViewById(R.id.rl_forbid_memeber).getAdapter().getItemCount()).intValue());

        String spoken = wang.sendGroupText(groupId, "我可以发言");
        assertEquals(200, answer(wang, spoken).get("result").getAsInt());
        String refused = zhang.sendGroupText(groupId, "群主也被禁言了吗");
        assertEquals(200, answer(zhang, refused).get("result").getAsInt());
    }

    /** A member whose group chat is open, once its owner mutes everyone, is told so when he sends. */
    @Test
    public void aMemberSendingInTheChatWhileEveryoneIsMutedIsRefused() {
        String name = "全员" + System.nanoTime() % 10000;
        String groupId = ImGroups.knownToTheApp(zhang, name, "A_1000002", "A_1000003");
        ChattingActivity chat = GroupJobsTest.groupChat(groupId, name);
        zhang.imData("/fcWeb/group/groupAdmin/toggleGroupForbidSetting", "groupId=" + groupId + "&toggle=1");
        String tip = zhang.await("the mute-all tip", p -> GroupJobsTest.inGroup(p, groupId) && p.get("msgType").getAsInt() == 20010)
                .get("packetId").getAsString();
        Waits.until("the tip in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, tip) != null);
        Screens.onMainDo(() -> {
            ((EditText) chat.findViewById(R.id.chat_txt_edit)).setText("我想说话");
            Screens.tap(chat.findViewById(R.id.chat_send));
        });
        assertEquals(chat.getString(R.string.group_open_all_forbid), Screens.onMain(ShadowToast::getTextOfLatestToast));
    }

    /**
     * The mute list: a member muted alone by the owner for an hour, his group chat open, is refused his send with the
     * time left of the mute (counted down, a second in), and the text does not reach the group.
     */
    @Test
    public void aMemberMutedAloneByTheOwnerIsRefusedInTheChat() throws InterruptedException {
        String name = "单禁" + System.nanoTime() % 10000;
        String groupId = ImGroups.knownToTheApp(zhang, name, "A_1000002", "A_1000003");
        ChattingActivity chat = GroupJobsTest.groupChat(groupId, name);
        zhang.imData("/fcWeb/group/groupAdmin/batchAddMemberSetting", "groupId=" + groupId + "&toggle=1&forbidTime=60&userIds=[\"A_1000002\"]");
        String tip = zhang.await("the mute tip", p -> GroupJobsTest.inGroup(p, groupId) && p.get("msgType").getAsInt() == 20011)
                .get("packetId").getAsString();
        Waits.until("the tip in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, tip) != null);
        Thread.sleep(1500); // the chat's mute timer counts a second
        String said = "我想说话" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> {
            ((EditText) chat.findViewById(R.id.chat_txt_edit)).setText(said);
            Screens.tap(chat.findViewById(R.id.chat_send));
        });
        assertEquals(chat.getString(R.string.send_message_forbid_by_mananger, "1小时"), Screens.onMain(ShadowToast::getTextOfLatestToast));
        String reply = zhang.sendGroupText(groupId, "收到");
        Waits.until("张伟's group text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(groupId, reply) != null);
        assertTrue(new LocalMessageUserCase().queryAllMessages(groupId).stream().noneMatch(m -> String.valueOf(m.getBody()).contains(said)));
    }

    /** A plain member's notice screen shows the notice its owner published, without the re-edit entry. */
    @Test
    public void aPlainMemberReadsTheNoticeButMayNotEditIt() {
        String groupId = ImGroups.knownToTheApp(zhang, "通告" + System.nanoTime() % 10000, "A_1000002", "A_1000003");
        String notice = "明天九点例会 " + System.nanoTime() % 10000;
        zhang.imData("/fcWeb/group/groupAdmin/setGroupNotice", "groupId=" + groupId + "&notice=" + notice);
        Waits.untilHere("the notice in the app's store", () -> String.valueOf(new GroupUserCase().getGroupById(groupId).getGroupDomain()).contains(notice));
        // as GroupDeclareActivity.start would open it
        GroupDeclareActivity shown = Screens.launch(GroupDeclareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupDeclareActivity.class).putExtra(GroupDeclareActivity.GROUP_ID, groupId));
        TextView text = shown.findViewById(R.id.group_declare_message_text);
        Waits.until("the notice shown read only", () -> notice.equals(text.getText().toString()) && text.isShown()
                && shown.findViewById(R.id.reEdit).getVisibility() == View.GONE
                && shown.findViewById(R.id.group_declare_edit_limit_message).getVisibility() == View.VISIBLE);
    }

    /** A member whose group chat is open is shown the removal tip when the owner removes him, and the group leaves his store. */
    @Test
    public void aMemberRemovedByTheOwnerIsToldSoInTheGroupsChat() {
        String name = "移出" + System.nanoTime() % 10000;
        String groupId = ImGroups.knownToTheApp(zhang, name, "A_1000002", "A_1000003");
        ChattingActivity chat = GroupJobsTest.groupChat(groupId, name);
        // the chat has pulled the group's history to its end before the owner removes him
        Waits.until("the chat's history pulled", () -> new LocalMessageUserCase().queryAllMessages(groupId).stream()
                .anyMatch(m -> m.getSerialSign() == SerialType.FIRST.getValue()));
        zhang.imData("/fcWeb/group/groupMemberAdmin/removeGroupMember", "groupId=" + groupId + "&groupType=0&userIds=[\"A_1000002\"]");
        assertEquals(chat.getString(R.string.group_kick_tip), ((TextView) GroupJobsTest.quitTip(chat).findViewById(R.id.dialog_title)).getText().toString());
        Waits.untilHere("the group gone from the app's store", () -> new GroupUserCase().getGroupById(groupId) == null);
    }

    /**
     * A group whose owner cleared its name is shown by its members' names in its chat's title; a member the owner
     * removes leaves that title.
     */
    @Test
    public void aMemberRemovedByTheOwnerLeavesTheTitleOfAGroupWithoutAName() {
        String name = "无名" + System.nanoTime() % 10000;
        String groupId = ImGroups.knownToTheApp(zhang, name, "A_1000002", "A_1000003");
        ChattingActivity chat = GroupJobsTest.groupChat(groupId, name);
        // the chat has pulled the group's history to its end before the owner changes the group
        Waits.until("the chat's history pulled", () -> new LocalMessageUserCase().queryAllMessages(groupId).stream()
                .anyMatch(m -> m.getSerialSign() == SerialType.FIRST.getValue()));
        TextView title = Screens.onMain(() -> chat.findViewById(R.id.chat_title));
        // the owner clears the group's name (from his PC client): the app names the group by its members
        zhang.imData("/fcWeb/group/groupAdmin/setGroupDetail", "groupId=" + groupId + "&groupName=");
        Waits.until("the members named in the title", () -> title.getText().toString().contains("王强"));
        zhang.imData("/fcWeb/group/groupMemberAdmin/removeGroupMember", "groupId=" + groupId + "&groupType=0&userIds=[\"A_1000003\"]");
        Waits.untilHere("王强 gone from the app's members", () -> new GroupMemberUserCase().getGroupMember(groupId, "A_1000003") == null);
        Waits.until("张伟 but not 王强 named in the title", () -> title.getText().toString().contains("张伟")
                && !title.getText().toString().contains("王强"));
    }

    private static JsonObject answer(ImPeer peer, String packetId) {
        return peer.await("the answer", p -> ImPeer.command(p) == 21 && packetId.equals(p.get("packetId").getAsString()));
    }
}
