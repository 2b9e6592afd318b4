/*
 * On its first run it creates the helper's field c from d and applies flag b. It then shows c
 * unless c is already showing, and ignores any failure.
 */
package com.alipay.sdk.h;

final class b implements Runnable {
   final a a_122;

   b(a helper) {
      this.a_122 = helper;
   }

   public final void run() {
      if (this.a_122.c == null) {
         this.a_122.c = this.a_122.new a_2(this.a_122.d);
         this.a_122.c.setCancelable(this.a_122.b);
      }

      try {
         if (!this.a_122.c.isShowing()) {
            this.a_122.c.show();
         }
      } catch (Exception e) {
         ;
      }

   }
}
