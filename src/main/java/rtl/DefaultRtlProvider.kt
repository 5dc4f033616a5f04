package rtl

import com.lanrevan.LanrevanUtils.nz
import styleconfig.RtlProvider

/**
 * Right to left follows the chosen language.
 */
object DefaultRtlProvider : RtlProvider {
    override val isRtl: Boolean
        get() = nz.getCurrentLang()?.rtl == true
}
