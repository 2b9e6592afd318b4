package com.pelmevex.app89845;

import com.pelmevex.app89845.util.UserSession;

import java.io.IOException;

import server.BackendServer;

/**
 * The app as each test starts it (robolectric.properties names it), as a new process: the backend
 * stand-in goes back to its seed and no signed-in user is held in memory from an earlier test, so
 * that no test reads what another one left, in whatever order they run.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            BackendServer.shared().reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserSession.getInstance().setUser(null);
        super.onCreate();
    }
}
