package com.sydelix.account.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input against regular expressions
 */
public final class RegExpValidator {

    /**
     * ASCII digits only. matches() needs the whole string to match, so an empty string fails.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9]+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

    /**
     * @return true when the string is digits only
     */
    public static boolean IsNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * @return true when the string is an e-mail address
     */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
