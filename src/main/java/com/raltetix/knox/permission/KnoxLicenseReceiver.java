/*
 * Turns license-result broadcasts into success or failure calls on one registered
 * KnoxStatusCallback. onReceive matches the action against two expected actions and reads an
 * integer result extra from the intent. A result of 0 counts as success, and any other value
 * counts as failure, including a missing extra that defaults to -1. Both perform helpers do
 * nothing when no callback is set, so setKnoxStatusCallback must come before the broadcast for the
 * outcome to be seen. Null or unrecognized actions are ignored.
 */
package com.raltetix.knox.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import unnamed.Logger2;
import org.jetbrains.annotations.NotNull;
import unnamed.StringDecoderB;

@Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"Lcom/raltetix/knox/permission/KnoxLicenseReceiver;", "Landroid/content/BroadcastReceiver;", "Landroid/content/Context;", "context", "Landroid/content/Intent;", "intent", "Ljr4;", "onReceive", "(Landroid/content/Context;Landroid/content/Intent;)V", "Lcom/raltetix/knox/permission/KnoxLicenseReceiver$a;", "knoxStatusCallBack", "c", "(Lcom/raltetix/knox/permission/KnoxLicenseReceiver$a;)V", "performKnoxStatusFailCallback", "()V", "performKnoxStatusSuccessCallback", "", "DEFAULT_ERROR_CODE", "I", "Lcom/raltetix/knox/permission/KnoxLicenseReceiver$a;", "<init>", "a", "lib_Knox_v11Release"}, k = 1, mv = {1, 4, 0})
public final class KnoxLicenseReceiver extends BroadcastReceiver {
   // Fallback for a missing result extra; because it is non-zero, an absent result takes the
   // failure path.
   private final int DEFAULT_ERROR_CODE = -1;
   private KnoxStatusCallback knoxStatusCallback;

   private final void performKnoxStatusFailCallback() {
      if(this.knoxStatusCallback != null) {
         Logger2.logEvent(StringDecoderB.decode(""));
         KnoxStatusCallback callback = this.knoxStatusCallback;
         // The field is read again after the null test, and this check throws if it became null in
         // between.
         if(callback == null) {
            Intrinsics.throwNpe();
         }

         callback.onFail();
      }

   }

   private final void performKnoxStatusSuccessCallback() {
      if(this.knoxStatusCallback != null) {
         Logger2.logEvent(StringDecoderB.decode(""));
         KnoxStatusCallback callback = this.knoxStatusCallback;
         // The same re-read guard as in the failure path.
         if(callback == null) {
            Intrinsics.throwNpe();
         }

         callback.onSuccess();
      }

   }

   public final void setKnoxStatusCallback(@NotNull KnoxStatusCallback knoxStatusCallback) {
      Intrinsics.checkParameterIsNotNull(knoxStatusCallback, StringDecoderB.decode(""));
      this.knoxStatusCallback = knoxStatusCallback;
   }

   @Override
   public void onReceive(@NotNull Context context, @NotNull Intent intent) {
      Intrinsics.checkParameterIsNotNull(context, StringDecoderB.decode(""));
      Intrinsics.checkParameterIsNotNull(intent, StringDecoderB.decode(""));
      String action = intent.getAction();
      if(action != null) {
         Logger2.log(new StringBuilder().insert(0, StringDecoderB.decode("")).append(action).toString());
         // Switching on hashCode narrows the choice, and the equals test in each case rejects a
         // different action that shares the hash.
         switch(action.hashCode()) {
         case -699062341:
            if(action.equals(StringDecoderB.decode(""))) {
               // Example: an intent without this extra yields -1, which is non-zero, so the
               // failure callback runs.
               int resultCode = intent.getIntExtra(StringDecoderB.decode(""), this.DEFAULT_ERROR_CODE);
               Logger2.log(new StringBuilder().insert(0, StringDecoderB.decode("")).append(resultCode).toString());
               if(resultCode == 0) {
                  this.performKnoxStatusSuccessCallback();
               } else {
                  this.performKnoxStatusFailCallback();
               }
            }
            break;
         // The second accepted action goes through the same steps as the first: read the result,
         // log it, and choose success only for 0.
         case 623313656:
            if(action.equals(StringDecoderB.decode(""))) {
               int resultCode = intent.getIntExtra(StringDecoderB.decode(""), this.DEFAULT_ERROR_CODE);
               Logger2.log(new StringBuilder().insert(0, StringDecoderB.decode("")).append(resultCode).toString());
               if(resultCode == 0) {
                  this.performKnoxStatusSuccessCallback();
               } else {
                  this.performKnoxStatusFailCallback();
               }
            }
         }
      }

   }

   // Implemented by the caller to learn the license outcome: onSuccess follows a result of 0, and
   // onFail follows any other result.
   @Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"com/raltetix/knox/permission/KnoxLicenseReceiver$a", "", "Ljr4;", "onSuccess", "()V", "onFail", "lib_Knox_v11Release"}, k = 1, mv = {1, 4, 0})
   public interface KnoxStatusCallback {
      void onFail();

      void onSuccess();
   }
}
