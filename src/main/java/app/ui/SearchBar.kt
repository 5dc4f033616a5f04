/*
 * Lays out a search row as a horizontal constraint chain: search icon, stretching text input,
 * clear button and an optional filter button. The input carries two kinds of watchers. A built-in
 * watcher shows or hides the clear button. Watchers added by setTextChangeCallback forward the
 * text unless callbackEnabled is false. The clear and filter buttons start hidden, and only
 * setFilter reveals the filter button and binds its action.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import anchors.bottomAnchor
import anchors.endAnchor
import anchors.startAnchor
import anchors.topAnchor
import views.hide
import views.applyRoundedBackground as roundedBackground
import views.setOnDebouncedClickListener
import views.showWithFade
import app.ui.layout2.ConstraintParams
import app.ui.view.InputView
import dimens.dp
import ui.Palette

class SearchBar(context: Context): ConstraintLayoutView(context) {
    val searchIcon = IconView(context, false)
    val searchInput = InputView(context)
    val clearButton = IconView(context, false)
    val filterButton = FilterButton(context)
    /**
     * Each callback watcher checks this flag at the moment the text changes.
     * setSearchWithoutCallback turns it off only around its own setText.
     */
    var callbackEnabled = true

    init {
        val iconSize = 36.dp
        addView(searchIcon, ConstraintParams(iconSize, iconSize))
        // 0 = match constraint
        addView(searchInput, ConstraintParams(0, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(clearButton, ConstraintParams(iconSize, iconSize))
        // A height of 0 stretches the filter button between the parent's top and bottom anchors,
        // while its width follows its content.
        addView(filterButton, ConstraintParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0))

        applyConstraints {
            connectParent(searchIcon.startAnchor, this@SearchBar.startAnchor)
            connectParent(searchIcon.topAnchor, this@SearchBar.topAnchor)
            connect(searchIcon.endAnchor, searchInput.startAnchor)
            connectParent(searchIcon.bottomAnchor, this@SearchBar.bottomAnchor)

            // The input is tied on both sides, so with width 0 it fills whatever space the icon,
            // clear and filter buttons leave.
            withMargin(connect(searchInput.startAnchor, searchIcon.endAnchor), 8.dp)
            connect(searchInput.endAnchor, clearButton.startAnchor)
            connectParent(searchInput.topAnchor, this@SearchBar.topAnchor)
            connectParent(searchInput.bottomAnchor, this@SearchBar.bottomAnchor)

            connect(clearButton.startAnchor, searchInput.endAnchor)
            connect(clearButton.endAnchor, filterButton.startAnchor)
            connectParent(clearButton.topAnchor, this@SearchBar.topAnchor)
            connectParent(clearButton.bottomAnchor, this@SearchBar.bottomAnchor)

            connect(filterButton.startAnchor, clearButton.endAnchor)
            connectParent(filterButton.endAnchor, this@SearchBar.endAnchor)
            connectParent(filterButton.topAnchor, this@SearchBar.topAnchor)
            connectParent(filterButton.bottomAnchor, this@SearchBar.bottomAnchor)
        }

        val padding = 4.dp
        clearButton.setPadding(padding, padding, padding, padding)
        clearButton.set("close")
        clearButton.setColor(Color.parseColor("#B8B8B8"))
        clearButton.setOnClickListener(ClearClickListener(this))
        clearButton.hide()

        searchIcon.setPadding(padding, padding, padding, padding)
        searchIcon.set("Search")
        searchIcon.setColor(Color.parseColor("#B8B8B8"))

        filterButton.hide()

        o_2.u(searchInput)

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This watcher ignores callbackEnabled, so text set in code also toggles the clear
                // button. Empty or null text hides it.
                if (s.isNullOrEmpty()) {
                    clearButton.hide()
                } else {
                    clearButton.showWithFade(true)
                }
            }
        })

        roundedBackground(radius = 12.dp, strokeWidth = 1.dp, strokeColor = Palette.silver)
        setPadding(10.dp, 6.dp, 10.dp, 6.dp)
    }

    fun setHint(hint: String) {
        searchInput.hint = hint
    }

    fun setSearchText(text: String?) {
        // A null value leaves the current text unchanged rather than clearing it.
        if (text != null) {
            searchInput.setText(text)
        }
    }

    fun setTextChangeCallback(callback: (String) -> Unit) {
        // Each call adds another watcher without removing earlier ones, so every callback ever
        // registered keeps receiving text.
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (callbackEnabled) {
                    // Null text is passed on as an empty string.
                    callback(s?.toString().orEmpty())
                }
            }
        })
    }

    fun setSearchWithoutCallback(text: String?) {
        // setText notifies watchers synchronously, so turning the flag off around it silences the
        // callback watchers for this one change only.
        callbackEnabled = false
        setSearchText(text)
        callbackEnabled = true
    }

    fun setFilter(block: () -> Unit) {
        // The filter button stays hidden until this is called.
        filterButton.showWithFade(true)
        val color = Palette.charcoal
        filterButton.icon.run {
            set("Filter")
            setColor(color)
            setPadding(8.dp, 8.dp, 8.dp, 8.dp)
        }
        filterButton.setOnDebouncedClickListener(false) {
            block()
        }
    }
}
