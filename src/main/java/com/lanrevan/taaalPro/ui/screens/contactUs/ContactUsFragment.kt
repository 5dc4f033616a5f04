/*
 * Shows a contact list read from the "contactus2" resource. The resource is copied into the cache
 * directory, read as text, parsed by Gson into ContactUsItem entries and handed to
 * ContactListView. If any of these steps fails, the list is simply never set and no error is
 * shown. Back navigates up, and clicking an item opens its string as a URI with ACTION_VIEW.
 */
package com.lanrevan.taaalPro.ui.screens.contactUs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.payment.viewmodel.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException
import com.lanrevan.taaalPro.data.network.model.ncs.ContactUsItem
import contact.ContactListView
import androidx.navigation.fragment.NavHostFragment
import java.io.File

class ContactUsFragment : BaseFragment() {

    private val contentView: ContactListView by lazy {
        ContactListView(requireContext())
    }

    override fun createContentView(): View {
        return contentView
    }

    override fun onViewReady() {
        val context = requireContext()
        val resourceType = Resource.Type.Other
        // Copy the resource into the cache; any failure leaves no file
        val file: File? = try {
            val resource = NZResourceProvider.getInstance().getResourceIfReady("contactus2", resourceType)
            File(context.cacheDir, "contactus2").also { resource.copyTo(it) }
        } catch (e: Exception) {
            null
        } catch (e: ResourceTypeCheckingException) {
            null
        }
        // Each safe call stops the chain when the previous step produced null, so a missing file
        // skips both reading and parsing.
        file?.bufferedReader()?.use { it.readText() }?.let {
            val items = try {
                // The anonymous TypeToken subclass keeps the full List<ContactUsItem> type at
                // runtime, which a plain class literal would lose to erasure.
                Gson().fromJson<List<ContactUsItem>>(it, object : TypeToken<List<ContactUsItem>>() {}.type)
            } catch (e: JsonParseException) {
                null
            }
            items?.let {
                contentView.setItems(it)
            }
        }

        contentView.onBackClicked = {
            NavHostFragment.findNavController(this).navigateUp()
        }

        contentView.onItemClicked = {
            try {
                // If no installed app can handle the URI, the exception is swallowed and the click
                // does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
