package content

import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.taaalPro.R

/**
 * The app's navigation host, on the main graph.
 */
object ContentFragment {
    fun newInstance(): NavHostFragment = NavHostFragment.create(R.xml.main_nav_graph)
}
