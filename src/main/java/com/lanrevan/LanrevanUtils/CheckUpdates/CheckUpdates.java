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

import app.AppContextHolder;

import of.g_2;
import of.m_2;
import of.q_2;

import org.json.JSONException;
import org.json.JSONObject;

import pf.b_2;

import utils.ActivityTracker;
import utils.AndroidUtils;
import utils.ComponentInput;

import yf.h_2;

import zf.d_2;

/**
 * Singleton that checks the startup configuration on a timer and shows an update dialog when the
 * response asks for one and an activity context is available.
 */
public class CheckUpdates {

    public b_2 checkUpdateDisposable;
    private b_2 checkUpdateTimerDisposable;

    private m_2<ComponentInput<UpdateModel>> checkForUpdates() {
        m_2<JSONObject> startupConfig = LanrevanUtilsSignals.fetchStartupConfing();
        return new d_2<>(startupConfig, this::parseUpdateResponse);
    }

    public final of.a_2 dialogForUpdates(DialogPresentationContext context) {
        Context currentContext = context.getContext();
        UpdateModel updateModel = context.getUpdateModel();
        if (currentContext != null && updateModel != null) {
            return new wf.a_2(emitter -> showDialog(currentContext, updateModel, emitter));
        } else {
            return wf.c_2.a;
        }
    }

    private q_2<ComponentInput<UpdateModel>> parseUpdateResponse(JSONObject response) throws JSONException {
        if(!response.getBoolean("show")) {
            return m_2.e(new ComponentInput<>(null));
        }

        // -1 when nothing is stored yet, so a showOnce update with any id of 0 or more is shown
        // the first time.
        int currentSaveID = mPrefs.getInt("_LanrevanUtils_saveId_", -1);
        // Example: stored id 7 skips a showOnce response with id 7 but shows one with id 8. Ids
        // must grow for repeat prompts.
        if(response.getBoolean("showOnce") && currentSaveID >= response.getInt("id")) {
            return m_2.e(new ComponentInput<>(null));
        }

        try {
            // The UpdateModel constructor throws on any missing field. Only a generic error is
            // emitted, and the cause is only printed.
            UpdateModel updateModel = new UpdateModel(response);
            return m_2.e(new ComponentInput<>(updateModel));
        } catch (Exception e) {
            e.printStackTrace();
            return m_2.d(new Exception("Could not create the UpdateModel for NZ CheckUpdates"));
        }
    }

    static final String TAG = CheckUpdates.class.getName();

    /**
     * Initialized when the singleton is built, so AppContextHolder.appContext must be set before
     * the first getInstance.
     */
    private final SharedPreferences mPrefs = AppContextHolder.appContext.getSharedPreferences("LanrevanUtils_PREF", Context.MODE_PRIVATE);

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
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

