/*
 * Polls the server's startup configuration on a timer and, when the response asks for it, shows a
 * blocking alert dialog that offers an update. config starts the timer, and each tick that passes
 * its filter runs one check: fetch the JSON, turn it into an UpdateModel through
 * parseUpdateResponse, pair it with the first Context from ActivityTracker, then show it through
 * dialogForUpdates and showDialog. Two Disposable fields hold the shared state: one stops config
 * from starting a second timer, and the other lets the timer skip ticks while a check is still
 * live. The id of the last dismissed dialog is saved in SharedPreferences, so later checks can
 * skip "showOnce" entries.
 */
package com.lanrevan.LanrevanUtils.CheckUpdates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;

import com.lanrevan.LanrevanUtils.Configuration.Configurations;
import com.lanrevan.LanrevanUtils.LanrevanUtilsSignals;

import java.util.concurrent.TimeUnit;

import base.AppContextHolder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Cancellable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ActivityTracker;
import utils.AndroidUtils;
import utils.ComponentInput;

public class CheckUpdates {

    /**
     * The check-and-dialog chain started by the latest tick; the timer filter reads it to skip
     * ticks, and onNext replaces it each time it starts a new check.
     */
    public Disposable checkUpdateDisposable;
    /**
     * The timer subscription; config builds a new timer only when this is null or disposed, so
     * repeated config calls don't stack timers.
     */
    private Disposable checkUpdateTimerDisposable;

    /**
     * The result is a ComponentInput whose value is null when nothing should be shown; a failed
     * fetch or a bad JSON value arrives as a Single error.
     */
    private Single<ComponentInput<UpdateModel>> checkForUpdates() {
        Single<JSONObject> startupConfig = LanrevanUtilsSignals.fetchStartupConfing();
        return startupConfig.flatMap(this::parseUpdateResponse);
    }

    /**
     * Completable.create defers showDialog until subscription, and the Completable finishes only
     * when the dialog is dismissed; with no context or no model it completes at once and shows no
     * UI.
     */
    public final Completable dialogForUpdates(DialogPresentationContext context) {
        Context currentContext = context.getContext();
        UpdateModel updateModel = context.getUpdateModel();
        if (currentContext != null && updateModel != null) {
            return Completable.create(emitter -> showDialog(currentContext, updateModel, emitter));
        } else {
            return Completable.complete();
        }
    }

    /**
     * getBoolean and getInt throw JSONException when a key is absent; flatMap turns that exception
     * into an error of the returned Single.
     */
    private SingleSource<ComponentInput<UpdateModel>> parseUpdateResponse(JSONObject response) throws JSONException {
        if(!response.getBoolean("show")) {
            return Single.just(new ComponentInput<>(null));
        }

        // The default of -1 lets a "showOnce" entry with id 0 or higher show on first run; for
        // example, saved 7 with id 7 skips, while saved 7 with id 8 shows.
        int currentSaveID = mPrefs.getInt("_LanrevanUtils_saveId_", -1);
        if(response.getBoolean("showOnce") && currentSaveID >= response.getInt("id")) {
            return Single.just(new ComponentInput<>(null));
        }

        // A failed parse is logged and replaced with a generic error, so the chain ends in
        // CheckUpdatesLogger.onError and shows no dialog.
        try {
            UpdateModel updateModel = new UpdateModel(response);
            return Single.just(new ComponentInput<>(updateModel));
        } catch (Exception e) {
            e.printStackTrace();
            return Single.error(new Exception("Could not create the UpdateModel for NZ CheckUpdates"));
        }
    }

    /**
     * Also used by CheckUpdatesLogger for its log line.
     */
    static final String TAG = CheckUpdates.class.getName();

    /**
     * Created with the instance, so AppContextHolder.appContext must be set before the first
     * getInstance call; the key "_LanrevanUtils_saveId_" links the read in parseUpdateResponse to
     * the write in the dismiss listener.
     */
    private final SharedPreferences mPrefs = AppContextHolder.appContext.getSharedPreferences("LanrevanUtils_PREF", Context.MODE_PRIVATE);

    /**
     * volatile makes the instance built inside the lock visible to threads that pass the unlocked
     * first check.
     */
    private static volatile CheckUpdates ourInstance;

    public static CheckUpdates getInstance() {
        if (ourInstance == null) {
            synchronized (CheckUpdates.class) {
                if (ourInstance == null) {
                    ourInstance = new CheckUpdates();
                }
            }
        }
        return ourInstance;
    }

