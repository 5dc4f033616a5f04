package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The SDK's schedulers: its fetches and HTTP requests run on the IO pool, and results are
 * delivered on the main thread.
 */
public class Schedulers {

    public static Scheduler fetchScheduler = io.reactivex.schedulers.Schedulers.io();
    public static Scheduler requestScheduler = io.reactivex.schedulers.Schedulers.io();
    public static Scheduler deliveryScheduler = AndroidSchedulers.mainThread();
}