    private void showDialog(Context context, UpdateModel updateModel, of.b_2 emitter) {
        // Android views must be built and shown on the main thread.
        AndroidUtils.runOnMainThread(() -> {
            try {
                AlertDialog.Builder alert =  new AlertDialog.Builder(context)
                        .setTitle(updateModel.getTitle())
                        .setMessage(updateModel.getText())
                        .setCancelable(false)
                        .setNegativeButton(updateModel.getCancelButtonText(), (dialog, which) -> {
                            // A forced update leaves no way past it. Cancelling ends the process.
                            if(updateModel.getForce()) {
                                System.exit(0);
                            } else {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(updateModel.getUpdateButtonText(), null);

                alert.setOnDismissListener(dialog -> {
                    // Stores the id on every dismissal. The stored id is only compared when a
                    // later response sets showOnce.
                    mPrefs.edit().putInt("_LanrevanUtils_saveId_", updateModel.getNewSaveID()).apply();

                    // complete the emitter unless it was already disposed
                    wf.a_2.a_3 createEmitter = (wf.a_2.a_3) emitter;
                    if (createEmitter.get() != sf.c_2.DISPOSED) {
                        // getAndSet lets only one of dismissal and disposal complete the emitter.
                        b_2 previous = createEmitter.getAndSet(sf.c_2.DISPOSED);
                        if (previous != sf.c_2.DISPOSED) {
                            try {
                                createEmitter.a.a();
                            } finally {
                                if (previous != null) {
                                    previous.c();
                                }
                            }
                        }
                    }
                });

                AlertDialog dialog = alert.show();

                // hide the dialog when the subscription is disposed
                rf.b_2 hideDialog = dialog::hide;
                sf.c_2.n((wf.a_2.a_3) emitter, new sf.a_2(hideDialog));


                // The button only exists after show(). Replacing its listener here keeps the
                // dialog open on a click, which a builder listener would dismiss.
                Button colored = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                colored.setOnClickListener(v -> {
                    if(AndroidUtils.isNotEmpty(updateModel.getUpdateAction())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateModel.getUpdateAction())));
                    } else {
                        dialog.cancel();
                    }
                });
                // A color string Color.parseColor rejects throws here, after the dialog is already
                // visible, and fails the emitter.
                colored.setTextColor(Color.parseColor(updateModel.getHeaderBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
                ((wf.a_2.a_3) emitter).a(e);
            }
        });
    }

    public void config() {
        // Repeated calls do not start a second timer while the earlier one is kept.
        if(checkUpdateTimerDisposable == null || checkUpdateTimerDisposable.d()) {
            // Both values are seconds. Defaults give a first check 5 s after start, then one every
            // 300 s (5 minutes).
            int checkInitialInterval = Configurations.getInstance().getInt("LanrevanUtils.CheckUpdate.InitialInterval", 5);
            int checkInterval = Configurations.getInstance().getInt("LanrevanUtils.CheckUpdate.Interval", 300);
            Log.i(TAG, "CheckUpdates initial interval is: " + checkInitialInterval + " , normal interval set to --> " + checkInterval);

            yf.b_2 ticks = g_2.e(
                    g_2.k(0).h(checkInitialInterval, TimeUnit.SECONDS),
                    g_2.j(checkInterval, TimeUnit.SECONDS));
            // only tick while no check is running and the tracker reports the app as active
            g_2 timer = new yf.k_2<>(ticks,
                    number -> (checkUpdateDisposable == null || checkUpdateDisposable.d())
                            && ActivityTracker.instance.isInForeground())
                    .m(ig.a_2.a);
            fg.b_2 timerObserver = new fg.b_2() {
                              @Override
                              public void a() {
                              }

                              @Override
                              public void onError(Throwable e) {
                              }

                              @Override
                              public void g(Object value) {
                                  // Each tick pairs a fresh update check with the first tracked
                                  // activity that is a Context.
                                  m_2 updateCheck = checkForUpdates();
                                  jg.b_2 activities = ActivityTracker.instance.activities;
                                  // first context that can present the dialog
                                  yf.k_2 presentable = new yf.k_2<>(activities, current -> current instanceof Context);
                                  yf.q_2 contexts = new yf.q_2<>(presentable, current -> (Context) current);
                                  h_2 firstContext = new h_2<>(contexts);
                                  if (updateCheck == null) {
                                      throw new NullPointerException("source1 is null");
                                  }
                                  tf.a_2.a_3 combiner = new tf.a_2.a_3<>((update, context) ->
                                          new DialogPresentationContext((Context) context, (ComponentInput<UpdateModel>) update));
                                  q_2[] sources = {updateCheck, firstContext};
                                  zf.m_2 presentation = new zf.m_2<>(combiner, sources);
                                  // only go on when there is an update to present
                                  zf.e_2 pendingPresentation = new zf.e_2<>(presentation,
                                          current -> ((DialogPresentationContext) current).getUpdateModel() != null);
                                  of.a_2 updateDialog = new wf.b_2(pendingPresentation,
                                          current -> dialogForUpdates((DialogPresentationContext) current));
                                  CheckUpdatesLogger logger = new CheckUpdatesLogger();
                                  updateDialog.a(logger);
                                  // Set after subscribing, so the timer filter sees this check as
                                  // still running and skips ticks until it ends.
                                  checkUpdateDisposable = logger;
                              }
                          };
            timer.c(timerObserver);
            checkUpdateTimerDisposable = timerObserver;
        }
    }
}
