package com.lanrevan.taaalPro.ui.screens.preferences

/** The preference screen's actions, as the forwarders in app.preferences.ui take them. */
typealias AboutUsAction = () -> Unit
typealias GoToChangeLanguageAction = () -> Unit
typealias OpenCompanyUrlAction = () -> Unit
typealias FaqAction = () -> Unit
typealias GoToLogOutAction = () -> Unit
typealias NavigateBackAction = () -> Unit
typealias PrivacyPolicyAction = () -> Unit
typealias TermsAction = () -> Unit
typealias NotificationToggleListener = (Boolean) -> Unit
