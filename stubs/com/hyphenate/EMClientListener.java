// Stand-in for Easemob's EMClientListener: told when old (2.x) chat data has been brought over
// (never, here: the local stand-in has no 2.x data).
package com.hyphenate;

public interface EMClientListener {
    void onMigrate2x(boolean success);
}
