#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml: the app's settings, and every activity, service, receiver and provider
among the compiled classes (target/classes)."""
import subprocess
comps = subprocess.run(['python3', '/work/tools/components.py', '/work/main/target/classes'], capture_output=True, text=True).stdout.split('\n')
comps = [c.split() for c in comps if c.strip()]
REST = 'http://127.0.0.1:18080'
meta = [
    ('CHANNEL_IP', REST + '/'), ('CHANNEL_VERSION_NAME', 'test'), ('MAIL_URL', REST + '/'), ('ZHIZHEN_HOME_URL', REST + '/'),
    ('CLOUD_DISK_URL', REST + '/'), ('CLOCK_IN_URL', REST + '/'), ('CLOCK_IN_HEAT_URL', REST + '/'),
    ('IM_IP', 'ws://127.0.0.1'), ('IM_PORT', '18081'), ('IM_HTTP_IP', REST + '/'),
    ('DOWNLOAD_SHARE', REST + '/h5/download.html?from=share'), ('SLIDE_VERIFY', REST + '/h5/slide.html'), ('CROP_ENTRY', REST + '/h5/mobile.html'),
    ('CROP_LIST', REST + '/h5/corpList.html'), ('CROP_ENTRY_EDIT', REST + '/h5/corpPromote.html'), ('CORP_ENTRY_CERTIFY', REST + '/h5/corpCertify.html'),
    ('PREVIEW_DOC', REST + '/preview/doc'), ('H5_NOT_FIND', REST + '/h5/404.html'), ('DOWNLOAD_URL', REST + '/h5/download.html'),
    ('USER_POLICY_URL', REST + '/h5/userPolicy.html'), ('PRIVACY_POLICY_URL', REST + '/h5/privacyPolicy.html'),
    ('SENSORS_ANALYTICS_SERVER', REST + '/sa'), ('INVITE_OUTSIDE_URL', REST + '/h5/inviteOutside.html'),
    ('RTM_URL', REST + '/rtm'), ('RTC_URL', REST + '/rtc'), ('F_MEETING_SERVER', '127.0.0.1:18082'), ('F_MEETING_ICE_SERVER', 'stun:127.0.0.1:3478'),
    ('WORK_FLOW_LIST_URL', REST + '/h5/workflow.html'), ('CPC_URL', REST + '/h5/cpc.html'), ('NEWS_LIST_URL', REST + '/h5/news.html'),
    ('MY_TRAIN_URL', REST + '/h5/train.html'), ('MY_COURSE_URL', REST + '/h5/course.html'), ('MY_TEST_URL', REST + '/h5/test.html'),
    ('MY_QUESTIONNAIRE_URL', REST + '/h5/questionnaire.html'), ('EVALUATE_URL', REST + '/h5/evaluate.html'), ('STAR_URL', REST + '/h5/star.html'),
    ('BUGLY_ENABLE_DEBUG', 'false'),
]
RECEIVER_ACTIONS = {
    'com.peldetor.im.HWPushReceiver': ['com.huawei.android.push.intent.REGISTRATION', 'com.huawei.android.push.intent.RECEIVE', 'com.huawei.android.push.intent.CLICK'],
    'com.peldetor.im.VivoPushReceiver': ['com.vivo.pushclient.action.RECEIVE_REG_ID', 'com.vivo.pushclient.action.NOTIFICATION_CLICKED'],
}
AUTH = {'com.ixvenor.eop.utils.EOPFileProvider': 'com.peldetor.im.photo_file', 'com.briroza.platform.common.picker.model.GenericFileProvider': 'com.peldetor.im.provider'}
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
       '    package="com.peldetor.im"', '    android:versionCode="111"', '    android:versionName="2.9.1">', '',
       '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="29" />', '',
       '    <uses-permission android:name="android.permission.INTERNET" />',
       '    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />',
       '    <uses-permission android:name="android.permission.CAMERA" />',
       '    <uses-permission android:name="android.permission.RECORD_AUDIO" />',
       '    <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />',
       '    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />',
       '    <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />',
       '    <uses-permission android:name="android.permission.VIBRATE" />',
       '    <uses-permission android:name="com.huawei.android.launcher.permission.CHANGE_BADGE" />',
       '    <uses-permission android:name="com.android.launcher.permission.INSTALL_SHORTCUT" />',
       '    <uses-permission android:name="android.permission.READ_CONTACTS" />', '',
       '    <application', '        android:name="com.ixvenor.eop.application.EopApplication"', '        android:allowBackup="false"',
       '        android:label="@string/app_name"', '        android:theme="@style/AppTheme">', '']
for k, v in meta:
    out.append('        <meta-data android:name="%s" android:value="%s" />' % (k, v))
out.append('')
for kind, cls in comps:
    if cls == 'com.ixvenor.eop.login.Splash2Activity':
        out += ['        <activity android:name="%s" android:exported="true">' % cls, '            <intent-filter>',
                '                <action android:name="android.intent.action.MAIN" />', '                <category android:name="android.intent.category.LAUNCHER" />',
                '            </intent-filter>', '        </activity>']
    elif kind == 'receiver' and cls in RECEIVER_ACTIONS:
        out += ['        <receiver android:name="%s" android:exported="false">' % cls, '            <intent-filter>']
        out += ['                <action android:name="%s" />' % a for a in RECEIVER_ACTIONS[cls]]
        out += ['            </intent-filter>', '        </receiver>']
    elif kind == 'provider':
        auth = AUTH.get(cls, 'com.peldetor.im.' + cls.split('.')[-1].lower())
        out += ['        <provider', '            android:name="%s"' % cls, '            android:authorities="%s"' % auth,
                '            android:exported="false"', '            android:grantUriPermissions="true">',
                '            <meta-data', '                android:name="android.support.FILE_PROVIDER_PATHS"',
                '                android:resource="@xml/file_provider_paths" />', '        </provider>']
    else:
        out.append('        <%s android:name="%s" android:exported="false" />' % (kind, cls))
out += ['    </application>', '</manifest>', '']
open('/work/main/src/main/AndroidManifest.xml', 'w').write('\n'.join(out))
print(len(comps), 'components')
