/*
 * Dismisses the helper's field c when it is set, ignoring any exception from dismiss.
 */
package com.alipay.sdk.h;

final class c implements Runnable {
   final a a_122;

   c(a helper) {
      this.a_122 = helper;
   }

   public final void run() {
      if (this.a_122.c != null) {
         try {
            this.a_122.c.dismiss();
         } catch (Exception e) {
            ;
         }
      }

   }
}
