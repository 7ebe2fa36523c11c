package com.quavizo.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.quavizo.app.App;
import com.quavizo.app.core.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: dates, counts, masking of personal data, input checks,
 * the clipboard and a few more.
 */
public class DateUtils {

    /** Formats a time in milliseconds with a SimpleDateFormat pattern. */
    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat on each call, as that class is not thread-safe; Locale.CHINA
        // fixes month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Calendar days from today to the day of the time: 0 today, 1 tomorrow, -1 yesterday. */
    public static int daysFromToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Rounded, not truncated: a day with a daylight-saving change is 23 or 25 hours long, and
        // 23h / 24h = 0.96 rounds to 1.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000d);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A count for display: below 10000 as it is, above in 万 with one decimal (12.3万). */
    public static String formatCount(long count) {
        // Examples: 9999 gives "9999", 123456 gives "12.3万", 120000 gives "12万"; negative counts
        // stay as they are.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps a dot as decimal mark so the ".0" check works on any device; 99999 gives
        // "10.0", then "10万".
        String text = String.format(Locale.US, "%.1f", count / 10000d);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    /** A real name with all but its first character hidden. */
    public static String formatRealName(String name) {
        return mask(name, 1, 0);
    }

    /** An id-card number with all but its first and last four characters hidden. */
    public static String formatIdCard(String idCard) {
        return mask(idCard, 4, 4);
    }

    /** A phone number with all but its first three and last four digits hidden. */
    public static String maskMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    private static String mask(String text, int head, int tail) {
        // Null, and text no longer than head plus tail, come back unmasked.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        // Example with head 3 and tail 4: "12345678901" becomes "123****8901".
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole text to fit, so spaces or a country prefix fail.
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean containsChinese(String text) {
        // Only U+4E00 to U+9FA5 counts; since "." excludes line ends, a character after a line
        // break is not found.
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static int dpToPx(int dp) {
        return ScreenUtil.dp2px(App.getInstance(), dp);
    }

    /** Puts the text on the clipboard; true when done. */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; false tells the caller nothing was copied.
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    /** Opens the installed app of the package; false when it is not installed. */
    public static boolean launchApp(Context context, String packageName) {
        // Also null when the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Shows a blurred copy of the bitmap: shrunk to an eighth and stretched back by the view. */
    public static void setBlurBackground(ImageView view, Bitmap bitmap) {
        // Max(1, …) keeps small bitmaps valid: a 5×5 bitmap becomes 1×1 instead of a zero size,
        // which createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Filtering averages pixels when shrinking; CENTER_CROP stretches the small copy back,
        // which makes the blur.
        view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
