/*
 * Turns a UserDetailIBean into the ordered rows of a user-detail list. Each row is a
 * UserDisplayBean carrying a label, a value, the field constant it came from and a layout code for
 * a multi-type adapter. The constructor fixes which field constants convert visits and in what
 * order. For each constant, convert adds a row only when its source value is non-empty and any
 * type checks pass. Staff entries are flattened first into parallel lists of department names and
 * entries, plus one comma-joined position string, and UserOrg extends a row with a department's
 * identifier and name.
 */
package com.briroza.platform.common.module.relationship.entity;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.address.data.StaffListBean;
import com.briroza.platform.common.utils.CollectionUtils;
import com.peldetor.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserDataFactory {

    /**
     * These field constants are stored in each row's type. Only USER_MOBILE and USER_EXT_NUM are
     * public, so outside code can compare getType against those two. They form a separate value
     * space from UserDisplayBean's layout codes: for example, USER_EMAIL is 1 here but 5 there.
     */
    public static final int USER_MOBILE = 0;
    private static final int USER_EMAIL = 1;
    private static final int USER_ORG = 2;
    private static final int USER_POSITION = 3;
    private static final int USER_EMP_ID = 4;
    private static final int USER_WORK_PLACE = 5;
    public static final int USER_EXT_NUM = 6;
    private static final int USER_JOIN_DATE = 7;
    private static final int USER_CROP_NAME = 8;
    private static final int USER_VERIFY = 9;
    private static final int USER_MOBILE_CORNET = 10;
    private static final int USER_COM_NAME = 11;
    private static final int USER_NAME = 12;
    private static final int USER_PETNAME = 13;
    /**
     * convert visits only the constants in this list, and rows appear in the list's order.
     */
    private List<Integer> mTypeList;

    public UserDataFactory() {
        initType();
    }

    /**
     * The numeric values do not set the order: USER_NAME (12) comes first, so the name row
     * precedes the phone row from USER_MOBILE (0).
     */
    private void initType() {
        mTypeList = new ArrayList<>();
        mTypeList.add(USER_NAME);
        mTypeList.add(USER_MOBILE);
        mTypeList.add(USER_MOBILE_CORNET);
        mTypeList.add(USER_PETNAME);
        mTypeList.add(USER_CROP_NAME);
        mTypeList.add(USER_EMAIL);
        mTypeList.add(USER_ORG);
        mTypeList.add(USER_VERIFY);
    }

    /**
     * Returns an empty list, never null, when mData is null. Otherwise it adds at most one row per
     * listed constant, except USER_ORG, which can add several.
     */
    public List<UserDisplayBean> convert(Context context, UserDetailIBean mData) {

        List<UserDisplayBean> datas = new ArrayList<>();

        if (mData == null) {
            return datas;
        }

        // orgs and orgBeans grow together, so index i in one refers to the same staff entry as
        // index i in the other. An entry with an empty org name goes into neither list.
        List<StaffListBean> staffListBeans = mData.getStaffList();
        List<String> orgs = new ArrayList<>();
        List<StaffListBean> orgBeans = new ArrayList<>();
        String posi = "";
        if (staffListBeans == null || staffListBeans.isEmpty()) {
            // Without staff entries, the bean's own position string is used instead of joining the
            // per-entry positions.
            posi = mData.getPosition();
        } else {
            for (StaffListBean bean : staffListBeans) {
                String orgName = bean.orgName;
                if (!TextUtils.isEmpty(orgName)) {
                    orgs.add(orgName);
                    orgBeans.add(bean);
                }
                String pon = bean.position;
                if (!TextUtils.isEmpty(pon)) {
                    // Each non-empty position gets a trailing comma; for example, Manager and Lead
                    // build "Manager,Lead,".
                    posi += pon + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(posi)) {
            // Cuts the final character, which after the loop is the trailing comma, turning
            // "Manager,Lead," into "Manager,Lead".
            posi = posi.substring(0, posi.length() - 1);
        }

        for (Integer items : mTypeList) {
            switch (items) {
                case USER_MOBILE:
                    //手机号
                    String mobile = mData.getMobile();
                    String workPhone = mData.getWorkPhone();
                    // The work phone wins over the mobile number. With both set, only the work
                    // phone is shown, under the same phone label; with neither, no row is added.
                    if (!TextUtils.isEmpty(workPhone)) {
                        UserDisplayBean phone = new UserDisplayBean(UserDisplayBean.PHONE);
                        phone.setType(USER_MOBILE);
                        phone.setKey(context.getString(R.string.user_phone));
                        phone.setValue(workPhone);
                        datas.add(phone);
                    } else {
                        if (!TextUtils.isEmpty(mobile)) {
                            UserDisplayBean phone = new UserDisplayBean(UserDisplayBean.PHONE);
                            phone.setType(USER_MOBILE);
                            phone.setKey(context.getString(R.string.user_phone));
                            phone.setValue(mobile);
                            datas.add(phone);
                        }
                    }
                    break;
                case USER_EMAIL:
                    String email = mData.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        UserDisplayBean phone = new UserDisplayBean(UserDisplayBean.USER_EMAIL);
                        phone.setType(USER_EMAIL);
                        phone.setKey(context.getString(R.string.user_email));
                        phone.setValue(email);
                        datas.add(phone);
                    }
                    break;
                case USER_ORG:
                    // Department rows appear only when corp type is not 1 and user type is 1.
                    // There is one row per non-empty org name, each carrying its own staff
                    // entry's org identifier and name.
                    if (mData.getCorpType() != 1) {
                        if (!orgs.isEmpty()) {
                            for (int i = 0; i < orgs.size(); i++) {
                                String org = orgs.get(i);
                                if (mData.getType() == 1) {
                                    UserOrg org_data = new UserOrg(UserDisplayBean.USER_ORG);
                                    org_data.setType(USER_ORG);
                                    org_data.setKey(context.getString(R.string.user_department));
                                    org_data.setValue(org);
                                    if (!CollectionUtils.listIsEmpty(staffListBeans)) {
                                        // orgBeans.get(i) is the entry that supplied orgs.get(i),
                                        // so the identifier and name belong to the department
                                        // shown in this row's value.
                                        org_data.setOrgIdentifier(orgBeans.get(i).orgIdentifier);
                                        org_data.setOrgName(orgBeans.get(i).orgName);
                                    }
                                    datas.add(org_data);
                                }
                            }
                        }
                    }
                    break;
                case USER_POSITION:
                    // posi is already joined and trimmed, so this adds at most one row however
                    // many staff entries there are.
                    if (!TextUtils.isEmpty(posi)) {
                        UserDisplayBean content_bean = new UserDisplayBean(UserDisplayBean.CONTENT);
                        content_bean.setType(USER_POSITION);
                        content_bean.setKey(context.getString(R.string.user_position));
                        content_bean.setValue(posi);
                        datas.add(content_bean);
                    }
                    break;
                case USER_EMP_ID:
                    String empId = mData.getEmpId();
                    if (!TextUtils.isEmpty(empId)) {
                        UserDisplayBean jobNum = new UserDisplayBean(UserDisplayBean.CONTENT);
                        jobNum.setType(USER_EMP_ID);
                        jobNum.setKey(context.getString(R.string.user_jobtitle_2));
                        jobNum.setValue(empId);
                        datas.add(jobNum);
                    }
                    break;
                case USER_WORK_PLACE:
                    String workPlace = mData.getWorkPlace();
                    if (!TextUtils.isEmpty(workPlace)) {
                        UserDisplayBean workPlacebean = new UserDisplayBean(UserDisplayBean.CONTENT);
                        workPlacebean.setType(USER_WORK_PLACE);
                        workPlacebean.setKey(context.getString(R.string.user_work_place));
                        workPlacebean.setValue(workPlace);
                        datas.add(workPlacebean);
                    }
                    break;
                case USER_EXT_NUM:
                    String extNum = mData.getExtNum();
                    if (!TextUtils.isEmpty(extNum)) {
                        UserDisplayBean phone = new UserDisplayBean(UserDisplayBean.PHONE);
                        phone.setType(USER_EXT_NUM);
                        phone.setKey(context.getString(R.string.user_office_phone));
                        phone.setValue(extNum);
                        datas.add(phone);
                    }
                    break;
                case USER_JOIN_DATE:
                    long joinDateLong = mData.getJoinDateLong();
                    // The date is formatted as yyyy-MM-dd before the zero check, but a zero
                    // millisecond value adds no row.
                    String joinDate = TimeUtils.millis2String(mData.getJoinDateLong(), new SimpleDateFormat("yyyy-MM-dd"));
                    if (joinDateLong != 0) {
                        UserDisplayBean joinDateBean = new UserDisplayBean(UserDisplayBean.CONTENT);
                        joinDateBean.setType(USER_JOIN_DATE);
                        joinDateBean.setKey(context.getString(R.string.user_entry_time));
                        joinDateBean.setValue(joinDate);
                        datas.add(joinDateBean);
                    }
                    break;
                case USER_VERIFY:
                    UserDisplayBean verify;
                    String reqDesc = mData.getReqDesc();
                    // The verification text comes from getReqDesc and uses the VERIFY layout code;
                    // an empty text adds no row.
                    if (!TextUtils.isEmpty(reqDesc)) {
                        verify = new UserDisplayBean(UserDisplayBean.VERIFY);
                        verify.setType(USER_VERIFY);
                        verify.setKey(context.getString(R.string.friend_validation));
                        verify.setValue(reqDesc);
                        datas.add(verify);
                    }

                    break;
                case USER_MOBILE_CORNET:
                    String mobileCornet = mData.getMobileCornet();
                    if (!TextUtils.isEmpty(mobileCornet)) {
                        // The short number is shown only for user type 1; other types skip it even
                        // when the value is present.
                        if (mData.getType() == 1) {
                            UserDisplayBean cornet = new UserDisplayBean(UserDisplayBean.PHONE);
                            cornet.setType(USER_MOBILE_CORNET);
                            cornet.setKey(context.getString(R.string.user_mobile_cornet));
                            cornet.setValue(mobileCornet);
                            datas.add(cornet);
                        }
                    }
                    break;
                case USER_COM_NAME:
                    //用户公司
                    String comName = mData.getComName();
                    if (!TextUtils.isEmpty(comName)) {
                        // The company is shown when the user type is not 2 or the out status is
                        // non-zero. For example, type 2 with out status 0 hides it, while type 2
                        // with out status 1 shows it.
                        boolean isFriend = mData.getType() != 2;
                        boolean isCP = mData.getOutStatus() != 0;
                        if (isFriend || isCP) {
                            UserDisplayBean comNameBean = new UserDisplayBean(UserDisplayBean.CONTENT);
                            comNameBean.setType(USER_COM_NAME);
                            comNameBean.setKey(context.getString(R.string.user_company));
                            comNameBean.setValue(comName);
                            datas.add(comNameBean);
                        }
                    }
                    break;
                case USER_NAME:
                    //用户姓名
                    String displayName = mData.getDisplayName();
                    // The row uses the USER_NAME layout code (6), while its type is the factory's
                    // USER_NAME constant (12).
                    if (!TextUtils.isEmpty(displayName)) {
                        UserDisplayBean name = new UserDisplayBean(UserDisplayBean.USER_NAME);
                        name.setType(USER_NAME);
                        name.setKey(context.getString(R.string.user_displayName));
                        name.setValue(displayName);
                        datas.add(name);
                    }
                    break;
                case USER_PETNAME:
                    //用户花名 petName
                    String petName = mData.getPetName();
                    if (!TextUtils.isEmpty(petName)) {
                        UserDisplayBean petNameBean = new UserDisplayBean(UserDisplayBean.CONTENT);
                        petNameBean.setType(USER_PETNAME);
                        petNameBean.setKey(context.getString(R.string.user_petName));
                        petNameBean.setValue(petName);
                        datas.add(petNameBean);
                    }
                    break;
            }
        }
        return datas;
    }

    /**
     * One list row: key is the localized label, value the text shown, and type the factory's field
     * constant. itemType is the layout code fixed at construction; getItemType returns it so a
     * multi-item adapter can pick the row's view.
     */
    public static class UserDisplayBean implements MultiItemEntity {
        /**
         * These layout codes are the values getItemType returns. convert picks PHONE for
         * phone-like rows and CONTENT for plain text rows.
         */
        public static final int HEADER = 1;
        public static final int PHONE = 2;
        public static final int CONTENT = 3;
        public static final int VERIFY = 4;

        public static final int USER_EMAIL = 5;
        public static final int USER_NAME = 6;
        public static final int USER_ORG = 7;

        private int type;
        private String key;
        private String value;
        private final int itemType;

        public UserDisplayBean(int itemType) {
            this.itemType = itemType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int getItemType() {
            return itemType;
        }


    }

    /**
     * A department row built with the USER_ORG layout code. Its value repeats the org name, and
     * the extra fields hold the identifier and name of the matching staff entry.
     */
    public static class UserOrg extends UserDisplayBean {

        private String orgName;
        private String orgIdentifier;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgIdentifier() {
            return orgIdentifier;
        }

        public void setOrgIdentifier(String orgIdentifier) {
            this.orgIdentifier = orgIdentifier;
        }

        public UserOrg(int itemType) {
            super(itemType);
        }
    }
}
