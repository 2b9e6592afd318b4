/*
 * Adds nothing; all behavior comes from UmengMeizuPushReceiver.
 */
package com.pelmevex.app89845;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuPushReceiver extends UmengMeizuPushReceiver {
}
