/*
 * Holds one phone contact (name, number, photo) plus an abbreviation derived from the name by
 * ContactsUtils, whose first character is the initial. Ordering uses only that abbreviation:
 * abbreviations starting with "#" sort after all others, and the rest compare by initial. Equality
 * and hashing use only name and phone, so a HashSet keeps one bean per name and number pair
 * whatever the photo.
 */
package com.peldetor.contacts.phone.data;

import com.peldetor.contacts.phone.common.Abbreviated;
import com.peldetor.contacts.phone.common.ContactsUtils;

import java.util.Objects;

/**
 * 手机联系人
 */
public class PhoneContactsBean implements Abbreviated, Comparable<PhoneContactsBean> {
    //姓名
    private final String mName;
    //电话
    private final String mPhone;
    //头像
    private final String mPhoto;
    private final String mAbbreviation;
    private final String mInitial;
    public String contactId;

    public String getContactId() {
        return contactId;
    }

    public PhoneContactsBean(String name, String phone, String photo) {
        mName = name;
        mPhone = phone;
        mPhoto = photo;
        mAbbreviation = ContactsUtils.getAbbreviation(name);
        // The abbreviation must be non-empty, or substring(0, 1) throws
        // StringIndexOutOfBoundsException.
        mInitial = mAbbreviation.substring(0, 1);
    }

    @Override
    public String getInitial() {
        return mInitial;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    @Override
    public int compareTo(PhoneContactsBean another) {
        if (mAbbreviation.equals(another.mAbbreviation)) {
            return 0;
        }
        // Despite its name, this flag tells whether this bean's abbreviation starts with "#".
        boolean anotherStart = mAbbreviation.startsWith("#");
        if (another.mAbbreviation.startsWith("#") ^ anotherStart) {
            // For example, "#ABC" against "ZS" differs on the "#" test and this side has it, so 1
            // is returned and the "#" entry sorts last.
            return anotherStart ? 1 : -1;
        }
        // Both or neither start with "#", so only the first character decides; "ZS" against "ZL"
        // gives 0 though the abbreviations differ.
        return getInitial().compareTo(another.getInitial());
    }

    public String getPhoto() {
        return mPhoto;
    }

    @Override
    public boolean equals(Object o) {
        // 1.为同一个对象
        if (this == o) {
            return true;
        }
        // 2.为空或者不是当前类
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // 3.比较属性
        PhoneContactsBean that = (PhoneContactsBean) o;
        return Objects.equals(mName, that.mName)
                && Objects.equals(mPhone, that.mPhone);
    }


    @Override
    public int hashCode() {
        return Objects.hash(mName, mPhone);
    }
}
