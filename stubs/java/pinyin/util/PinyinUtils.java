/*
 * Stand-in for the pinyin helper library the registration screens use (pinyin.util.PinyinUtils):
 * the short pinyin (initials) of a name, done with pinyin4j.
 */
package pinyin.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {
    /** First letter of each character's pinyin (upper case); other characters stay as they are. */
    public static String getShortPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            if (py != null && py.length > 0 && py[0].length() > 0) {
                sb.append(Character.toUpperCase(py[0].charAt(0)));
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
