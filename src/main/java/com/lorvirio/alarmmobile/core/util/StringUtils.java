/*
 * Gives static string helpers for null and empty checks, joining lists with separators, hex and
 * Base64 conversion, locale culture tags, URL query parsing and styled Android text spans. The
 * methods do not depend on each other's state. trySplitQueryParameters only wraps
 * splitQueryParameters to catch its exceptions.
 */
package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.SparseIntArray;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class StringUtils {
    protected static StringBuilder sStringBuilder = new StringBuilder();
    protected static Formatter sFormatter = new Formatter(sStringBuilder);

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.equals("");
    }
    /**
     * Bolds fullText from start for length characters. An out-of-range start or end returns the
     * text unstyled. For example, ("Hello World", 6, 5) bolds "World". INCLUSIVE_EXCLUSIVE means
     * text typed at the span start becomes bold, but text typed at its end does not.
     */
    public static SpannableStringBuilder getPartlyBoldedText(String fullText, int start, int length) {
        SpannableStringBuilder ssbBuilder = new SpannableStringBuilder(fullText);
        if (start >= 0 && start < fullText.length() && start + length <= fullText.length()) {
            ssbBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                    start,
                    start + length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssbBuilder;
    }

    public static String buildIntegerList(List<Integer> idList) {
        return buildList(idList,";");
    }

    public static String buildStringList(ArrayList<String> stringList) {
        return buildList(stringList,";");
    }

    public static String buildLongList(Iterable<Long> idList) {
        return buildList(idList, ";");
    }

    public static String buildLongList(long[] iDs) {
        List<Long> idList = ArraysKt.toList(iDs);
        return buildList(idList, ";");
    }

    /**
     * Joins with no prefix or suffix, no limit (-1) and toString on each element. For example, [1,
     * 2, 3] with ";" gives "1;2;3", and an empty iterable gives "".
     */
    public static String buildList(Iterable<?> idList, String joinString) {
        return CollectionsKt.joinToString(idList, joinString,
                "", "", -1, "", null);
    }

    /**
     * Reads two hex characters per byte, in either case. For example, "1F" gives high 1 and low
     * 15, so (1 << 4) + 15 = 31. An odd length is rejected before any parsing.
     */
    public static byte[] fromHex(String hexString) {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("Input length must be even");
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int index = 0; index < hexString.length(); index += 2) {
            int high = Character.digit(hexString.charAt(index), 16);
            int low = Character.digit(hexString.charAt(index + 1), 16);
            bytes[index / 2] = (byte) ((high << 4) + low);
        }
        return bytes;
    }

    /**
     * Writes uppercase hex, two characters per byte. The masks keep sign extension out, so byte -1
     * (0xFF) gives "FF". Null input returns null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final String HEX_DIGITS = "0123456789ABCDEF";
        StringBuilder result = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            result.append(HEX_DIGITS.charAt((b & 0xf0) >> 4));
            result.append(HEX_DIGITS.charAt(b & 0x0f));
        }
        return result.toString();
    }

    /**
     * Gives language-country such as "en-US". If the locale has no country, the result ends in a
     * bare "-", for example "en-".
     */
    public static String buildCultureString(Context context) {
        StringBuilder sb = new StringBuilder(5);
        sb.append(getDeviceLanguage(context));
        sb.append("-");
        sb.append(getDeviceCountry(context));

        return sb.toString();
    }

    private static String getDeviceLanguage(Context context) {
        return getDeviceLocale(context).getLanguage();
    }

    private static String getDeviceCountry(Context context) {
        return getDeviceLocale(context).getCountry();
    }

    /**
     * Uses the first locale of the current configuration. Configuration.getLocales needs API 24 or
     * later.
     */
    public static Locale getDeviceLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Upper-cases only the first character and leaves the rest as it is. For example, "hELLO"
     * gives "HELLO" and "abc" gives "Abc". Null or empty input gives "".
     */
    public static String capitalize(String originalString) {
        if (StringUtils.isNullOrEmpty(originalString)) {
            return "";
        }

        char c = Character.toUpperCase(originalString.charAt(0));
        if (originalString.length() > 1) {
            return Character.toUpperCase(c) + originalString.substring(1);
        } else {
            return String.valueOf(Character.toUpperCase(c));
        }
    }

    /**
     * Unlike toHex, this writes lowercase. %02x on a byte formats it as unsigned 8 bits, so -1
     * gives "ff". Input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static String base64ToHexString(String base64String) {
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", b));
        }
        return stringBuilder.toString();
    }

    /**
     * Uses form encoding, so a space becomes "+" rather than "%20".
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("Unsupported Encoding");
        }
    }

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }


    /**
     * Both null and non-numeric input give 0, because Long.parseLong throws NumberFormatException
     * for each. Callers cannot tell such input from a real "0".
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ne) {
            return 0;
        }

    }

    /**
     * Null and non-numeric input both return defaultVal.
     */
    public static int parseInt(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ne) {
            return defaultVal;
        }
    }

    public static Map<String, String> splitQueryParameters(String appLinkUrl) {
        Map<String, String> query_pairs = new HashMap<>();
        String[] urlParts = appLinkUrl.split("\\?", 2);
        if (urlParts.length > 1) {
            String queryString = urlParts[1];
            for (String pair : queryString.split("&")) {
                String key = null;
                String encodedKey = null;
                String value = null;
                String encodedValue = null;
                try {
                    String[] keyValue = pair.split("=", 2);
                    encodedKey = keyValue[0];
                    key = URLDecoder.decode(encodedKey, "UTF-8");
                    encodedValue = keyValue[1];
                    value = URLDecoder.decode(encodedValue, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Stops parsing the remaining pairs but keeps the ones already collected.
                    BaseLogger.pe(e, "encountered unsupported encoding when trying to get query parameters from url: " + appLinkUrl);
                    break;
                } catch (ArrayIndexOutOfBoundsException e) {
                    // a pair without a value keeps a null value
                }

                if (!StringUtils.isNullOrEmpty(key)) {
                    query_pairs.put(key, value);
                }
            }
        }
        return query_pairs;
    }

    /**
     * Writes "key,value" pairs joined by ';' in SparseIntArray's ascending key order, for example
     * {1→5, 3→7} gives "1,5;3,7". Null input gives "".
     */
    public static String buildKeyValueString(SparseIntArray array) {
        StringBuilder stringBuilder = new StringBuilder();
        if (array != null) {
            for (int index = 0; index < array.size(); index++) {
                int key = array.keyAt(index);
                int value = array.get(key);
                stringBuilder.append(key);
                stringBuilder.append(",");
                stringBuilder.append(value);

                if (index != array.size() - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Colors each #...# section and removes its two '#' markers. Match positions come from the
     * original text, so each earlier match shifts later ones left by two. For example, "a #b# c
     * #d#" first deletes index 2 and then the closing '#', now at 3. The second match at 8–11
     * becomes 6–9, and the result is "a b c d" with "b" and "d" colored.
     */
    public static CharSequence setForegroundTextToPatternMatchingText(CharSequence text, int color) {
        Pattern pattern;
        pattern = Pattern.compile("#(.*?)#");

        SpannableStringBuilder scb = new SpannableStringBuilder(text);
        int offset = 0;
        if (pattern != null) {
            Matcher ma = pattern.matcher(text);
            while (ma.find()) {
                int startPosition = ma.start() - (offset * 2);
                int endPosition = ma.end() - (offset * 2);
                ForegroundColorSpan foreground = new ForegroundColorSpan(color);
                scb.setSpan(foreground, startPosition + 1, endPosition - 1, 0);

                // remove the surrounding '#' markers; each match shifts later positions by two
                scb.delete(startPosition, startPosition + 1);
                scb.delete(endPosition - 2, endPosition - 1);
                offset++;
            }
        }

        return scb;
    }

    /**
     * Replaces File.separatorChar, which is '/' on Android.
     */
    public static String replacePathSeparator(String uniquePath, char charToReplaceWith) {
        return uniquePath.replace(File.separatorChar, charToReplaceWith);
    }

    /**
     * Returns at most the first length characters, and "" for null input.
     */
    public static String abbreviateString(String input, int length) {
        if (input == null) {
            return "";
        }
        return input.substring(0, Math.min(input.length(), length));
    }

    public static String stripHttpSchemeFromUrl(String urlString) {

        if(isNullOrEmpty(urlString)) {
            return "";
        } else {
            String strippedHost = urlString.replace("https://","").replace("http://","");
            int idx = strippedHost.indexOf(":");
            if(idx == -1)
                return strippedHost;
            else
                return strippedHost.substring(0,idx);
        }
    }


    /**
     * Returns null instead of throwing, for example for a null URL or a malformed percent escape,
     * so callers must check for null.
     */
    public static Map<String, String> trySplitQueryParameters(String appLinkUrl) {
        try {
            return splitQueryParameters(appLinkUrl);
        } catch (Exception e) {
            BaseLogger.pe(e, "Error splitting query params for appLinkUrl: " + appLinkUrl);
            return null;
        }
    }
}
