// Stand-in for Easemob's error codes.
package com.hyphenate;

public final class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_FOUND = 204;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;

    private EMError() {
    }
}
