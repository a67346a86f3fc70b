package com.briroza.platform.common.module.commonuser.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.ixvenor.eop.login.Login3Activity;
import com.peldetor.im.user.UserInfoDao;
import com.peldetor.im.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** What the login leaves in storage, and the logged-in user's database of users. */
@RunWith(RobolectricTestRunner.class)
public class LoginStorageTest {
    @Test
    public void theLoginIsStoredAndAUserSavedIsReadBackFromTheLoggedInUsersDatabase() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(CommonHelper.isLogin());
        String myId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        assertEquals(myId, MFSPHelper.getString("sb_id"));
        assertEquals(Servers.start().store().session(CommonHelper.getToken()).userId(), myId);

        UserInfo colleague = new UserInfo();
        colleague.setId("1000002");
        colleague.setImNo("A_1000002");
        colleague.setDisplayName("李娜");
        colleague.setPhone("13800000002");
        UserManager.getInstance().updateUser(colleague);
        UserInfoDao users = CommonDatabase.getInstance(RuntimeEnvironment.getApplication()).userInfoDao();
        Waits.untilHere("the saved user", () -> users.getUser("1000002") != null);
        assertEquals("李娜", users.getUser("1000002").getDisplayName());
        assertEquals("1000002", users.getUsersByPhone(Collections.singletonList("13800000002")).get(0).getId());

        List<UserInfo> copy = JsonUtils.listFromJson(JsonUtils.toJson(Collections.singletonList(colleague)), UserInfo.class);
        assertEquals("A_1000002", copy.get(0).getImNo());
    }

    @Test
    public void aManagerRightPushedAfterTheStartIsKeptAndEndsWithTheLogout() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000002", "Abc67890");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Screens.onMainDo(() -> CommonHelper.syncCompanyConfig(1, -1));
        assertEquals(1, CommonHelper.getCorpConfig().getIsCorpManager());

        CommonHelper.clearLoginConfig(true);
        assertEquals(0, CommonHelper.getCorpConfig().getIsCorpManager());
    }
}
