package com.peldetor.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.ui.main.MainItemsManager;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.peldetor.contacts.main.ContactsFragment;
import com.peldetor.contacts.mutual_teust.MutualTrustActivity;
import com.peldetor.contacts.outsider.FriendListActivity;
import com.peldetor.contacts.outsider.OutsiderApplyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ContactsHandlers;
import stubs.server.StandInServer;
import testing.Logins;
import testing.QueryOnlyProvider;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The main screen's contacts tab, for 张伟, the owner of 星河科技: the company, his department and the fixed entries,
 * with the count of waiting join requests; a branch browsed down to its people; a join request passed. The screens a
 * test opens are closed after it, so none takes the server's late answers while the next test starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    private StandInServer server;
    private Activity caller;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void loggedIn() {
        server = Servers.start();
        caller = Logins.loggedInScreen("13800000001", "Abc12345");
    }

    @After
    public void leave() {
        Screens.closeAll();
    }

    @Test
    public void theContactsTabShowsTheCompanyAndTheUsersDepartment() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company and the department", mainScreen.get(), () -> Screens.texts(layout(rows)).containsAll(
                java.util.List.of("星河科技有限公司", "移动开发组")));
    }

    @Test
    public void aBranchIsBrowsedFromTheCompanyDownToItsPeople() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company", mainScreen.get(), () -> Screens.texts(layout(rows)).contains("星河科技有限公司"));
        Activity branch = tapOpenRow(mainScreen.get(), rows, "星河科技有限公司");
        RecyclerView content = branch.findViewById(R.id.rv_content);
        View department = Screens.awaitRow(branch, content, "市场部(1)");
        Screens.onMainDo(() -> Screens.tap(department));
        until("the people of 市场部", branch, () -> Screens.texts(Screens.layout(branch)).contains("李娜"));
    }

    @Test
    public void theCompanysInviteLinkCarriesAnInviteTheServerIssued() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company", mainScreen.get(), () -> Screens.texts(layout(rows)).contains("星河科技有限公司"));
        Activity branch = tapOpenRow(mainScreen.get(), rows, "星河科技有限公司");
        // the manager's add button on the company's page
        Activity invite = tapOpen(branch, branch.findViewById(com.briroza.platform.common.R.id.right_img));
        until("the invite link", invite, () -> !ContactsHandlers.invitesFor("1001").isEmpty()
                && Screens.texts(Screens.layout(invite)).stream().anyMatch(
                        t -> t.contains(String.valueOf(ContactsHandlers.invitesFor("1001").get(0)))));
        assertTrue(Screens.onMain(() -> Screens.texts(Screens.layout(invite)).contains("星河科技有限公司")));
    }

    @Test
    public void anOutsidersRequestCountedOnTheTabIsPassedFromTheRequestList() {
        // 赵敏, of another corp, asks to become 张伟's external contact
        ContactsHandlers.requestFriend("2000002", "1000001", "我是赵敏");
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        // the new friends' row, first, counts the waiting request
        until("the request count", mainScreen.get(), () -> counted(layout(rows), "新的好友"));
        Activity requests = tapOpenRow(mainScreen.get(), rows, "新的好友");
        RecyclerView list = requests.findViewById(R.id.rv_content);
        View request = Screens.awaitRow(requests, list, "赵敏");
        Screens.onMainDo(() -> Screens.tap(request.findViewById(R.id.tv_pass)));
        Waits.until("passed at the server", () -> ContactsHandlers.friendRequestState("2000002", "1000001") == 1);
        String added = requests.getString(R.string.apply_history_added);
        Waits.until("shown as added", () -> {
            Screens.layout(requests);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = Screens.texts(list.getChildAt(i));
                if (row.contains("赵敏") && row.contains(added)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aRequestTheUserSentShowsTheOtherSidesCompany() {
        // 赵敏, of 吉利集团, asked 王强 of 星河科技, who has not answered yet
        ContactsHandlers.requestFriend("2000002", "1000003", "我是赵敏");
        Activity login = Logins.logIn("13900000004", "Geely2024", "吉利集团", "2341971941469350916");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity requests = Screens.launch(OutsiderApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutsiderApplyActivity.class));
        View request = Screens.awaitRow(requests, requests.findViewById(R.id.rv_content), "王强");
        List<String> row = Screens.onMain(() -> Screens.texts(request));
        assertTrue(row.toString(), row.contains("星河科技有限公司") && !row.contains("吉利集团"));
    }

    @Test
    public void anOutsiderFriendIsListedUnderTheTabsExternalContacts() {
        // 张伟 asked 赵敏, of another corp, and she passed it
        ContactsHandlers.befriend("1000001", "2000002");
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        // the tab takes the friends the server added into the app's store, which the list reads
        Waits.untilHere("赵敏 in the app's store", () -> new OutsiderUserCase().getOutsiders().stream()
                .anyMatch(friend -> "2000002".equals(friend.getUserId())));
        String external = mainScreen.get().getString(R.string.contacts_outsider_member_title);
        until("the external contacts' row", mainScreen.get(), () -> Screens.texts(layout(rows)).contains(external));
        Activity friends = tapOpenRow(mainScreen.get(), rows, external);
        assertEquals(FriendListActivity.class, friends.getClass());
        View zhaoMin = Screens.awaitRow(friends, friends.findViewById(R.id.friend_list), "赵敏");
        assertTrue(Screens.onMain(() -> Screens.texts(zhaoMin).toString()), Screens.onMain(() -> Screens.texts(zhaoMin)).stream()
                .anyMatch(text -> text.contains("吉利")));
    }

    @Test
    public void aPhoneContactWhoUsesTheAppIsFoundByTheNumberAndOpensTheirCard() {
        // the phone's address book holds 李娜's number as a person keeps it, with the country code
        Activity book = phoneBook();
        RecyclerView people = book.findViewById(R.id.rv_phone_contacts);
        View liNa = Screens.awaitRow(book, people, "李娜");
        Screens.onMainDo(() -> {
            while (shadowOf(book).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(liNa.findViewById(R.id.tv_phone_check));
        });
        Waits.until("her card", () -> shadowOf(book).peekNextStartedActivity() != null);
        Intent card = Screens.onMain(() -> shadowOf(book).getNextStartedActivity());
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertTrue(card.getExtras().keySet().stream().anyMatch(key -> "1000002".equals(String.valueOf(card.getExtras().get(key)))));
    }

    @Test
    public void aPhoneContactWithoutTheAppIsInvitedByText() {
        // 周杰's number is no one's at the server
        Activity book = phoneBook();
        RecyclerView people = book.findViewById(R.id.rv_phone_contacts);
        Screens.awaitRow(book, people, "周杰");
        Screens.onMainDo(() -> {
            Screens.layout(book);
            Screens.tap(Screens.row(people, "周杰").findViewById(R.id.tv_phone_check));
        });
        String title = "未开通闪布，立即邀请";
        Waits.until("the invite sheet", () -> Screens.onMain(() -> Screens.shownDialog() != null
                && Screens.texts(Screens.shownDialog()).contains(title)));
        // the sheet's second entry writes the invitation as a text message to the number
        Intent text = Screens.onMain(() -> {
            while (shadowOf(book).getNextStartedActivity() != null) {
                // what was started before
            }
            View sheet = Screens.shownDialog();
            Screens.layoutDialog(sheet);
            Screens.tap(((RecyclerView) sheet.findViewById(com.briroza.platform.common.R.id.search_content_list)).getChildAt(1));
            return shadowOf(book).getNextStartedActivity();
        });
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:13712345678", text.getDataString());
        String body = text.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("亲爱的【周杰】,【张伟】") && body.endsWith(ServerConfig.getDownloadShare()));
    }

    @Test
    public void aTrustedCorpIsBrowsedFromTheTabDownToOneOfItsPeople() {
        ContactsHandlers.trust(1001L, 2341971941469350916L);
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        String trusted = mainScreen.get().getString(R.string.info_mutual_trust);
        until("the trusted corps' row", mainScreen.get(), () -> Screens.texts(layout(rows)).contains(trusted));
        Activity corps = tapOpenRow(mainScreen.get(), rows, trusted);
        RecyclerView corpList = corps.findViewById(R.id.rv_mutual_trust_corps);
        Activity book = tapOpen(corps, Screens.awaitRow(corps, corpList, "吉利集团"));
        RecyclerView content = book.findViewById(R.id.rv_content);
        View institute = Screens.awaitRow(book, content, "研究院");
        Screens.onMainDo(() -> Screens.tap(institute));
        View zhaoMin = Screens.awaitRow(book, content, "赵敏");
        Screens.onMainDo(() -> {
            while (shadowOf(book).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(zhaoMin);
        });
        Intent card = Screens.onMain(() -> shadowOf(book).getNextStartedActivity());
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertTrue(card.getExtras().keySet().stream().anyMatch(key -> "2000002".equals(String.valueOf(card.getExtras().get(key)))));
    }

    @Test
    public void aTrustedCorpsPersonPickedInTheSelectorIsTheCallersChoice() {
        ContactsHandlers.trust(1001L, 2341971941469350916L);
        Screens.onMainDo(() -> new Selector.Builder().canSelectMe(false).setMaxMembers(10).build().select(caller, 7));
        Activity select = launch(Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent));
        RecyclerView book = select.findViewById(com.briroza.platform.common.R.id.list);
        String trusted = select.getString(R.string.info_mutual_trust);
        Screens.awaitRow(select, book, trusted);
        Activity corps = tapOpenRow(select, book, trusted);
        assertEquals(MutualTrustActivity.class, corps.getClass());
        RecyclerView corpList = corps.findViewById(R.id.rv_mutual_trust_corps);
        Screens.awaitRow(corps, corpList, "吉利集团");
        Activity corpBook = tapOpenRow(corps, corpList, "吉利集团");
        RecyclerView content = corpBook.findViewById(R.id.rv_content);
        Screens.awaitRow(corpBook, content, "研究院");
        Screens.onMainDo(() -> {
            Screens.layout(corpBook);
            Screens.tap(Screens.row(content, "研究院"));
        });
        Screens.awaitRow(corpBook, content, "赵敏");
        Screens.onMainDo(() -> {
            Screens.layout(corpBook);
            Screens.tap(Screens.row(content, "赵敏"));
        });
        assertEquals(List.of("2000002"), Screens.onMain(() -> SelectManager.getSelects().stream()
                .map(SelectUser::getUserId).collect(java.util.stream.Collectors.toList())));
        // the corp's and the corps' confirms (in their selection bars: the state layouts hold views of the same ids)
        // close them; the selector, told its trusted corps returned, counts her and hands the choice to its caller
        Screens.onMainDo(() -> {
            Screens.tap(corpBook.findViewById(R.id.trust_count).findViewById(R.id.select_action));
            Screens.tap(corps.findViewById(R.id.trust_count).findViewById(R.id.select_action));
            shadowOf(select).receiveResult(corps.getIntent(), Activity.RESULT_CANCELED, null);
        });
        assertTrue(Screens.onMain(() -> corpBook.isFinishing() && corps.isFinishing()));
        View bar = select.findViewById(com.briroza.platform.common.R.id.select_count);
        assertEquals(String.format(select.getString(R.string.select_count), 1),
                Screens.onMain(() -> ((TextView) bar.findViewById(R.id.select_num)).getText().toString()));
        Screens.onMainDo(() -> Screens.tap(bar.findViewById(R.id.select_action)));
        assertEquals(Activity.RESULT_OK, (int) Screens.onMain(() -> shadowOf(select).getResultCode()));
    }

    @Test
    public void aJoinRequestPassedByTheOwnerIsPassedAtTheServer() {
        ContactsApply.apply("13900000004", "赵敏");
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        // the join requests' row (second, for the corp's owner) counts the one waiting
        until("the request count", mainScreen.get(), () -> counted(layout(rows), "成员申请"));
        Activity requests = tapOpenRow(mainScreen.get(), rows, "成员申请");
        RecyclerView list = requests.findViewById(R.id.rv_content);
        View request = Screens.awaitRow(requests, list, "赵敏");
        Screens.onMainDo(() -> Screens.tap(request.findViewById(R.id.tv_apply_pass)));
        Waits.until("passed at the server", () -> ContactsHandlers.applicationState("13900000004") == 3);
        Waits.until("shown as passed", () -> Screens.texts(Screens.layout(requests)).contains(requests.getString(R.string.config_passed)));
    }

    @Test
    public void anOutsiderFoundByPhoneFromTheInviteScreenOpensTheirCard() {
        Activity invite = launch(new Intent(RuntimeEnvironment.getApplication(), com.peldetor.contacts.invite.InviteRouteActivity.class));
        Activity search = tapOpen(invite, invite.findViewById(R.id.invite_search));
        android.widget.EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText("13800000002");
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        });
        RecyclerView found = search.findViewById(R.id.search_outsider_list);
        View liNa = Screens.awaitRow(search, found, "李娜");
        Screens.onMainDo(() -> Screens.tap(liNa));
        Intent card = Screens.onMain(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertTrue(card.getExtras().keySet().stream().anyMatch(key -> "1000002".equals(String.valueOf(card.getExtras().get(key)))));
    }

    @Test
    public void theInviteScreensQrCodeIsSavedInTheShareImageAndItsInvitationCopied() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the share image shows the user's avatar, a picture in the corp's bucket; the next login carries it
        ContactsHandlers.avatar("1000001", picture());
        Logins.loggedInScreen("13800000001", "Abc12345");
        Activity invite = outsiderInviteFromTheTab();
        String link = ServerConfig.getInviteOutsideUrl() + "?corpId=1001&userId=1000001&cloudType=0";
        ImageView shown = invite.findViewById(R.id.iv_share_qrcode);
        assertEquals(link, Screens.onMain(() -> decode(((BitmapDrawable) shown.getDrawable()).getBitmap())));

        File album = Screens.onMain(com.jallaza.im.common.utils.FileAccessor::getImagePathName);
        Set<String> before = new HashSet<>(Arrays.asList(album.list()));
        String saved = invite.getString(R.string.save_success);
        Screens.onMainDo(() -> {
            Screens.layout(invite);
            Screens.tap(invite.findViewById(R.id.tv_save_qrcode));
        });
        Waits.until("the share image saved", () -> saved.equals(ShadowToast.getTextOfLatestToast()));
        List<String> added = new ArrayList<>(Arrays.asList(album.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        assertTrue(added.get(0), added.get(0).endsWith(".jpg"));
        assertEquals(link, decode(BitmapFactory.decodeFile(new File(album, added.get(0)).getPath())));

        // the share sheet's first entry copies the invitation with the link
        String copied = Screens.onMain(() -> {
            Screens.tap(invite.findViewById(R.id.tv_share));
            View sheet = Screens.shownDialog();
            Screens.layoutDialog(sheet);
            Screens.tap(((RecyclerView) sheet.findViewById(com.briroza.platform.common.R.id.search_content_list)).getChildAt(0));
            ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        });
        assertTrue(copied, copied.startsWith("【张伟】") && copied.endsWith(link));
    }

    @Test
    public void anOutsiderFoundByPhoneIsAskedToBecomeAnExternalContact() {
        // 李娜, who is not in 吉利集团, asks 赵敏 of 吉利集团
        Logins.loggedInScreen("13800000002", "Abc67890");
        Activity invite = outsiderInviteFromTheTab();
        Activity search = tapOpen(invite, invite.findViewById(R.id.invite_search));
        android.widget.EditText box = search.findViewById(R.id.search_content);
        Screens.onMainDo(() -> {
            box.setText("13900000004");
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        });
        Activity card = tapOpen(search, Screens.awaitRow(search, search.findViewById(R.id.search_outsider_list), "赵敏"));
        View apply = card.findViewById(com.briroza.platform.common.R.id.apply_outsider_button);
        until("the card's add button", card, () -> Screens.layout(card) != null && apply.isShown());
        Activity page = tapOpen(card, apply);
        assertEquals(com.peldetor.contacts.selector.ApplyPageActivity.class, page.getClass());
        Screens.onMainDo(() -> Screens.tap(page.findViewById(com.briroza.platform.common.R.id.outsider_apply_button)));
        Waits.until("asked at the server", () -> ContactsHandlers.friendRequestState("1000002", "2000002") == 0);
        Waits.until("the page closed", page::isFinishing);
    }

    /**
     * The invite screen, opened from the contacts tab: the add button opens the choice of invites (for a manager, as
     * the main screen learns the user is), its outsider entry the invite screen.
     */
    private Activity outsiderInviteFromTheTab() {
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        until("the company", mainScreen.get(), () -> Screens.texts(layout(rows)).contains("星河科技有限公司"));
        Waits.until("the manager's place", () -> CommonHelper.getCorpConfig().getIsCorpManager() == 1);
        Activity choice = tapOpen(mainScreen.get(), contacts.getView().findViewById(R.id.iv_add_friend));
        return tapOpen(choice, choice.findViewById(R.id.iv_outsider));
    }

    /** The phone book's screen, opened from the contacts tab, over the phone's address book (AddressBook). */
    private Activity phoneBook() {
        Screens.onMainDo(() -> Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS);
        ContactsFragment contacts = contactsTab();
        RecyclerView rows = contacts.getView().findViewById(R.id.rv_contacts);
        String phoneBook = mainScreen.get().getString(R.string.contacts_phone_member_title);
        until("the phone book's row", mainScreen.get(), () -> Screens.texts(layout(rows)).contains(phoneBook));
        return tapOpenRow(mainScreen.get(), rows, phoneBook);
    }

    /** A light one-colour picture, as a PNG. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 220, 240));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The text of the QR code in the picture. */
    private static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no QR code in the picture", e);
        }
    }

    private ContactsFragment contactsTab() {
        mainScreen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = mainScreen.get();
        ViewPager2 pager = main.findViewById(com.ixvenor.eop.test.R.id.main_viewpager);
        Waits.until("the tabs", () -> pager.getAdapter() != null && MainItemsManager.getInstance().getContactsIndex() >= 0);
        Screens.onMainDo(() -> pager.setCurrentItem(MainItemsManager.getInstance().getContactsIndex(), false));
        Waits.until("the contacts tab", () -> {
            Screens.layout(main);
            return MainItemsManager.getInstance().mContactsFragment != null
                    && MainItemsManager.getInstance().mContactsFragment.getView() != null;
        });
        return Screens.onMain(() -> MainItemsManager.getInstance().mContactsFragment);
    }

    /** Starts the screen the intent names (closed after the test with the others). */
    @SuppressWarnings("unchecked")
    private <A extends Activity> A launch(Intent intent) {
        try {
            return Screens.launch((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and starts the screen the tap opened. */
    private <A extends Activity> A tapOpen(Activity from, View view) {
        return tapOpenWith(from, () -> view);
    }

    /**
     * Lays the list out and taps its row that shows the text, in one main-thread turn, and starts the screen the tap
     * opened: the row's position is then the one the adapter's data has (a row tapped a turn after the list was
     * found, or the old view of a row being redrawn, has no position or one the list has since moved, and opens
     * something else or nothing).
     */
    private <A extends Activity> A tapOpenRow(Activity from, RecyclerView list, String text) {
        return tapOpenWith(from, () -> {
            Screens.layout(from);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (Screens.texts(child).contains(text)
                        && list.getChildViewHolder(child).getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    return child;
                }
            }
            throw new AssertionError("no row " + text + " in " + Screens.texts(list));
        });
    }

    private <A extends Activity> A tapOpenWith(Activity from, java.util.function.Supplier<View> view) {
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(view.get());
        });
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        if (started == null) {
            throw new AssertionError("the tap started no screen; the screen:\n" + Screens.onMain(() -> Screens.dump(Screens.layout(from))));
        }
        return launch(started);
    }

    private <V extends View> V layout(V view) {
        Screens.layout(mainScreen.get());
        return view;
    }

    /** As Waits.until, telling on a timeout what the screen showed. */
    private static void until(String what, Activity screen, java.util.function.BooleanSupplier condition) {
        try {
            Waits.until(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen:\n" + Screens.onMain(() -> Screens.dump(Screens.layout(screen))), e);
        }
    }

    /** Whether a row of the tab shows the entry with a count of one (a row being redrawn may stand twice). */
    private static boolean counted(RecyclerView rows, String entry) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            java.util.List<String> texts = Screens.texts(rows.getChildAt(i));
            if (texts.contains(entry) && texts.contains("1")) {
                return true;
            }
        }
        return false;
    }


    /**
     * The phone's address book, as the host's contacts provider answers the two queries the phone-book screen makes:
     * the people, then each one's numbers ("contact_id = N").
     */
    public static final class AddressBook extends QueryOnlyProvider {
        private static final String[][] PEOPLE = {{"1", "李娜", "+86 138 0000 0002"}, {"2", "周杰", "13712345678"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI});
                for (String[] person : PEOPLE) {
                    people.addRow(new Object[]{person[0], person[1], null});
                }
                return people;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor numbers = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                String id = selection.substring(selection.indexOf('=') + 1).trim();
                for (String[] person : PEOPLE) {
                    if (person[0].equals(id)) {
                        numbers.addRow(new Object[]{person[2]});
                    }
                }
                return numbers;
            }
            return null;
        }
    }

    /** An application to join 星河科技 made as the invite-code screen makes it: an SMS code, then applyJoin. */
    static final class ContactsApply {
        static void apply(String mobile, String name) {
            try {
                String code = post("/smb/rest/sms/test/sendSmsCode", "mobile=" + mobile + "&mobileArea=86");
                post("/smb/rest/invite/applyJoin", "mobile=" + mobile + "&mobileArea=86&userName=" + enc(name)
                        + "&corpName=" + enc("星河科技有限公司") + "&smsCode=" + code);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        /** Registers the number as a new person, as one-tap login does for a number the server does not know. */
        static void register(String mobile) {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + "/smb/rest/home/common/register/registerByHotKey?token="
                        + Servers.start().store().carrierToken(mobile)).openConnection();
                http.setRequestMethod("POST");
                try (InputStream in = http.getInputStream()) {
                    com.google.gson.JsonObject envelope = com.google.gson.JsonParser.parseString(
                            new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        private static String enc(String value) {
            return URLEncoder.encode(value, StandardCharsets.UTF_8);
        }

        /** The data of the envelope, as a string. */
        private static String post(String path, String form) throws IOException {
            HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                com.google.gson.JsonObject envelope = com.google.gson.JsonParser.parseString(
                        new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
                return envelope.get("data") == null || envelope.get("data").isJsonNull() ? null : envelope.get("data").getAsString();
            }
        }
    }
}
