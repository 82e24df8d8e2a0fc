package com.brilavan.extensions.login;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character mainland ID number: 17 digits, a real date of birth at 6-13, and the
 * ISO 7064 MOD 11-2 check character.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARACTERS = "10X98765432";

    /**
     * "" for a valid number, else what is wrong with it.
     */
    public static String IdentityCardVerification(String idNum) {
        // Only an upper-case X passes as the last character; a lower-case x is rejected.
        if (idNum == null || !idNum.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位数字，末位可为X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            // A birth date of today parses to midnight and passes; only a later date fails.
            if (format.parse(idNum.substring(6, 14)).after(new Date())) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            // The regex has already made the first 17 characters digits, so this subtraction gives
            // 0 to 9.
            sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes the check characters: for example, sum % 11 == 2 requires X.
        if (idNum.charAt(17) != CHECK_CHARACTERS.charAt(sum % 11)) {
            return "身份证校验码错误";
        }
        // Callers treat the empty string as success.
        return "";
    }
}
