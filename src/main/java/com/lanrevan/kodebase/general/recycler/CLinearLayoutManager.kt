package com.lanrevan.kodebase.general.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import metrics.Dimens

class CLinearLayoutManager(context: Context) : LinearLayoutManager(1) {

    override fun Y0(): Boolean {
        // Returns the app-wide Dimens.isRTL value in place of the inherited result.
        return Dimens.isRTL()
    }
}
