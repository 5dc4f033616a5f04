package app.ui

import android.view.View

/**
 * Empties the search bar's input, which also hides its clear button.
 */
class ClearClickListener(private val searchBar: SearchBar) : View.OnClickListener {
    override fun onClick(view: View) {
        searchBar.setSearchText("")
    }
}
