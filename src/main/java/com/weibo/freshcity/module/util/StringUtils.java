/*
 * Static helpers whose only state is precompiled patterns and one shared Random. The number
 * formatters round through BigDecimal. The emoji helpers walk strings by code point, so each
 * surrogate pair is handled as a single character.
 */
package com.weibo.freshcity.module.util;

import com.weibo.freshcity.module.pinyin.PinyinConverter;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * String helpers: prices and numbers, URL coding, digests, emoji, phone and SMS code checks.
 */
public class StringUtils {

    public static final Pattern linkPattern = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    public static final Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Eleven digits in all, the first a 1; spaces or a leading plus sign make the match fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern SMS_CODE_PATTERN = Pattern.compile("^\\d{4,6}$");
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String format(String pattern, Object... args) {
        // Uses the default locale, so digits and separators may be localized; formatTime instead
        // pins Locale.US.
        return String.format(Locale.getDefault(), pattern, args);
    }

    /**
     * At most digits decimals, trailing zeros dropped: 12.50 gives "12.5", 3.0 gives "3".
     */
    public static String formatDecimal(double value, int digits) {
        // valueOf goes through Double.toString, so 2.675 rounds half up to 2.68. toPlainString
        // keeps 100 as "100", where stripTrailingZeros alone gives 1E+2. NaN or an infinity throws
        // NumberFormatException.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.toPlainString();
    }

    /**
     * A price in yuan, to the fen.
     */
    public static String formatPrice(double yuan) {
        return formatDecimal(yuan, 2);
    }

    public static String formatNumber(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            // 3,725,000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, giving "1:02:05";
            // 65,000 ms gives "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String truncate(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength) + "…";
    }

    public static String encode(String s) {
        try {
            // Form encoding: a space becomes "+", and null encodes as the empty string.
            return URLEncoder.encode(nullToEmpty(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static String digest(String s) {
        return digest(s, "MD5");
    }

    /**
     * Lower-case hex of the digest of the UTF-8 bytes.
     */
    public static String digest(String s, String algorithm) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0 to 255, so each byte gives exactly two hex
                // digits and -1 gives "ff"; MD5 therefore yields 32 characters. An unknown
                // algorithm returns the empty string, and a null s throws.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isValidSmsCode(String code) {
        return code != null && SMS_CODE_PATTERN.matcher(code).matches();
    }

    /**
     * Whether s has min to max characters (both included); null has none.
     */
    public static boolean isLengthInRange(String s, int min, int max) {
        // Counts UTF-16 units, so an emoji outside the BMP counts as 2.
        int length = s == null ? 0 : s.length();
        return length >= min && length <= max;
    }

    public static boolean isValidUrl(String url) {
        return url != null && android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Upper-case first letter of the name, a Chinese character giving that of its pinyin; def for
     * an empty name or one that starts with no letter.
     */
    public static char getFirstLetter(String name, char def) {
        if (name == null || name.length() == 0) {
            return def;
        }
        // Whatever the converter returns, a first character is accepted only if it upper-cases to
        // A to Z; a digit or a symbol falls back to def.
        char c = PinyinConverter.toPinyin(name.charAt(0)).charAt(0);
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? c : def;
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point from U+10000 up counts, whatever its script, plus two BMP ranges and
        // the single code points FE0F and 200D.
        return codePoint >= 0x10000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            // Advancing by 1 or 2 chars tests a surrogate pair as one code point. A lone surrogate
            // lies below 0x10000 and outside these ranges, so it is not counted.
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String filterEmoji(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (!isEmoji(cp)) {
                // "a😀b" gives "ab"; kept code points are appended whole, so pairs are never split.
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
