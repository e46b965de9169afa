package com.weibo.freshcity.module.pinyin;

/**
 * Pinyin index of the characters 0x4e00+0 .. 0x4e00+6999 (see PinyinData).
 */
final class PinyinIndexLow {
    static final byte[] codes = PinyinData.codes(0);
    static final byte[] bitmap = PinyinData.bitmap(0);
}
