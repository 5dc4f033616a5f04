/*
 * Logs every event it receives under the provider's log tag, and logs a fixed marker line when the
 * subscription starts. Errors and completion are received but nothing is done with them.
 */
package com.lanrevan.LanrevanUtils.Resources;

import android.util.Log;

import com.lanrevan.LanrevanUtils.Resources.model.Event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class EventLogSubscriber implements Observer<Event> {
        @Override
        public void onSubscribe(Disposable d) {
          Log.i("NZ.NZResourceProvider", "SUBSCRIBED TO ...");
        }

        @Override
        public void onNext(Event event) {
          Log.i("NZ.NZResourceProvider", event.toString());
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
      }
