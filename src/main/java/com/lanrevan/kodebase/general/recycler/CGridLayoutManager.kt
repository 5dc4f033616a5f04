package com.lanrevan.kodebase.general.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import dimens.Dimens

class CGridLayoutManager(context: Context, gridCount: Int) : GridLayoutManager(
    context, gridCount
) {
    /**
     * @return uses,[Dimens.isRtl] as default
     */
    override fun isLayoutRTL(): Boolean {
        // Returns the app-wide Dimens.isRtl value in place of the inherited result.
        return Dimens.isRtl()
    }
}
