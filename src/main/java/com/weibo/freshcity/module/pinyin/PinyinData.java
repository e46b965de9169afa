package com.weibo.freshcity.module.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables PinyinConverter reads, built on first use from ICU's Han-Latin transliteration:
 * pinyins holds each toneless upper-case syllable once (entry 0 is "no pinyin"), and every
 * character 0x4e00..0x9fa5 gets the 9-bit index of its syllable, split into a low byte (codes)
 * and a high bit (bitmap) per table of 7000 characters.
 */
final class PinyinData {
    static final byte[] bitMasks = {1, 2, 4, 8, 16, 32, 64, (byte) 0x80};
    static final String[] pinyins;
    private static final short[] index = new short[0x9fa5 - 0x4e00 + 1];

    static {
        Transliterator latin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        List<String> list = new ArrayList<>();
        Map<String, Integer> ids = new HashMap<>();
        list.add("");
        for (int i = 0; i < index.length; i++) {
            String pinyin = latin.transliterate(String.valueOf((char) (0x4e00 + i)));
            if (!pinyin.matches("[A-Z]+")) {
                continue;
            }
            Integer id = ids.get(pinyin);
            if (id == null) {
                id = list.size();
                ids.put(pinyin, id);
                list.add(pinyin);
            }
            index[i] = id.shortValue();
        }
        pinyins = list.toArray(new String[0]);
    }

    static byte[] codes(int start) {
        byte[] codes = new byte[7000];
        for (int i = 0; i < codes.length && start + i < index.length; i++) {
            codes[i] = (byte) index[start + i];
        }
        return codes;
    }

    static byte[] bitmap(int start) {
        byte[] bitmap = new byte[7000 / 8];
        for (int i = 0; i < 7000 && start + i < index.length; i++) {
            if ((index[start + i] & 0x100) != 0) {
                bitmap[i / 8] |= bitMasks[i % 8];
            }
        }
        return bitmap;
    }
}
