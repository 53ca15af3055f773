/*
 * Text helpers built on pinyin4j. They turn Chinese characters into toneless lowercase pinyin or
 * into pinyin initials, test whether a string starts with a character in the basic CJK range, and
 * write a string's UTF-8 bytes as hex. The methods keep no state and do not depend on one another;
 * main prints sample output from the three converters.
 */
package com.ixneren.reader.util;

import java.io.UnsupportedEncodingException;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {


    /**
     * 将字符串按UTF-8编码的每个字节转为十六进制字符串
     */
    public static String toHex(String string) {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = new byte[0];
        try {
            bytes = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps bytes above 0x7F positive, so each prints as two hex digits;
            // for example, byte -28 gives e4.
            sb.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String toPinyin(String text) {
        char[] chars = text.toCharArray();
        String[] pinyin = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();//用来格式化汉字
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//大小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//音标
        // WITH_V writes ü as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder("");
        int length = chars.length;
        try {
            for (int i = 0; i < length; i++) {
                // 汉字
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    builder.append(pinyinArray[0]);
                } else {
                    builder.append(Character.toString(chars[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 汉字转为拼音首字母
     */
    public static String toPinyinInitials(String inputString) {
        String newString = "";
        for (int i = 0; i < inputString.length(); i++) {
            char item = inputString.charAt(i);
            // With no format given, pinyin4j returns readings with tone digits, but only the first
            // letter of the first reading is kept. A null result means the character has no
            // reading, and it is copied as is.
            String[] pinyinStrs = PinyinHelper.toHanyuPinyinStringArray(item);
            if (pinyinStrs != null) {
                newString += pinyinStrs[0].charAt(0);
            } else {
                newString += item;
            }
        }
        return newString;
    }

    public static boolean startsWithChinese(String text) {
        // Null or empty text gives false; only the first char is tested, against the same range
        // that toPinyin uses.
        if (text == null || text.length() <= 0) {
            return false;
        }
        return Character.toString(text.charAt(0)).matches("[\\u4E00-\\u9FA5]+");
    }


    public static void main(String[] args) {
        System.out.println(PinyinUtils.toPinyin("鑫苑名家 中国人民银行 "));

        System.out.println(PinyinUtils.toPinyinInitials("鑫苑名家 中国人民银行 "));

        System.out.println(PinyinUtils.toHex("鑫苑名家 中国人民银行 "));

    }

}
