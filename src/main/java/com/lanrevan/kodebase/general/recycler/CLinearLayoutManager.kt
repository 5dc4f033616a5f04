package com.lanrevan.kodebase.general.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import dimens.Dimens

class CLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun isLayoutRTL(): Boolean {
        // Returns the app-wide Dimens.isRtl value in place of the inherited result.
        return Dimens.isRtl()
    }
}
