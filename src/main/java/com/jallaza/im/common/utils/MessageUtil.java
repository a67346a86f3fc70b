package com.jallaza.im.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.MatchUrlUtil;
import com.briroza.platform.framework.utils.XLog;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.link.MyLinkMovementMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text shown for messages (conversation snippets, quotes, rich chat text) and image compression
 * before sending.
 */
public class MessageUtil {

    private static final String TAG = "MessageUtil";

    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    /**
     * Longest side of a compressed image, in pixels.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    private static final int COMPRESS_QUALITY = 80;

    /**
     * One-line text for a conversation or search row. namePre is the sender's name, used for
     * revoked messages; snippet is the text stored with the conversation (body, file name, title
     * or group-notice JSON, depending on the type).
     */
    public static CharSequence getSnippetCharSequence(Context context, String sessionId, int msgType, int boxType,
                                                      CharSequence namePre, String snippet, String customerData,
                                                      TextView textView) {
        switch (msgType) {
            case 16383:
                if (boxType == 0) {
                    return context.getString(R.string.chat_revoke_send_notice);
                }
                return String.format(context.getString(R.string.chat_revoke_receive_notice),
                        namePre == null ? "" : namePre);
            case 1012:
                return TextUtils.isEmpty(snippet) ? "" : GroupNoticeUtil.getDisplayGroupNotice(snippet, context);
            case 1:
            case 10007:
            case 10010:
                return EmotionSpanUtil.getInstance().getMotionSpannable(snippet, textView);
            default:
                return getTypeContent(context, msgType, snippet);
        }
    }

    /**
     * Text standing for a message inside a quote or a mark: the body for text, a label for media.
     */
    public static String getReferContent(Context context, Message message) {
        int msgType = message.getMsgType();
        String content;
        if (msgType == 5 || msgType == 10024 || msgType == 10034) {
            content = message.getFileInfo().getFileName();
        } else {
            content = message.getBody();
        }
        return getTypeContent(context, msgType, content).toString();
    }

    private static CharSequence getTypeContent(Context context, int msgType, String content) {
        String text = content == null ? "" : content;
        switch (msgType) {
            case 1:
            case 10007:
            case 10010:
                return text;
            case 2:
                return context.getString(R.string.conversation_voice);
            case 3:
                return context.getString(R.string.conversation_video);
            case 4:
                return context.getString(R.string.conversation_pic);
            case 5:
                return context.getString(R.string.conversation_file).concat(text);
            case 10024:
            case 10034:
                return context.getString(R.string.cloud_file).concat(text);
            case 9:
                return "[聊天记录]";
            case 10:
                return context.getString(R.string.conversation_event);
            case 11:
                return context.getString(R.string.dynamic_emotion);
            case 15:
                return "[红包]";
            case 10012:
                return "[视频通话]";
            case 10020:
                return "[待办]".concat(text);
            case 10021:
            case 10022:
            case 10033:
                return "[会议]".concat(text);
            case 10023:
            case 10027:
                return context.getString(R.string.conversation_link).concat(text);
            case 10025:
                return context.getString(R.string.conversation_contact);
            case 10026:
                return context.getString(R.string.conversation_location);
            case 12:
                return context.getString(R.string.conversation_unknown);
            default:
                return text;
        }
    }

    /**
     * Chat text with emotions drawn, and web addresses and phone numbers made clickable. A null
     * consumer leaves that kind of text plain.
     */
    public static SpannableString getRichTextAndUrlSpannable(Context context, String text, TextView textView,
                                                             Consumer<String> onUrlClick, Consumer<String> onPhoneClick) {
        SpannableString spannable = EmotionSpanUtil.getInstance().getMotionSpannable(text, textView);
        if (onUrlClick != null) {
            spannable = MatchUrlUtil.setUrlSpan(spannable, 0, onUrlClick);
        }
        if (onPhoneClick != null) {
            Matcher matcher = PHONE.matcher(spannable);
            while (matcher.find()) {
                String phone = matcher.group();
                if (spannable.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length > 0) {
                    continue;
                }
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onPhoneClick.accept(phone);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (onUrlClick != null || onPhoneClick != null) {
            textView.setMovementMethod(MyLinkMovementMethod.getInstance());
        }
        return spannable;
    }

    /**
     * The picture shown for an image or video message: the local file while it exists, else the
     * large image, else the thumbnail.
     */
    public static String getImageUri(Message message) {
        String localPath = message.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return localPath;
        }
        if (!TextUtils.isEmpty(message.getBigImgPath())) {
            return message.getBigImgPath();
        }
        return message.getThumbImgPath();
    }

    /**
     * The first count characters of content; an emoji is never cut in half.
     */
    public static String substring(String content, int count) {
        if (content == null || content.codePointCount(0, content.length()) <= count) {
            return content;
        }
        return content.substring(0, content.offsetByCodePoints(0, count));
    }

    /**
     * Compresses each image into destDir (see getCompressMD5). Images that cannot be read are left
     * out of the result.
     */
    public static List<File> getCompressImageFromFile(List<File> files, String destDir, Context context) {
        List<File> compressed = new ArrayList<>();
        for (File file : files) {
            String name = getCompressMD5(file.getAbsolutePath(), context, destDir + File.separator);
            if (name != null) {
                compressed.add(new File(destDir, name));
            }
        }
        return compressed;
    }

    /**
     * Scales the image at path down to at most MAX_IMAGE_SIDE pixels a side, writes it as JPEG into
     * destDir and names it after the MD5 of the written bytes, so the same picture is stored once.
     * Returns that file name, or null when the image cannot be read or written.
     */
    public static String getCompressMD5(String path, Context context, String destDir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > MAX_IMAGE_SIDE) {
            float scale = (float) MAX_IMAGE_SIDE / maxSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        int degrees = BitmapUtil.getBitmapDegrees(path);
        if (degrees != 0) {
            bitmap = BitmapUtil.rotateImage(degrees, bitmap);
        }
        String tempName = "compress_" + System.currentTimeMillis();
        try {
            BitmapUtil.saveImageFile(bitmap, COMPRESS_QUALITY, Bitmap.CompressFormat.JPEG, destDir, tempName);
        } catch (Exception e) {
            XLog.e(TAG, e);
            return null;
        } finally {
            bitmap.recycle();
        }
        File temp = new File(destDir, tempName);
        String md5Name = MD5.getMd5OfFile(temp) + BitmapUtil.DEFAULT_IMAGE_EXT;
        File target = new File(destDir, md5Name);
        if (target.exists()) {
            temp.delete();
        } else if (!temp.renameTo(target)) {
            return null;
        }
        return md5Name;
    }
}