    /**
     * setCancelable(false) means back presses and outside taps don't close the dialog, so only the
     * buttons end it.
     */
    private void showDialog(Context context, UpdateModel updateModel, CompletableEmitter emitter) {
        AndroidUtils.runOnMainThread(() -> {
            try {
                AlertDialog.Builder alert =  new AlertDialog.Builder(context)
                        .setTitle(updateModel.getTitle())
                        .setMessage(updateModel.getText())
                        .setCancelable(false)
                        .setNegativeButton(updateModel.getCancelButtonText(), (dialog, which) -> {
                            // A forced update ends the process instead of dismissing, so neither
                            // the saved id nor the emitter's completion happens on that path.
                            if(updateModel.getForce()) {
                                System.exit(0);
                            } else {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(updateModel.getUpdateButtonText(), null);

                // Runs for every dismissal, whether from the negative button or from cancel() in
                // the positive handler; it saves the id so "showOnce" checks skip it later.
                alert.setOnDismissListener(dialog -> {
                    mPrefs.edit().putInt("_LanrevanUtils_saveId_", updateModel.getNewSaveID()).apply();

                    // complete the emitter unless it was already disposed
                    emitter.onComplete();
                });

                // show must come before getButton, because the dialog's buttons exist only once it
                // has been created.
                AlertDialog dialog = alert.show();

                // hide the dialog when the subscription is disposed
                Cancellable hideDialog = dialog::hide;
                // hide rather than dismiss, so disposing the chain neither saves the id nor fires
                // the dismiss listener.
                emitter.setCancellable(hideDialog);


                // Set directly on the button, this listener keeps the dialog open after the update
                // link opens through ACTION_VIEW; an empty action cancels instead, which dismisses
                // the dialog.
                Button colored = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                colored.setOnClickListener(v -> {
                    if(AndroidUtils.isNotEmpty(updateModel.getUpdateAction())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateModel.getUpdateAction())));
                    } else {
                        dialog.cancel();
                    }
                });
                // Color.parseColor throws IllegalArgumentException for a malformed string; the
                // catch below turns that into an emitter error.
                colored.setTextColor(Color.parseColor(updateModel.getHeaderBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        });
    }

    /**
     * Example with the defaults of 5 and 300 seconds: the first tick comes after about 5 s,
     * interval starts only after that, so later ticks come at about 305 s, 605 s and so on.
     */
    public void config() {
        if(checkUpdateTimerDisposable == null || checkUpdateTimerDisposable.isDisposed()) {
            int checkInitialInterval = Configurations.getInstance().getInt("LanrevanUtils.CheckUpdate.InitialInterval", 5);
            int checkInterval = Configurations.getInstance().getInt("LanrevanUtils.CheckUpdate.Interval", 300);
            Log.i(TAG, "CheckUpdates initial interval is: " + checkInitialInterval + " , normal interval set to --> " + checkInterval);

            Observable ticks = Observable.concat(
                    Observable.just(0).delay(checkInitialInterval, TimeUnit.SECONDS),
                    Observable.interval(checkInterval, TimeUnit.SECONDS));
            // only tick while no check is running and the tracker reports the app as active
            Observable timer = ticks.filter(
                    number -> (checkUpdateDisposable == null || checkUpdateDisposable.isDisposed())
                            && ActivityTracker.instance.isInForeground())
                    .subscribeOn(Schedulers.computation());
            // Errors and completion of the timer are ignored; only onNext does work.
            DisposableObserver timerObserver = new DisposableObserver() {
                              @Override
                              public void onComplete() {
                              }

                              @Override
                              public void onError(Throwable e) {
                              }

                              @Override
                              public void onNext(Object value) {
                                  Single updateCheck = checkForUpdates();
                                  BehaviorSubject activities = ActivityTracker.instance.activities;
                                  // first context that can present the dialog
                                  Observable presentable = activities.filter(current -> current instanceof Context);
                                  Observable contexts = presentable.map(current -> (Context) current);
                                  Single firstContext = contexts.firstOrError();
                                  if (updateCheck == null) {
                                      throw new NullPointerException("source1 is null");
                                  }
                                  BiFunction combiner = (update, context) ->
                                          new DialogPresentationContext((Context) context, (ComponentInput<UpdateModel>) update);
                                  // zip waits for both the fetch and a Context; an error from
                                  // either ends the chain in the logger's onError.
                                  Single presentation = Single.zip(updateCheck, firstContext, combiner);
                                  // only go on when there is an update to present
                                  Maybe pendingPresentation = presentation.filter(
                                          current -> ((DialogPresentationContext) current).getUpdateModel() != null);
                                  Completable updateDialog = pendingPresentation.flatMapCompletable(
                                          current -> dialogForUpdates((DialogPresentationContext) current));
                                  CheckUpdatesLogger logger = new CheckUpdatesLogger();
                                  updateDialog.subscribe(logger);
                                  // Stored only after subscribe, and then read by the timer filter
                                  // on the following ticks.
                                  checkUpdateDisposable = logger;
                              }
                          };
            timer.subscribe(timerObserver);
            // Stored so that later config calls find a live timer and do nothing.
            checkUpdateTimerDisposable = timerObserver;
        }
    }
}
