/*
 * Reads whether the user still has to accept the privacy agreement from the stored
 * "key_is_user_agree" flag. The policy is reported as always enabled.
 */
package app.privacy;

import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class PrivacyChecker {
    public static boolean needsPrivacyAgreement() {
        // The flag defaults to false, so an install with nothing stored needs agreement.
        return !SharedPreferencesDataManager.getInstance().getBoolean("key_is_user_agree", false);
    }

    public static boolean isPrivacyPolicyEnabled() {
        return true;
    }
}
