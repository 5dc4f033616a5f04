/*
 * Base screen that runs the module fetch before the subclass takes over. When a fetch is needed,
 * onCreate builds a white overlay in code with a spinner, title, subtitle, retry button and logo,
 * then calls LanrevanUtils.deepFetch. The fetch's progress, completion and error are wrapped in
 * tasks and posted to the main thread. When no fetch is needed, onCreate hands straight to
 * lanrevanResumeActivity(false) and builds no views. The three switch2 methods set the overlay's
 * states, and the subscriber is kept so onDestroy can dispose it.
 */
package com.lanrevan.LanrevanUtils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.ErrorTask;

import consumers.CallbackSubscriber;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import tasks.ProgressTask;

import utils.AndroidUtils;

public abstract class LanrevanUtilsActivity extends AppCompatActivity {

    /**
     * holder contains contentView and overlayView, both filling it; overlayView is added later and
     * so draws on top.
     */
    public RelativeLayout holder;
    public RelativeLayout contentView;
    public RelativeLayout overlayView;
    /**
     * Vertical column centred in overlayView; it holds spinner, title, subtitle, retry and logo in
     * that order.
     */
    private LinearLayout overlayViewContents;
    private ProgressBar bar;

    private TextView title;
    public TextView subtitle;
    private Button retry;

    /**
     * Subscriber from the most recent performFetch; onDestroy disposes it.
     */
    private Disposable disposable;

    /**
     * onCreate calls this with false when no deep fetch is needed, before any view is built.
     */
    public abstract void lanrevanResumeActivity(boolean status);

    /**
     * The alpha expression clamps 1 into the range 0 to 1 and scales it, giving 255. The colour is
     * fully opaque, with red 255, green 22 and blue 135.
     */
    private static final int kLanrevanColor =
            Color.argb(
                    (int) (Math.max(Math.min(1F, 1F), 0F) * 255.0f),
                    255,
                    22,
                    135
            );

    /**
     * Resets the overlay to in-progress, then subscribes to a fresh deepFetch. The stream is
     * subscribed on the fetch scheduler, so each callback posts its work with
     * AndroidUtils.runOnMainThread instead of touching views directly.
     */
    private void performFetch() {
        switch2InProgress();

        // Despite its name, this local is the Observable; the field this.disposable receives the
        // subscriber below.
        Observable<LanrevanUtilsModuleProgress> disposable =
                LanrevanUtils.getInstance().deepFetch();

        CallbackSubscriber subscription = new CallbackSubscriber() {

            @Override
            public final void onComplete() {
                AndroidUtils.runOnMainThread(
                        new DeepFetchCompletion(
                                LanrevanUtilsActivity.this,
                                2
                        )
                );
            }

            @Override
            public final void onNext(Object item) {
                // Assumes every item is a LanrevanUtilsModuleProgress; any other type throws
                // ClassCastException here.
                LanrevanUtilsModuleProgress received = (LanrevanUtilsModuleProgress) item;

                AndroidUtils.runOnMainThread(
                        new ProgressTask(
                                2,
                                LanrevanUtilsActivity.this,
                                received
                        )
                );
            }

            @Override
            public final void onError(Throwable throwable) {
                AndroidUtils.runOnMainThread(
                        new ErrorTask(
                                1,
                                LanrevanUtilsActivity.this,
                                throwable
                        )
                );
            }

        };

        // The CallbackSubscriber is also the Disposable stored for onDestroy.
        disposable.subscribe(subscription);

        this.disposable = subscription;
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate took the no-fetch path and performFetch never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Requires the overlay built in onCreate's fetch branch; without it, bar, retry and title are
     * null.
     */
    public final void switch2Error() {
        retry.setVisibility(View.VISIBLE);

        bar.setVisibility(View.INVISIBLE);
        title.setText("Preparation Failed");
        subtitle.setText("Please check your Internet connection.");

    }

    /**
     * Hides retry so it cannot be tapped while a fetch is running.
     */
    private void switch2InProgress() {
        bar.setVisibility(View.VISIBLE);

        retry.setVisibility(View.INVISIBLE);
        title.setText("Please wait...");
        subtitle.setText("");

    }

    public final void switch2Success() {
        bar.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);

        title.setText("Successful");
        subtitle.setText("");

    }

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fast path: nothing to fetch, so the subclass resumes and the overlay is never built,
        // leaving every view field null.
        if (!LanrevanUtils.getInstance().deepFetchRequired()) {
            lanrevanResumeActivity(false);
        } else {

            final boolean shouldDrawInsets;
            Window window = getWindow();

            // a transparent status bar lets the content draw behind it
            if (window == null) {
                // With no window, the status bar colour is left unchanged and the holder keeps
                // clipping to its padding.
                shouldDrawInsets = false;
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
                shouldDrawInsets = true;
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            holder = new RelativeLayout(this);
            if (shouldDrawInsets) {
                // Turning off clipToPadding lets children draw into the padding that
                // fitsSystemWindows adds for the status bar inset.
                holder.setClipToPadding(false);
            }
            holder.setFitsSystemWindows(true);

            setContentView(holder, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            ));

            contentView = new RelativeLayout(this);
            contentView.setBackgroundColor(Color.WHITE);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);

