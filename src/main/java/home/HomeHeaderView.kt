/*
 * Builds the home screen header: a tappable logo, a time-of-day greeting stacked over the username
 * beside it, and headphone and notification buttons at the far end. Taps on the three icons only
 * call the replaceable action properties, so the owner assigns behaviour after construction. The
 * unread count and username arrive later through the two setters.
 */
package home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.o_2
import app.constraint.ConstraintLayoutView
import anchors.bottomAnchor
import anchors.endAnchor
import anchors.startAnchor
import anchors.topAnchor
import dimens.Dimens
import app.shape.CornerShapeView
import app.ui.IconView
import app.ui.NotificationBadge
import ui.Palette
import views.disableClipping
import views.setOnDebouncedClickListener
import app.ui.click.setOnThrottledClickListener
import app.ui.layout2.ConstraintParams
import ui.view.TitleTextView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import java.util.Calendar

class HomeHeaderView(context: Context) : ConstraintLayoutView(context) {
    /**
     * Each action defaults to a no-op, so a tap before the owner assigns one does nothing.
     */
    var contactUsAction: () -> Unit = {}
    var notificationAction: () -> Unit = {}
    var changeEnvAction: () -> Unit = {}

    val logoView = IconView(context, false)
    val greetingView = TitleTextView(
        context,
        ""
    )
    val usernameView = TitleTextView(
        context,
        ""
    )

    val headphoneView = IconView(context, false)
    val notificationView = NotificationBadge(context)

    init {
        setPadding(baseSpacing, 0, baseSpacing, 0)

        addView(logoView, ConstraintParams(Dimens.dp(45), Dimens.dp(45)))
        addView(greetingView, ConstraintParams.matchWidthWrapHeight())
        addView(usernameView, ConstraintParams.matchWidthWrapHeight())
        addView(headphoneView, ConstraintParams(Dimens.dp(45), Dimens.dp(45)))
        addView(notificationView, ConstraintParams(Dimens.dp(45), Dimens.dp(45)))
        // The logo is pinned to the top and bottom, so the header's height follows its 45dp. The
        // greeting and username are stacked between the logo's top and bottom edges. The headphone
        // button sits left of the notification badge, aligned with it vertically.
        constraints {
            addChainConstraint(logoView.startAnchor, this@HomeHeaderView.startAnchor)
            addChainConstraint(logoView.topAnchor, this@HomeHeaderView.topAnchor)
            addChainConstraint(logoView.bottomAnchor, this@HomeHeaderView.bottomAnchor)
            margin(addConstraint(greetingView.startAnchor, logoView.endAnchor), smallSpacing)
            addConstraint(greetingView.topAnchor, logoView.topAnchor)
            addConstraint(greetingView.bottomAnchor, usernameView.topAnchor)
            addConstraint(usernameView.topAnchor, greetingView.bottomAnchor)
            addConstraint(usernameView.startAnchor, greetingView.startAnchor)
            addConstraint(usernameView.bottomAnchor, logoView.bottomAnchor)
            addChainConstraint(notificationView.endAnchor, this@HomeHeaderView.endAnchor)
            addChainConstraint(notificationView.topAnchor, this@HomeHeaderView.topAnchor)
            margin(addConstraint(headphoneView.endAnchor, notificationView.startAnchor), smallSpacing)
            addConstraint(headphoneView.topAnchor, notificationView.topAnchor)
            addConstraint(headphoneView.bottomAnchor, notificationView.bottomAnchor)
        }

        var nowHour: String = nz.str("Good Morning,")
        // Picks the greeting from the 24-hour clock once, at construction: 4 to 11 gives morning,
        // 12 to 18 afternoon, and anything else (19 to 3) night. For example, 18:59 reads hour 18
        // and gives afternoon, while 03:30 reads hour 3 and gives night. The text is not refreshed
        // later.
        nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            .run {
                if (this in 4..11) nz.str("Good Morning,")
                else if (this in 12..18) nz.str("Good Afternoon,")
                else nz.str("Good Night,")
            }
        greetingView.text = nowHour
        greetingView.setTextColor(Color.parseColor("#999999"))
        o_2.w(greetingView, Dimens.dp(12))

        usernameView.includeFontPadding = false
        o_2.s(usernameView)
        o_2.w(usernameView, Dimens.dp(14))

        // One rounded, outlined background shared by both icon buttons
        val iconBackground = CornerShapeView().apply {
            // A 1dp light-grey outline with 12dp corners on every side, tinted white.
            setStroke(Dimens.dp(1).toFloat(), ColorStateList.valueOf(Color.parseColor("#EFEFEF")))
            val cornerRadius = Dimens.dp(12)
            setCornerSizes(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            setTint(Color.WHITE)
        }

        headphoneView.background = iconBackground
        headphoneView.set("Headphone")
        // Half the base spacing on each side insets the icon within the 45dp button.
        val headphonePadding = baseSpacing / 2
        headphoneView.setPadding(headphonePadding, headphonePadding, headphonePadding, headphonePadding)

        logoView.background = iconBackground
        logoView.set("logo-t")
        logoView.setColor(Palette.mint)
        val logoPadding = baseSpacing / 2
        logoView.setPadding(logoPadding, logoPadding, logoPadding, logoPadding)

        // The logo uses a throttled listener and the other two buttons debounced ones. Each only
        // forwards to its action property, which is read at tap time, so later reassignments take
        // effect.
        logoView.setOnThrottledClickListener {
            changeEnvAction()
        }
        headphoneView.setOnDebouncedClickListener(false) {
            contactUsAction()
        }
        notificationView.setOnDebouncedClickListener(false) {
            notificationAction()
        }
        notificationView.disableClipping()
    }

    /**
     * Forwards straight to the badge; the header keeps no count of its own.
     */
    fun setUnreadCount(count: Int) {
        notificationView.setNotificationCount(count)
    }

    /**
     * Besides the text, sets the dark name colour and removes any click listener on the username
     * view.
     */
    fun setUsername(name: String) {
        usernameView.text = name
        usernameView.setTextColor(Color.parseColor("#0E1334"))
        usernameView.setOnClickListener(null)
    }
}
