/*
 * Shows the stored environments as a list of buttons in a bottom sheet and switches the app to the
 * one tapped. getContentView must run before setupViews, because setupViews reads the lateinit
 * changeEnvView that getContentView creates. A tap reaches restart through the view's envSelected
 * callback. restart resets settings and the session, saves the chosen id, replaces the Koin
 * container and restarts the activity.
 */
package com.lanrevan.taaalPro.ui.screens.changeEnv

import android.graphics.Color
import android.view.ViewGroup
import ui.button.ButtonData
import ui.button.ButtonStyle
import ui.button.StyledButton
import com.lanrevan.taaalPro.TaaalApp
import com.lanrevan.taaalPro.data.network.model.ncs.EnvItem
import com.lanrevan.taaalPro.ui.MainActivity
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import app.secure.EnvironmentRepository
import org.koin.core.context.GlobalContext
import app.environment.EnvSelectAction
import app.environment.EnvSelectorView
import app.ui.layout2.LinearParams
import org.koin.android.ext.android.inject
import app.sheet.BaseBottomSheet
import ui.Palette
import ui.ThemeColors

class ChangeEnvFragment : BaseBottomSheet() {
    private val vm: EnvironmentRepository by inject()
    private lateinit var changeEnvView: EnvSelectorView

    override fun getContentView(): ViewGroup {
        changeEnvView = EnvSelectorView(requireContext())
        return changeEnvView
    }

    override fun setupViews() {
        val container = changeEnvView.envList
        val list = vm.loadEnvironments()
        val currentEnv = vm.getCurrentEnv()
        val selectedStyle = ButtonStyle(
            Color.WHITE,
            Palette.mint,
            Color.parseColor("#182057")
        )

        // A null list adds no buttons, so the sheet stays empty.
        list?.forEach {
            container.addView(
                StyledButton(changeEnvView.context).apply {
                    setButtonData(ButtonData(
                        text = it.name,
                        buttonStyle = if(it.id == (currentEnv?.id ?: -1)) selectedStyle else ThemeColors.tertiary,
                        action = EnvSelectAction(changeEnvView, it)
                    ))
                },
                LinearParams.matchWidthWrapHeight().also { params ->
                    a2.i(params, 0, getSmallSpacing(), 0, 0)
                }
            )
        }

        // EnvSelectAction receives the same view and item, so a tap ends up in restart with that
        // item.
        changeEnvView.envSelected = ::restart
    }

    private fun restart(item: EnvItem) {
        // Throws ClassCastException if the sheet is hosted outside MainActivity.
        val activity = context as MainActivity
        settings.reset()
        mainModel.clearSession()
        // Writes through vm while the old container is still running, before stopKoin below.
        vm.prefs.putInt(item.id, vm.envIdKey)
        activity.application as TaaalApp
        // Shut down the running DI container before the app sets it up again.
        synchronized(GlobalContext) {
            GlobalContext.stopKoin()
        }
        (activity.application as TaaalApp).initKoin()
        activity.restartApp()
    }
}
