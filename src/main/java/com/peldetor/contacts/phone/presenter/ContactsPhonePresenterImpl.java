/*
 * Reads device contacts through ContactsContract, queries each contact's phone numbers, and makes
 * one PhoneContactsBean per number. A HashSet drops repeats of the same name and number before the
 * list is sorted by abbreviation. searchContactsByPhone runs a remote lookup on the IO scheduler
 * and reports on the main thread to the view stored by register. Its subscriptions collect in a
 * CompositeDisposable, cleared on ON_DESTROY once the presenter observes a lifecycle.
 */
package com.peldetor.contacts.phone.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.phone.data.PhoneContactsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsPhonePresenterImpl implements ContactsPhonePresenter {

    private static final String TAG = ContactsPhonePresenterImpl.class.getSimpleName();

    private final CompositeDisposable mDisposable;

    private final Context context;

    /**
     * Set by register and cleared to null by unregister; the search callbacks call it.
     */
    private ContactsPhoneView mView;

    public ContactsPhonePresenterImpl(Context context) {
        this.context = context;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void register(ContactsPhoneView view) {
        this.mView = view;
    }

    @Override
    public void unregister(ContactsPhoneView view) {

        this.mView = null;
    }

    @Override
    public ArrayList<PhoneContactsBean> getMobileContacts() {
        // A null projection returns all columns of the contacts table.
        Cursor cursor = context.getContentResolver()
                .query(Contacts.CONTENT_URI, null, null, null, null);
        Set<PhoneContactsBean> beans = new HashSet<>();
        int idIndex = 0;
        int nameIndex = 0;
        int photoIndex = 0;
        if (cursor == null) {
            // A null cursor makes the method return null rather than an empty list, so callers
            // must handle both.
            return null;
        }
        // Column indexes are looked up only when rows exist; with zero rows the loop below never
        // reads them.
        if (cursor.getCount() > 0) {
            idIndex = cursor.getColumnIndex(Contacts._ID);
            nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
            photoIndex = cursor.getColumnIndex(Contacts.PHOTO_URI);
        }
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(idIndex);
            String name = cursor.getString(nameIndex);
            String photo = cursor.getString(photoIndex);
            // One extra query per contact, selecting the phone rows whose CONTACT_ID equals this
            // contact's id.
            Cursor phones = context.getContentResolver()
                    .query(
                            Phone.CONTENT_URI, null,
                            Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phones == null) {
                // Contacts whose phone query returns null are skipped.
                continue;
            }
            int numberIndex = 0;
            if (phones.getCount() > 0) {
                numberIndex = phones.getColumnIndex(Phone.NUMBER);
            }
            while (phones.moveToNext()) {
                String numberPhone = phones.getString(numberIndex);
                // A contact with two numbers yields two beans; the same name and number seen twice
                // collapses into one entry in the set.
                beans.add(new PhoneContactsBean(name, numberPhone, photo));
            }
            phones.close();
        }
        cursor.close();

        List<PhoneContactsBean> list = new ArrayList<>(beans);
        // The HashSet has no order, so the list is sorted: "#" abbreviations last, the others by
        // initial.
        Collections.sort(list, (obj, anotherObj) -> obj.compareTo(anotherObj));
        // The cast holds because list was created as an ArrayList.
        return (ArrayList<PhoneContactsBean>) list;
    }

    @Override
    public void searchContactsByPhone(String phones) {
        // Null or empty input sends no request and calls back nothing on the view.
        if (TextUtils.isEmpty(phones)){
            return;
        }
        Disposable disposable = ContactsManager.getInstance()
                .searchDataListByMobile(phones)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // isSussess is the response's success flag; a failure or null data
                            // both lead to updateResults(null).
                            if (response != null && response.isSussess() && response.getData() != null) {
                                List<UserAbstractBean> beans = response.getData();
                                mView.updateResults(beans);
                            } else {
                                mView.updateResults(null);
                            }
                        },
                        e -> {
                            // Any error is logged and the view is told to show its no-network
                            // state.
                            XLog.e(TAG, e);
                            mView.showNoNet();
                        }
                );
        // Adding the disposable lets clear dispose requests still in flight.
        mDisposable.add(disposable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void clear() {
        // clear disposes the current subscriptions but leaves the composite usable for later
        // searches.
        mDisposable.clear();
    }


    public static String StringStartTrim(String str, String regular) {
        // Null or empty input is returned unchanged.
        if (null == str || str.length() == 0) {
            return str;
        }
        if (null == regular || regular.length() == 0) {
            return str;
        }
        // regular is placed raw inside a character class, so it names a set of characters, not a
        // prefix. For example, str "+0086138" with regular "0+" gives "[0+]*+"; lookingAt matches
        // "+00", ending at 3, and "86138" is returned.
        Pattern p = Pattern.compile( "[" + regular + "]*+", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        if (m.lookingAt()) {
            str = str.substring(m.end(), str.length());
        }
        return str;
    }


}
