package com.mivorio.dev623607.app758321;

/**
 * The index screen's name for the base activity's privacy settings check.
 */
final class PrivacyChecker extends MivorioActivity.SettingsHelper {
}
