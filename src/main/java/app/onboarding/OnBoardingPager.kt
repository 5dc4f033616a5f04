package app.onboarding

import android.content.Context
import androidx.viewpager.widget.ViewPager

/** The onboarding pages' pager. */
class OnBoardingPager(context: Context) : ViewPager(context)
