/*
 * Converts one Chinese character to its pinyin syllable using a 9-bit index into
 * PinyinData.pinyins. The index is spread over three tables, chosen by code point.
 */
package com.weibo.freshcity.module.pinyin;

/**
 * 汉字转拼音，拼音索引以压缩的表存储
 */
public final class PinyinConverter {

    /**
     * 非汉字原样返回，"〇"返回"LING"
     */
    public static String toPinyin(char src) {
        if (!isHanzi(src)) {
            return String.valueOf(src);
        }
        if (src == '〇') {
            return "LING";
        }
        return PinyinData.pinyins[getPinyinCode(src)];
    }

    public static boolean isHanzi(char src) {
        // A character in the 0x4e00 to 0x9fa5 range counts only when its table entry is non-zero.
        // 0x3007 is accepted separately, and toPinyin answers it before any lookup.
        return (0x4e00 <= src && src <= 0x9fa5 && getPinyinCode(src) > 0) || 0x3007 == src;
    }

    /**
     * 查找拼音词典
     *
     * @param src 必须是汉字
     */
    private static int getPinyinCode(char src) {
        short index;
        // Offsets from 0x4e00 are split into blocks of 7000; for example, offset 7500 reads entry
        // 500 of the middle table.
        if (0 <= (src - 0x4e00) && (src - 0x4e00) < 7000) {
            index = readPinyinEntry(PinyinIndexLow.bitmap, PinyinIndexLow.codes, src - 0x4e00);
        } else if (7000 <= (src - 0x4e00) && (src - 0x4e00) < 14000) {
            index = readPinyinEntry(PinyinIndexMid.bitmap, PinyinIndexMid.codes, src - 0x4e00 - 7000);
        } else {
            index = readPinyinEntry(PinyinIndexHigh.bitmap, PinyinIndexHigh.codes, src - 0x4e00 - 14000);
        }
        return index;
    }

    // 索引的低8位存在codes中，第9位存在bitmap中
    private static short readPinyinEntry(byte[] bitmap, byte[] codes, int offset) {
        short index;
        // Example: offset 19 reads codes[19] and bit position 3 of bitmap[2]; if that bit is set,
        // 0x100 is added to the low byte.
        int segment = offset / 8;
        int bitOffset = offset % 8;
        index = (short) (codes[offset] & 0xFF);
        if ((bitmap[segment] & PinyinData.bitMasks[bitOffset]) != 0) {
            index |= 0x100;
        }
        return index;
    }
}
