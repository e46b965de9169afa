package com.weibo.freshcity.module.pinyin;

/**
 * Pinyin index of the characters 0x4e00+7000 .. 0x4e00+13999 (see PinyinData).
 */
final class PinyinIndexMid {
    static final byte[] codes = PinyinData.codes(7000);
    static final byte[] bitmap = PinyinData.bitmap(7000);
}
