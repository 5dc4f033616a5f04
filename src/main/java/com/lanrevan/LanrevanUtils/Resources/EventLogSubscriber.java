package com.lanrevan.LanrevanUtils.Resources;

import android.util.Log;

import com.lanrevan.LanrevanUtils.Resources.model.Event;

import of.k_2;

import pf.b_2;

/**
 * Logs every resource event under the provider's tag. Errors and completion are ignored.
 */
class EventLogSubscriber implements k_2<Event> {
        @Override
        public void b(b_2 d) {
          // The subscription handle is not stored, so this subscriber is never disposed.
          Log.i("NZ.NZResourceProvider", "SUBSCRIBED TO ...");
        }

        @Override
        public void g(Event event) {
          Log.i("NZ.NZResourceProvider", event.toString());
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void a() {

        }
      }
