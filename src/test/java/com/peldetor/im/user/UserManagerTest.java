package com.peldetor.im.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.util.Pair;

import com.briroza.platform.common.module.commonuser.dataBase.CommonDatabase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.ixvenor.eop.login.Login3Activity;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The app's local user store: a user it does not hold yet is fetched from the server, announced and kept. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    @Test
    public void aUserNotHeldLocallyIsFetchedAnnouncedAndKept() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        List<UserInfo> loaded = new CopyOnWriteArrayList<>();
        List<Pair<UserInfoMonitor.UserInfoType, UserInfo>> announced = new CopyOnWriteArrayList<>();
        Disposable watchLoads = UserManager.getInstance().getMonitor().subscribe(loaded::add);
        Disposable watchChanges = UserInfoMonitor.getInstance().getUserInfoMonitor().subscribe(announced::add);
        try {
            assertNull(Screens.onMain(() -> UserManager.getInstance().getUserByImNo("A_1000003")));

            Waits.untilHere("the user loaded", () -> find(loaded) != null);
            assertEquals("王强", find(loaded).getDisplayName());
            assertEquals("13800000003", find(loaded).getPhone());
            Waits.untilHere("the user announced", () -> announced.stream().anyMatch(pair -> "1000003".equals(pair.second.getId())));
            Pair<UserInfoMonitor.UserInfoType, UserInfo> change = announced.stream()
                    .filter(pair -> "1000003".equals(pair.second.getId())).findFirst().get();
            assertEquals(UserInfoMonitor.UserInfoType.INSERT, change.first);
            Waits.untilHere("the user kept in the local table", () -> CommonDatabase
                    .getInstance(RuntimeEnvironment.getApplication()).userInfoDao().getUser("1000003") != null);
            assertEquals("王强", Screens.onMain(() -> UserManager.getInstance().getUserByImNo("A_1000003")).getDisplayName());
        } finally {
            watchLoads.dispose();
            watchChanges.dispose();
        }
    }

    private static UserInfo find(List<UserInfo> users) {
        return users.stream().filter(user -> "A_1000003".equals(user.getImNo())).findFirst().orElse(null);
    }
}
