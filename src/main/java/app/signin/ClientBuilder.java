/*
 * Casts the options to SignInConfig and then throws, so this builder never returns a client; the
 * cast is the only check that runs before the throw.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import common.ClientConfig;

public final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
   // Only checks the options type; building a client always fails.
   @Override
   public final com.google.android.gms.common.api.a_2.e_2 b(Context context, Looper looper, ClientConfig config, Object options, GoogleApiClient.b_2 callbacks, GoogleApiClient.c_2 listener) {
      // A null options value passes this cast, and any other non-SignInConfig object throws
      // ClassCastException here.
      SignInConfig signInConfig = (SignInConfig) options;
      throw null;
   }
}
