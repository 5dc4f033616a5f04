/*
 * Data class carrying two flags that both default to false. b returns the resource id
 * goToAddService, and a packs editMode and fromRegister into a Bundle under those key names.
 */
package addProfile

import android.os.Bundle
import com.lanrevan.taaalPro.R
import n1.z_2

data class GoToAddServiceAction(val editMode:Boolean=false,val fromRegister:Boolean=false) :z_2 {
    override fun b(): Int {return R.id.goToAddService}

    override fun a(): Bundle {
        val result = Bundle()
        result.putBoolean("editMode", this.editMode)
        result.putBoolean("fromRegister", this.fromRegister)
        return result
    }

    override fun toString(): String {
        return "GoToAddService(editMode=$editMode, fromRegister=$fromRegister)"
    }
}
