/*
 * Builds the preferences screen in code: a title bar on top, then a scroll view holding a vertical
 * column of setting rows separated by thin grey dividers, ending with the app version row and a
 * footer. Every row's listener calls into one private PreferenceCallbacks object when tapped, so
 * handlers assigned later through setCallbacks take effect without rebinding any row, and slots
 * left alone stay no-ops. Labels and icons are bound once in init. setNotificationToggle pushes
 * outside state into the toggle without echoing it back through the callback.
 */
package app.preferences.ui

import android.content.Context
import android.graphics.Color
import app.ui.PoweredByView
import app.ui.PreferenceRow
import app.ui.TitleBar
import views.setOnDebouncedClickListener as onClick
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.onesignal.a2
import com.onesignal.scrollView
import com.onesignal.vLinearLayout
import filter.rows.ActionRowView
import filter.rows.ToggleRowView
import ui.view.ColorView

class PreferencesView(context: Context) : ItemMarginLayout(context) {
	/**
	 * Row listeners read this object's properties at event time, so it must stay the same instance
	 * for the life of the view.
	 */
	private val callbacks = PreferenceCallbacks()
	
	private val titleBar: TitleBar = TitleBar(context)
	val languageRow: ActionRowView = ActionRowView(context)
	val notificationRow = ToggleRowView(context)
	val faqRow: ActionRowView = ActionRowView(context)
	val termsRow: ActionRowView = ActionRowView(context)
	private val privacyRow: ActionRowView = ActionRowView(context)
	val deleteAccountRow: ActionRowView = ActionRowView(context)
	val logoutRow: PreferenceRow = PreferenceRow(context)
	val appVersionRow: PreferenceRow = PreferenceRow(context)
	val footer = PoweredByView(context)
	/**
	 * Read from languageRow once it exists and reused as the argument to every divider call.
	 */
	val lineMargin: Int = languageRow.lineMargin
	
	
	init {
		addView(titleBar, LinearParams.matchWidthWrapHeight())
		
		addView(scrollView {
			// Lets the inner column stretch to at least the viewport height even when the rows are
			// shorter.
			isFillViewport = true
			isVerticalScrollBarEnabled = false
			
			addView(vLinearLayout {
				// Dividers sit between rows only; none follows appVersionRow, so the footer comes
				// straight after it.
				addView(languageRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				
				addView(notificationRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				
				addView(faqRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				
				addView(termsRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				addView(privacyRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				
				addView(deleteAccountRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				
				addView(logoutRow, LinearParams.matchWidthWrapHeight())
				divider(lineMargin)
				addView(appVersionRow, LinearParams.matchWidthWrapHeight())
				val footerParams = LinearParams.matchWidthWrapHeight()
				// top and bottom margins only; left and right keep their defaults
				a2.j(footerParams, 0, largeSpacing, 0, largeSpacing, 5)
				addView(footer, footerParams)
			}, MatchParentParams())
			
		}, LinearParams.weightMatchParent())
		
		// Setup data
		titleBar.setTitle(nz.str("Preferences"))
		// A lambda that calls callbacks.backAction() is passed instead of the property's value, so
		// whatever handler is assigned later is the one that runs.
		titleBar.setBackButton { callbacks.backAction() }
		// The current language name is read only here, so the row keeps showing the old name after
		// a language change unless it is bound again.
		languageRow.bind(PreferenceRow.PreferenceData(nz.str("Language"), nz.getCurrentLang().name, "Website"), "Edit 2")
		languageRow.setAction { callbacks.languageAction() }
		notificationRow.setData(PreferenceRow.PreferenceData(nz.str("Notification"), null, "Notificstion"))
		// Forwards the new state; setNotificationToggle below sets the toggle without reaching
		// this path.
		notificationRow.setToggleAction { isOn -> callbacks.notificationToggleAction(isOn) }
		
		faqRow.bind(PreferenceRow.PreferenceData(nz.str("FAQ"), null, "FAQ Circle"), "Right ")
		faqRow.setAction { callbacks.faqAction() }
		termsRow.bind(PreferenceRow.PreferenceData(nz.str("Terms and Conditions"), null, "Terms&Conditions"), "Right ")
		termsRow.setAction { callbacks.termsAction() }
		privacyRow.bind(PreferenceRow.PreferenceData(nz.str("Privacy Policy"), null, "Privacy Policy"), "Right ")
		privacyRow.setAction { callbacks.privacyAction() }
		deleteAccountRow.bind(PreferenceRow.PreferenceData(nz.str("Delete Account"), null, "Delete Account"), "Right ")
		deleteAccountRow.setAction { callbacks.deleteAccountAction() }
		logoutRow.setData(PreferenceRow.PreferenceData(nz.str("Log out"), null, "Logout"))
		logoutRow.setAction { callbacks.logoutAction() }
		// No setAction is given, so this row only displays the version.
		appVersionRow.setData(PreferenceRow.PreferenceData(nz.str("App Version"), "v1.0.12 (7045)", "Hashtag"))
		footer.onClick(false) { callbacks.footerAction() }
		
		// Bottom padding is zero, so the scrolled content reaches the bottom edge.
		setPadding(baseSpacing, baseSpacing, baseSpacing, 0)
	}
	
	
	/**
	 * Declared as a member extension so it can be called inside the layout-building blocks above.
	 * Each call adds a new ColorView in a fixed light grey to the receiver layout.
	 */
	fun ItemMarginLayout.divider(lineMargin: Int) {
		val colorView = ColorView(context, Color.parseColor("#EFEFEF"))
		val params = LinearParams.matchWidthSpaced()
		a2.i(params, lineMargin, 0, 0, 0)
		addView(colorView, params)
	}
	
	/**
	 * The block runs with the shared callbacks as its receiver, so only the slots it assigns
	 * change; for example, setCallbacks { backAction = onBack } replaces the back handler and
	 * leaves the other nine as they were.
	 */
	fun setCallbacks(preferenceCallbacks: PreferenceCallbacks.()->Unit) {
		preferenceCallbacks(callbacks)
	}
	
	fun setNotificationToggle(newNotificationState: Boolean) {
		// Because the callback is skipped, syncing stored state into the switch does not fire
		// notificationToggleAction again.
		notificationRow.toggle.setIsOnWithoutCallback(newNotificationState)
	}
}
