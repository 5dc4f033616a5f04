/*
 * Acts as a transparent bottom-sheet container that navigates to the change-number destination
 * once its views are set up. It stays open until a "closeContainer" result reaches the activity's
 * fragment manager.
 */
package com.lanrevan.taaalPro.ui.screens.editProfile

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevan.taaalPro.R
import app.sheet.BaseBottomSheet

class ChangeNumberContainerBottomSheet : BaseBottomSheet() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The window background is made transparent so only the hosted content shows, not the
        // dialog window's own background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun getContentView(): ViewGroup = FrameLayout(requireContext())
    override fun setupViews() {
        navigateSafely(ActionOnlyNavDirections(R.id.goToChangeNumber))

        requireActivity().supportFragmentManager.setFragmentResultListener("closeContainer", viewLifecycleOwner) { _, _ ->
            dismiss()
        }
    }
}
