/*
 * Receives a broadcast, logs its action and two string extras, and forwards them to the registered
 * FocusCallback. The first extra is passed as is, and the second is reduced to a boolean saying
 * whether it contains a fixed substring. setCallback must run before a broadcast arrives,
 * otherwise onReceive only logs.
 */
package com.raltetix.knox.mgmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FocusCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import unnamed.Logger2;
import org.jetbrains.annotations.NotNull;
import unnamed.StringDecoderA;
import unnamed.StringDecoderB;
import kotlin.text.StringsKt;

@Metadata(bv = {1, 0, 3}, d1 = "", d2 = {"Lcom/raltetix/knox/mgmt/FocusChangeReceiver;", "Landroid/content/BroadcastReceiver;", "Landroid/content/Context;", "context", "Landroid/content/Intent;", "intent", "Ljr4;", "onReceive", "(Landroid/content/Context;Landroid/content/Intent;)V", "Ltb3;", "callback", "a", "(Ltb3;)V", "Ltb3;", "<init>", "()V", "lib_Knox_v11Release"}, k = 1, mv = {1, 4, 0})
public final class FocusChangeReceiver extends BroadcastReceiver {
   // Stays null until setCallback runs; while it is null, onReceive skips delivery.
   private FocusCallback callback;

   public final void setCallback(@NotNull FocusCallback callback) {
      Intrinsics.checkParameterIsNotNull(callback, StringDecoderA.decode(""));
      this.callback = callback;
   }

   @Override
   public void onReceive(@NotNull Context context, @NotNull Intent intent) {
      Intrinsics.checkParameterIsNotNull(context, StringDecoderA.decode(""));
      Intrinsics.checkParameterIsNotNull(intent, StringDecoderB.decode(""));
      String action = intent.getAction();
      Logger2.log(new StringBuilder().insert(0, StringDecoderA.decode("")).append(action).toString());
      String extraValue = intent.getStringExtra(StringDecoderB.decode(""));
      Logger2.log(new StringBuilder().insert(0, StringDecoderA.decode("")).append(extraValue).toString());
      String searchedExtra = intent.getStringExtra(StringDecoderB.decode(""));
      Logger2.log(new StringBuilder().insert(0, StringDecoderA.decode("")).append(searchedExtra).toString());
      FocusCallback callback = this.callback;
      if(callback != null) {
         // getStringExtra returns null for an absent extra, and in that case these checks throw
         // rather than pass null to the callback.
         Intrinsics.checkExpressionValueIsNotNull(extraValue, StringDecoderB.decode(""));
         Intrinsics.checkExpressionValueIsNotNull(searchedExtra, StringDecoderA.decode(""));
         // The false argument makes the substring test case-sensitive.
         callback.onFocusChanged(extraValue, StringsKt.contains(searchedExtra, StringDecoderB.decode(""), false));
      }

   }
}
