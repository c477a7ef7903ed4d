package com.ld.xhbstu.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells a name in pinyin, for sorting the friend list by letter.
 */
public class PinYinUtil {

    /**
     * Each Chinese character becomes its (first) pinyin without tone, in upper case; any other
     * character is kept as it is.
     */
    public static String getPinYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            sb.append(spellings == null || spellings.length == 0 ? String.valueOf(c) : spellings[0]);
        }
        return sb.toString();
    }
}
