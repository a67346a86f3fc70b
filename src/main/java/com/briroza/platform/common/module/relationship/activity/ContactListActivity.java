package com.briroza.platform.common.module.relationship.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.briroza.platform.common.module.relationship.entity.ContactBean;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.utils.PhoneContactsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several phone contacts carry the user's name: the user picks the one the card is added to.
 */
public class ContactListActivity extends BaseActivity {

    private static final String CONTACTS = "CONTACTS";
    private static final String USER_INFO = "USER_INFO";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONES = "phones";

    public static void start(Activity activity, ArrayList<ContactBean> contacts, UserDetailIBean userInfo) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra(CONTACTS, contacts);
        intent.putExtra(USER_INFO, userInfo);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ContactBean> contacts = (List<ContactBean>) getIntent().getSerializableExtra(CONTACTS);
        UserDetailIBean userInfo = getIntent().getParcelableExtra(USER_INFO);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setText("选择要添加到的联系人");
        root.addView(title);

        List<Map<String, String>> rows = new ArrayList<>();
        for (ContactBean contact : contacts) {
            Map<String, String> row = new HashMap<>();
            row.put(KEY_NAME, contact.getName());
            row.put(KEY_PHONES, contact.getPhones());
            rows.add(row);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_NAME, KEY_PHONES}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PhoneContactsUtils.editContact(contacts.get(position), userInfo, this);
            finish();
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
