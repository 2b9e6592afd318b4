package com.pelmevex.app89845.util;

/**
 * The site's account type: 0 phone numbers, 1 email addresses (SettingsManager).
 */
public class AccountTypeUtil {

    public static int getAccountType() {
        return SettingsManager.getInstance().getAccountType();
    }
}
