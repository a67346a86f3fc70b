package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.briroza.platform.common.module.relationship.entity.ContactBean;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Saving a user's card into the phone's address book, as a new contact or into an existing one.
 */
public class PhoneContactsUtils {

    /**
     * Ids of the phone contacts whose display name is exactly the given name.
     */
    public static List<String> nameFindNumber(String name, Context context) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return ids;
        }
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /**
     * The contacts with these ids, with their names and phone numbers.
     */
    public static ArrayList<ContactBean> getContactsByIds(List<String> ids, Context context) {
        ArrayList<ContactBean> contacts = new ArrayList<>();
        for (String id : ids) {
            String name = null;
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                    ContactsContract.Contacts._ID + " = ?", new String[]{id}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            if (name == null) {
                continue;
            }
            List<String> phones = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    phones.add(cursor.getString(0));
                }
            }
            contacts.add(new ContactBean(id, name, TextUtils.join(", ", phones)));
        }
        return contacts;
    }

    /**
     * Fills an insert or edit intent of the contacts app with the user's name, phones, mail,
     * company and position.
     */
    public static void setContactParam(Intent intent, UserDetailIBean userInfo) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, userInfo.getDisplayName());
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, userInfo.getMobile());
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        }
        if (!TextUtils.isEmpty(userInfo.getWorkPhone())) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, userInfo.getWorkPhone());
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        }
        if (!TextUtils.isEmpty(userInfo.getMobileCornet())) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, userInfo.getMobileCornet());
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, userInfo.getEmail());
        }
        String company = TextUtils.isEmpty(userInfo.getComName()) ? userInfo.getCorpName() : userInfo.getComName();
        if (!TextUtils.isEmpty(company)) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        }
        if (!TextUtils.isEmpty(userInfo.getPosition())) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, userInfo.getPosition());
        }
    }

    /**
     * Opens the contacts app's editor on an existing contact with the user's card added.
     */
    public static void editContact(ContactBean contact, UserDetailIBean userInfo, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact.getContactId())));
        setContactParam(intent, userInfo);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        activity.startActivity(intent);
    }
}
