/*
 * Shows the onboarding pages and, when the user taps start, records that onboarding was seen and
 * navigates to login. createContentView returns a single lazily built OnBoardingView, and
 * onInsetsChanged pads its container. onViewReady copies the cached JSON resource into the app
 * cache, parses it with Gson into OnBoardingItem objects and hands them to the view. If the
 * resource is not ready or any step fails, no items are set, but the start action is still wired.
 */
package com.lanrevan.taaalPro.ui.screens.onBoarding

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.payment.viewmodel.BaseFragment
import app.payment.viewmodel.BaseFragment.CustomInsets
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.ncs.OnBoardingItem
import views.applyPadding
import onboarding.OnBoardingView
import java.io.File

class OnBoardingFragment : BaseFragment() {

    /**
     * Built on first access with requireContext(), so it must not be touched before the fragment
     * is attached.
     */
    private val pageView by lazy { OnBoardingView(requireContext()) }

    override fun createContentView(): View {
        setSystemBarsStyle(3, false)
        return pageView
    }

    override fun onInsetsChanged(insets: CustomInsets) {
        // The padding is double the system bar inset, so a 48 px bottom bar gives 96 px of
        // padding.
        pageView.getContainerView().applyPadding(bottom = insets.systemBars.bottom * 2)
    }

    override fun onViewReady() {
        val context = requireContext()
        // The onboarding pages come from a cached JSON resource, if it is ready.
        val file = try {
            val resource = NZResourceProvider.getInstance().getResourceIfReady(
                "pro_onboarding",
                Resource.Type.Other
            )
            // The copy is written to a file named after the resource in the app cache directory,
            // and that file is then read back as UTF-8 text.
            File(context.cacheDir, "pro_onboarding").apply {
                resource.copyTo(this)
            }
        } catch (e: ResourceTypeCheckingException) {
            // Any failure, including a type mismatch, gives a null file, so parsing is skipped and
            // the page keeps its default items.
            null
        } catch (e: Exception) {
            null
        }
        file?.let {
            val data = it.bufferedReader(Charsets.UTF_8).use { reader -> reader.readText() }
            // Gson returns null for empty input, so the items are applied only when parsing
            // produced a list.
            val items: List<OnBoardingItem>? = Gson().fromJson(
                data,
                object : TypeToken<List<OnBoardingItem>>() {}.type
            )
            items?.let { list -> pageView.setOnBoardingItems(list) }
        }
        pageView.setStartAction {
            // This flag is stored before the navigation so it is kept even though the fragment
            // leaves the screen.
            analytics.putBoolean(key = "on_boarding", value = true)
            findNavController().navigate(R.id.goToLogin, Bundle(), null)
        }
    }

    companion object {
        const val initialPosition = 0
    }

}
