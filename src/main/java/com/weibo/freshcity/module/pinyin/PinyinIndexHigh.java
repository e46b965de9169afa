package com.weibo.freshcity.module.pinyin;

/**
 * Pinyin index of the characters 0x4e00+14000 .. 0x4e00+20999 (see PinyinData).
 */
final class PinyinIndexHigh {
    static final byte[] codes = PinyinData.codes(14000);
    static final byte[] bitmap = PinyinData.bitmap(14000);
}
