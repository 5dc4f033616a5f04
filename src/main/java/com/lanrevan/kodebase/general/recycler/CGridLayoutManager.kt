package com.lanrevan.kodebase.general.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import metrics.Dimens

class CGridLayoutManager(context: Context, gridCount: Int) : GridLayoutManager(
    gridCount
) {
    /**
     * @return uses,[Dimens.isRTL] as default
     */
    override fun Y0(): Boolean {
        // Returns the app-wide Dimens.isRTL value in place of the inherited result.
        return Dimens.isRTL()
    }
}
