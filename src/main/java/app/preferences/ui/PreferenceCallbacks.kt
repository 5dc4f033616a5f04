/*
 * Mutable holder of the preferences screen's handlers, one slot per row. Each slot starts as a
 * no-op, so a row whose slot is never assigned does nothing when tapped.
 */
package app.preferences.ui

class PreferenceCallbacks {
	var languageAction: () -> Unit = {}
	var backAction: () -> Unit = {}
	/**
	 * Receives the toggle's new on/off state, not a bare click.
	 */
	var notificationToggleAction: (Boolean) -> Unit = { _ -> }
	var faqAction: () -> Unit = {}
	var termsAction: () -> Unit = {}
	var privacyAction: () -> Unit = {}
	var deleteAccountAction: () -> Unit = {}
	var logoutAction: () -> Unit = {}
	var footerAction: () -> Unit = {}
	var aboutAction: () -> Unit = {}
}
