/*
 * Turns a list of requested panel type codes into the ordered button beans for the more panel. The
 * constructor fills a map from each known code to its label and icon resources, choosing English
 * icons when the current language is English, then picks from that map the beans for the requested
 * codes in the caller's order. Codes without an entry, such as GROUP_VOTE, are dropped. The result
 * is built once and read through getMoreKeyBoardBean.
 */
package com.briroza.platform.common.panel;

import com.briroza.platform.common.R;
import com.briroza.platform.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class MorePanelData {

    /**
     * One panel button: panelType is the code handed to click listeners, keyNameRes a string
     * resource and drawable an icon resource.
     */
    static class KeyBoardBean {
        int panelType;
        int keyNameRes;
        int drawable;

        KeyBoardBean(int panelType, int keyNameRes, int drawable) {
            this.panelType = panelType;
            this.keyNameRes = keyNameRes;
            this.drawable = drawable;
        }
    }

    private List<KeyBoardBean> mKeyBoardBean;
    /**
     * Filled only when the constructor gets a non-empty list; each code maps to one bean instance
     * that every lookup shares.
     */
    private Map<Integer, KeyBoardBean> mKeyBoardResMap = new HashMap<>();

    public MorePanelData(@NotNull List<Integer> panelType) {

        // A null or empty list skips both steps, leaving mKeyBoardBean null rather than empty, and
        // KeyBoardAdapter then receives null.
        if (panelType != null && !panelType.isEmpty()) {
            initData();
            mKeyBoardBean = getKeyBoardList(panelType);
        }
    }

    private void initData() {
        mKeyBoardResMap.put(MorePanelManger.SELECT_PICTURE, new KeyBoardBean(MorePanelManger.SELECT_PICTURE, R.string.chatting_panel_picture, R.drawable.chatting_panel_picture));
        mKeyBoardResMap.put(MorePanelManger.TAKE_PHOTO, new KeyBoardBean(MorePanelManger.TAKE_PHOTO, R.string.chat_take_photo, R.drawable.chat_take_photo));
        // Labels are the same in both branches; only the call, file, cloud, contact, location and
        // red packet icons switch to English variants, while picture and take-photo icons never
        // change.
        if (ResourceUtils.currentLanguageIsEnglish()) {
            mKeyBoardResMap.put(MorePanelManger.P2P_CALL, new KeyBoardBean(MorePanelManger.P2P_CALL, R.string.chat_p2p_call, R.drawable.chatting_panel_call_en));
            mKeyBoardResMap.put(MorePanelManger.GROUP_CALL, new KeyBoardBean(MorePanelManger.GROUP_CALL, R.string.chat_group_call, R.drawable.chatting_panel_call_en));
            mKeyBoardResMap.put(MorePanelManger.FILE, new KeyBoardBean(MorePanelManger.FILE, R.string.chat_file, R.drawable.chatting_panel_file_en));
            mKeyBoardResMap.put(MorePanelManger.NET_DISK, new KeyBoardBean(MorePanelManger.NET_DISK, R.string.cloud_disk, R.drawable.chatting_panel_cloud_en));
            mKeyBoardResMap.put(MorePanelManger.CONTACT, new KeyBoardBean(MorePanelManger.CONTACT, R.string.chat_business_card, R.drawable.chatting_panel_contact_en));
            mKeyBoardResMap.put(MorePanelManger.LOCATION, new KeyBoardBean(MorePanelManger.LOCATION, R.string.chat_location, R.drawable.chatting_panel_location_en));
            mKeyBoardResMap.put(MorePanelManger.RED_PACKET, new KeyBoardBean(MorePanelManger.RED_PACKET, R.string.red_packet, R.drawable.chatting_red_packet_en));
        } else {
            mKeyBoardResMap.put(MorePanelManger.P2P_CALL, new KeyBoardBean(MorePanelManger.P2P_CALL, R.string.chat_p2p_call, R.drawable.chatting_panel_call));
            mKeyBoardResMap.put(MorePanelManger.GROUP_CALL, new KeyBoardBean(MorePanelManger.GROUP_CALL, R.string.chat_group_call, R.drawable.chatting_panel_call));
            mKeyBoardResMap.put(MorePanelManger.FILE, new KeyBoardBean(MorePanelManger.FILE, R.string.chat_file, R.drawable.chatting_panel_file));
            mKeyBoardResMap.put(MorePanelManger.NET_DISK, new KeyBoardBean(MorePanelManger.NET_DISK, R.string.cloud_disk, R.drawable.chatting_panel_cloud));
            mKeyBoardResMap.put(MorePanelManger.CONTACT, new KeyBoardBean(MorePanelManger.CONTACT, R.string.chat_business_card, R.drawable.chatting_panel_contact));
            mKeyBoardResMap.put(MorePanelManger.LOCATION, new KeyBoardBean(MorePanelManger.LOCATION, R.string.chat_location, R.drawable.chatting_panel_location));
            mKeyBoardResMap.put(MorePanelManger.RED_PACKET, new KeyBoardBean(MorePanelManger.RED_PACKET, R.string.red_packet, R.drawable.chatting_red_packet));
        }
    }


    /**
     * Null when the constructor got no types; otherwise one entry per requested type that has resources.
     */
    public List<KeyBoardBean> getMoreKeyBoardBean() {
        return mKeyBoardBean;
    }

    /**
     * @param panelType 需要显示的图标类型
     * @return 对应的面板按钮列表
     */
    private List<KeyBoardBean> getKeyBoardList(@NotNull List<Integer> panelType) {
        // Returns a new list, but the beans inside are the map's own instances.
        List<KeyBoardBean> list = new ArrayList<>();

        // Always true when reached from the constructor, which already checked the list.
        if (panelType != null && panelType.size() > 0) {

            for (Integer type : panelType) {
                // Example: for [100, 1, 104] the result holds the picture and P2P call beans; code
                // 1 has no entry and is skipped, a null element also finds nothing, and a repeated
                // code adds the same bean twice.
                KeyBoardBean bean = mKeyBoardResMap.get(type);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
