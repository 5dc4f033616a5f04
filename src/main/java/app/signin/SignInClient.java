/*
 * Extends the base client interface with sign-in operations, taking callbacks and an account
 * accessor when a request is sent.
 */
package app.signin;

import callbacks.SignInCallbacks;
import common.AccountAccessor;

public interface SignInClient extends com.google.android.gms.common.api.a_2.e_2 {
   void disconnect();

   void release();

   void setCallbacks(SignInCallbacks callbacks);

   void sendRequest(AccountAccessor accessor, boolean flag);
}
