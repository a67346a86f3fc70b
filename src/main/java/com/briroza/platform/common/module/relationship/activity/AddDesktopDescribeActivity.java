package com.briroza.platform.common.module.relationship.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;

/**
 * Explains how to let the app put contact shortcuts on the home screen, with a way to the app's
 * system settings.
 */
public class AddDesktopDescribeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setText("添加到桌面");
        root.addView(title);

        TextView describe = new TextView(this);
        describe.setPadding(0, padding, 0, padding);
        describe.setText("如果桌面上没有出现联系人快捷方式：\n"
                + "1. 打开系统设置中本应用的权限管理；\n"
                + "2. 允许“桌面快捷方式”（或“创建桌面快捷方式”）权限；\n"
                + "3. 回到名片页，再次点击“添加到桌面”。");
        root.addView(describe);

        Button settings = new Button(this);
        settings.setText("去设置");
        settings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getPackageName(), null))));
        root.addView(settings);
        setContentView(root);
    }
}
