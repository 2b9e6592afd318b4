/*
 * Sends a start-ad config request through MiscApi to the shared BackendServer, then idles the main
 * looper until the callback fills a one-slot holder. One test checks that a parsed entity arrives
 * on the main thread. The other makes the endpoint throw, expects code 500, and restores the
 * handler.
 */
package com.pelmevex.app89845.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.home.StartAdEntity;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** A signed request through BaseApi to the backend stand-in, and a failing one. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /**
     * Both callback methods write this slot: the entity on success, the boxed code on error. It
     * stays null until an answer lands.
     */
    private final Object[] result = new Object[1];

    private final BaseResultCallback<StartAdEntity> callback = new BaseResultCallback<StartAdEntity>() {
        @Override
        public void onSuccess(StartAdEntity response) {
            // If this throws, the slot stays null and await fails.
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            result[0] = response;
        }

        @Override
        public void onError(Request request, Exception e, int code) {
            result[0] = code;
        }
    };

    private Object await() throws InterruptedException {
        // This allows up to 500 rounds of 10 ms, about five seconds. Idling runs the callbacks
        // queued for the main thread.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void startAdArrivesParsedOnTheMainThread() throws Exception {
        BackendServer.shared();
        new MiscApi<StartAdEntity>().loadConfig(callback);
        StartAdEntity ad = (StartAdEntity) await();
        assertEquals(0, ad.getRet());
        assertEquals(3, ad.getData().get(0).getShow_time());
    }

    @Test
    public void aServerErrorReachesOnError() throws Exception {
        BackendServer server = BackendServer.shared();
        BackendServer.Endpoint startAd = server.on("site/start-ad", c -> {
            throw new IllegalStateException("down");
        });
        try {
            new MiscApi<StartAdEntity>().loadConfig(callback);
            // The int 500 is boxed and compared to the stored Integer with equals.
            assertEquals(500, await());
        } finally {
            // The finally block puts the saved handler back even when the assertion fails, so
            // later tests on the shared server get normal answers.
            server.on("site/start-ad", startAd);
        }
    }
}
