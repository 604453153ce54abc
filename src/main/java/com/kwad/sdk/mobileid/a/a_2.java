/*
 * Runs a token request, passes the parsed token to af.X and then calls a_2.Mo in the parent
 * package. When that request fails, it may send a fallback UAID request, gated by af.co and a
 * retry counter. Both requests are anonymous l subclasses sent with anonymous o listeners. The
 * UAID parse always passes an empty string to af.X, and either outcome of that request ends in Mo.
 */
package com.kwad.sdk.mobileid.a;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.network.l;
import com.kwad.sdk.core.network.o;
import com.kwad.sdk.mobileid.model.CMTokenResponse;
import com.kwad.sdk.mobileid.model.UaidTokenResponse;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.af;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 extends com.kwad.sdk.mobileid.b {
   /**
    * Counts fallback attempts. Nothing in this class resets it, so the cap of 3 in aDD holds
    * across every bG call on this instance, not per call.
    */
   private int retryCount = 0;
   private int aDD = 3;
   /**
    * Each bG call replaces this with a new request.
    */
   private l<b, CMTokenResponse> aam;

   @Override
   public final void bF(Context context) {
      this.bG(context);
   }

   public final void bG(final Context context) {
      this.aam = new l<b, CMTokenResponse>() {
         @Override
         public final b createRequest() {
            return Mv();
         }

         @Override
         public final CMTokenResponse parseData(String json) throws JSONException {
            return this.gk(json);
         }

         private CMTokenResponse gk(String json) throws JSONException {
            CMTokenResponse response = new CMTokenResponse();
            // new JSONObject throws JSONException on malformed json, which leaves parseData before
            // af.X or Mo runs.
            response.parseJson(new JSONObject(json));
            // Uses the context captured from bG. This runs during parsing, before the listener
            // sees the result.
            af.X(context, response.mBody.mToken);
            com.kwad.sdk.mobileid.a_2.Mo();
            return response;
         }

         private static b Mv() {
            return new b();
         }
      };
      this.aam.request(new o<b, CMTokenResponse>() {
         @Override
         public final void onError(b request, int code, String message) {
            this.Mw();
         }

         // On failure, falls back to the UAID request, at most aDD times
         private void Mw() {
            // For example, after three failed attempts retryCount is 3, so 3 < 3 fails and no
            // further UAID request is sent. An empty af.co result blocks the fallback from the
            // first failure.
            if (!TextUtils.isEmpty(af.co(context)) && a_2.this.retryCount < a_2.this.aDD) {
               // Incremented before Mu is called, so the count includes the request now being
               // sent.
               ++a_2.this.retryCount;
               Mu();
            }

         }
      });
   }

   private void Mu() {
      l uaidTokenRequest = new l<c, UaidTokenResponse>() {
         @Override
         public final c createRequest() {
            return Mx();
         }

         @Override
         public final UaidTokenResponse parseData(String json) throws JSONException {
            return gl(json);
         }

         private static c Mx() {
            return new c();
         }

         private static UaidTokenResponse gl(String json) throws JSONException {
            UaidTokenResponse response = new UaidTokenResponse();
            response.parseJson(new JSONObject(json));
            // An empty uaid skips both calls, so af.W and af.e get a uaid only together with its
            // receive time in milliseconds.
            if (!TextUtils.isEmpty(response.uaid)) {
               af.W(ServiceProvider.Ok(), response.uaid);
               af.e(ServiceProvider.Ok(), System.currentTimeMillis());
            }

            // Runs whether or not a uaid came back, giving an empty string to the same af.X that
            // received the first request's token.
            af.X(ServiceProvider.Ok(), "");
            return response;
         }
      };
      uaidTokenRequest.request(new o<c, UaidTokenResponse>() {
         @Override
         public final void onError(c request, int code, String message) {
            // Error and success both end in Mo, so it runs once the UAID request settles either
            // way.
            My();
         }

         @Override
         public final void onSuccess(c request, UaidTokenResponse response) {
            Mz();
         }

         private static void My() {
            com.kwad.sdk.mobileid.a_2.Mo();
         }

         private static void Mz() {
            com.kwad.sdk.mobileid.a_2.Mo();
         }
      });
   }
}