            holder.addView(contentView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            ));

            overlayView = new RelativeLayout(this);
            overlayView.setBackgroundColor(Color.WHITE);

            // overlayView is opaque white and added after contentView, so it hides the content
            // completely while it is shown.
            holder.addView(overlayView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            ));

            overlayViewContents = new LinearLayout(this);
            overlayViewContents.setOrientation(LinearLayout.VERTICAL);

            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                );

                overlayViewContents.setLayoutParams(layoutParams);
                // The rule is added after setLayoutParams but still applies, because the view
                // holds this same params object.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            // addView without params keeps the params set above, so the column is centred in
            // overlayView.
            overlayView.addView(overlayViewContents);

            bar = new ProgressBar(this);

            // SRC_IN keeps the spinner's shape and replaces its colour with kLanrevanColor.
            bar.getIndeterminateDrawable().setColorFilter(kLanrevanColor, android.graphics.PorterDuff.Mode.SRC_IN);
            bar.setId(View.generateViewId());

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AndroidUtils.dpToPx(20F), RelativeLayout.LayoutParams.WRAP_CONTENT
                );

                layoutParams.gravity = Gravity.CENTER;
                bar.setLayoutParams(layoutParams);
            }

            overlayViewContents.addView(bar);

            title = new TextView(this);
            title.setTextAppearance(this, R.style.LanrevanUtilsActivityTitleFontStyle);

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                );

                layoutParams.topMargin = AndroidUtils.dpToPx(10F);
                layoutParams.gravity = Gravity.CENTER;
                title.setLayoutParams(layoutParams);
            }

            overlayViewContents.addView(title);

            subtitle = new TextView(this);
            subtitle.setTextAppearance(this, R.style.LanrevanUtilsActivitySubtitleFontStyle);

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                );

                layoutParams.topMargin = AndroidUtils.dpToPx(8F);
                layoutParams.gravity = Gravity.CENTER;
                subtitle.setLayoutParams(layoutParams);
            }

            overlayViewContents.addView(subtitle);

            // A rounded 5dp outline with a 1dp stroke in kLanrevanColor replaces the default
            // button background of retry.
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(AndroidUtils.dpToPx(5F));
            border.setStroke(AndroidUtils.dpToPx(1F), kLanrevanColor);

            retry = new Button(this);
            retry.setText("Retry");
            // Retry reruns performFetch, which resets the overlay and subscribes again.
            retry.setOnClickListener(
                    view -> performFetch()
            );
            retry.setGravity(Gravity.CENTER);
            retry.setTextColor(kLanrevanColor);
            // A null transformation shows "Retry" exactly as written instead of in the button
            // style's default capitals.
            retry.setTransformationMethod(null);
            // Hidden until switch2Error shows it.
            retry.setVisibility(View.INVISIBLE);
            retry.setBackground(border);

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AndroidUtils.dpToPx(100F), AndroidUtils.dpToPx(40F)
                );

                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = AndroidUtils.dpToPx(20F);
                retry.setLayoutParams(layoutParams);
            }

            overlayViewContents.addView(retry);

            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            image.setImageDrawable(getResources().getDrawable(R.drawable.ic_lanrevan_logo_1));

            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AndroidUtils.dpToPx(80F),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // The 150dp top margin places the logo well below the retry button inside the
                // centred column.
                layoutParams.topMargin = AndroidUtils.dpToPx(150F);
                layoutParams.gravity = Gravity.CENTER;
                image.setLayoutParams(layoutParams);
            }

            overlayViewContents.addView(image);

            // Starts only after every view exists, because switch2InProgress touches bar, retry,
            // title and subtitle.
            performFetch();
        }

    }

}
