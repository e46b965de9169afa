/*
 * Turns emoticon markup in text into inline image spans. Bracketed keys such as "[smile]" are
 * looked up in EmotionRegistry.imageEmotions, and single chars or surrogate-pair code points are
 * looked up in EmotionRegistry.emojiEmotions. applyAllEmotions runs the bracket pass first and
 * then the emoji pass over the same range. Both passes build spans through createEmotionSpan,
 * which loads the drawable and wraps it in a vertically centred ImageSpan. The registry maps must
 * be filled before applying, or nothing is replaced. deleteEmotionBefore works the other way when
 * editing: it removes a whole image span that ends at the cursor, or else one char.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情处理类
 */
public class EmoticonSpanner {

    /**
     * 特殊表情
     */
    private static final char[] specialEmojiChars = new char[]{'\u2600', '\u2601', '\u2614', '\u2615', '\u26A1', '\u26BD',
            '\u270a', '\u270c', '\u2764',};

    /**
     * 表情汇总列表正则表达式
     */
    private static Pattern emoticonPattern;

    /**
     * 获取表情Pattern
     */
    private static Pattern getEmoticonPattern() {
        // Compiled once, lazily. The group is non-greedy and has no whitespace, so "[a] [b]"
        // yields two keys, "a" and "b", not one match spanning both.
        if (emoticonPattern == null) {
            emoticonPattern = Pattern.compile("\\[(\\S+?)\\]");
        }
        return emoticonPattern;
    }

    public static void applyEmotions(Context context, Spannable spannable, int size) {
        applyAllEmotions(context, spannable, 0, spannable.length(), size);
    }

    /**
     * start and length give the range to scan, and start plus length must not exceed
     * spannable.length().
     */
    public static void applyAllEmotions(Context context, Spannable spannable, int start, int length, int size) {
        applyImageEmoticons(context, spannable, start, length, size);
        applyEmojis(context, spannable, start, length, size);
    }

    private static void applyImageEmoticons(Context context, Spannable spanText, int start, int length, int size) {
        //程序运行到这里,无异常抛出，说明spanText可以转化成Spannable
        Spannable subText = (Spannable) spanText.subSequence(start, start + length);
        Matcher matcher = getEmoticonPattern().matcher(subText);
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            String key = matcher.group(1);
            Emotion emotion = EmotionRegistry.imageEmotions.get(key);
            if (emotion != null) {
                // Match offsets are relative to subText, so start is added back: with start 5 and
                // a match at 0..7, the span covers 5..12 in spanText.
                int startPos = matchStart + start;
                int endPos = matchEnd + start;
                ImageSpan imageSpan = createEmotionSpan(context, emotion, size);
                spanText.setSpan(imageSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyEmojis(Context context, Spannable spannable, int start, int length, int size) {

        for (int i = start; i < start + length; i++) {
            // Chars that classifyChar ranks 2 are looked up by their char value and drawn at the
            // default size, because applyEmojiChar receives -1 rather than size.
            if (classifyChar(spannable.charAt(i)) == 2) {
                applyEmojiChar(context, spannable, spannable.charAt(i), i, -1);
            } else {
                int codePoint = Character.codePointAt(spannable, i);
                Emotion emotion = EmotionRegistry.emojiEmotions.get(codePoint);
                if (emotion != null) {
                    ImageSpan span = createEmotionSpan(context, emotion, size);
                    spannable.setSpan(span, i, i + Character.charCount(codePoint), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // After a surrogate pair charCount is 2, so i moves one extra step past the low
                // half; for a single char it adds nothing.
                i += Character.charCount(codePoint) - 1;// 代理对占2个长度,跳过低位字符
            }
        }
    }

    private static ImageSpan createImageSpan(Context context, Drawable drawable, int sizePx) {
        // -1 means the timeline emotion height dimension is used instead of a size from the
        // caller.
        if (sizePx == -1) {
            sizePx = context.getResources().getDimensionPixelSize(
                    ResourceIds.DimenResources.timeline_emotion_height);
        }
        drawable.setBounds(0, 0, sizePx, sizePx);

        return new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int
                    bottom, Paint paint) {
                Drawable drawable = getDrawable();
                canvas.save();
                // Centres the drawable in the line: with top 0, bottom 40 and a drawable 24 pixels
                // high, it is shifted down by 8.
                canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2);
                drawable.draw(canvas);
                canvas.restore();
            }
        };
    }

    private static ImageSpan createEmotionSpan(Context context, Emotion emotion, int size) {
        Drawable drawable = loadDrawable(context, emotion);
        drawable.setBounds(0, 0, size, size);
        return createImageSpan(context, drawable, size);
    }

    private static Drawable loadDrawable(Context context, Emotion emotion) {
        return context.getResources().getDrawable(emotion.getResourceId());
    }

    public static Editable deleteEmotion(Editable text) {
        return EmoticonSpanner.deleteEmotionBefore(text, text.length());
    }

    public static Editable deleteEmotionBefore(Editable text, int selectionStart) {

        ImageSpan[] imgSpans = text.getSpans(0, selectionStart, ImageSpan.class);
        if (imgSpans.length > 0) {
            int endPos = 0;
            ImageSpan lastSpan = null;
            // Scans from the last span backwards and stops at the first one that ends exactly at
            // the cursor; if none does, the check below fails and one char is removed instead.
            for (int i = imgSpans.length - 1; i >= 0; i--) {
                lastSpan = imgSpans[i];
                endPos = text.getSpanEnd(lastSpan);
                if (endPos == selectionStart) {
                    break;
                }
            }

            //最后一个ImageSpan刚好在光标前,将其删除
            if (endPos == selectionStart) {
                text.delete(text.getSpanStart(lastSpan), endPos);
            } else if (selectionStart > 0) {
                //剩余内容按emoji处理删除前一个char
                text.delete(selectionStart - 1, selectionStart);
            }
        } else if (selectionStart > 0) {
            //没有图片,按emoji处理
            text.delete(selectionStart - 1, selectionStart);
        }

        return text;
    }

    /**
     * Returns 3 for any UTF-16 surrogate half, 2 for a char in specialEmojiChars, and 1 for
     * everything else.
     */
    public static int classifyChar(char c) {
        if (c >= 0xd800 && c <= 0xdfff) {
            return 3;
        }

        if (Arrays.binarySearch(specialEmojiChars, c) > -1) {
            return 2;
        } else {
            return 1;
        }
    }

    public static void applyEmojiChar(Context context, Spannable spanText, char c, int start, int size) {
        Emotion emotion = EmotionRegistry.emojiEmotions.get(c);
        if (emotion != null) {
            ImageSpan span = createEmotionSpan(context, emotion, size);
            // charCount of a char widened to int is always 1, so the span covers only the char at
            // start.
            int offset = Character.charCount(c);
            spanText.setSpan(span, start, start + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
