package testing;

import com.jallaza.im.ui.group.usercase.GroupUserCase;

/** Groups an ImPeer makes with the app's user in them, as the app's tests need them. */
public final class ImGroups {
    private ImGroups() {
    }

    /** A group of the owner's with the members named (IM numbers), once the app's store knows it; its id. */
    public static String knownToTheApp(ImPeer owner, String name, String... members) {
        String groupId = owner.imData("/fcWeb/group/groupAdmin/createGroup",
                "groupName=" + name + "&groupType=0&userIds=[\"" + String.join("\",\"", members) + "\"]").getAsString();
        Screens.onMainDo(() -> new GroupUserCase().syncGroupInfo(groupId));
        Waits.untilHere("the group in the app's store", () -> new GroupUserCase().getGroupById(groupId) != null);
        return groupId;
    }
}
