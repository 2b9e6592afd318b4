/*
 * Lazily builds one shared instance, with creation under the class lock so concurrent callers get
 * the same object. Its two string fields are read from a store keyed by two ids derived from the
 * context. b_40 is filled from the clock when the store returns nothing, and both values are then
 * written back.
 */
package com.alipay.sdk.g;

import android.content.Context;
import android.text.TextUtils;

public final class b {
   public String a;
   public String b_40;

   private static b c = null;

   public static synchronized b a() {
      if (c == null) {
         c = new b();
         Context context = com.alipay.sdk.f.b.a().a_122;
         a store = new a(context);
         String firstId = com.alipay.sdk.util.b.a(context).a();
         String secondId = com.alipay.sdk.util.b.a(context).b();
         c.a = store.a(firstId, secondId);
         c.b_40 = store.b(firstId, secondId);
         if (TextUtils.isEmpty(c.b_40)) {
            // fall back to the last 10 hex digits of the current time
            String hex = Long.toHexString(System.currentTimeMillis());
            // Example: 1700000000000 ms gives hex 18bcfe56800, which has 11 digits, so it is cut
            // to 8bcfe56800; shorter strings are kept whole.
            if (hex.length() > 10) {
               hex = hex.substring(hex.length() - 10);
            }

            c.b_40 = hex;
         }

         store.a(firstId, secondId, c.a, c.b_40);
      }

      return c;
   }

   private b() {
   }
}
