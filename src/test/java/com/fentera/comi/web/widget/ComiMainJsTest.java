/*
 * Tests ComiMainJs in two ways. Calls that forward to the screen send a Message to the given
 * Handler whose what is the call's id and whose data bundle holds the JSON argument. Account calls
 * go through the static ComiWebGlue.comiGlue interface, which the second test sets and clears in
 * finally so other tests do not see it.
 */
package com.fentera.comi.web.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentera.comi.web.ComiWebGlue;
import com.fentera.comi.web.core.AbsComiJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComiMainJsTest {

    @Test
    public void callsPostTheirMessagesWithJson() {
        final List<String> got = new ArrayList<String>();
        // The handler runs on the main looper, so messages arrive only when the test idles it.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                got.add(msg.what + " " + msg.getData().getString(AbsComiJs.BUNDLE_KEY_JSON));
                return true;
            }
        });
        ComiMainJs js = new ComiMainJs(handler);

        js.openComicDetailsPage("{\"comic_id\":7}");
        assertTrue(js.setJSCallback("{\"back_press_event\":\"onBack\"}"));
        // An empty argument returns false and sends no message, as the count of 2 below shows.
        assertFalse(js.setJSCallback(""));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals(ComiMainJs.MSG_ID_OPEN_COMIC_DETAIL + " {\"comic_id\":7}", got.get(0));
        assertEquals(ComiMainJs.MSG_ID_SET_JS_CALLBACK + " {\"back_press_event\":\"onBack\"}", got.get(1));
    }

    @Test
    public void accountCallsGoThroughTheHostsGlue() {
        // A one-element array so the anonymous glue can change the login state the test reads
        // back.
        final boolean[] loggedIn = {true};
        ComiWebGlue.comiGlue = new ComiWebGlue.IComiWebComiGlueInterface() {
            public String getAccountInfo() {
                return loggedIn[0] ? "{\"ccid\":\"X\"}" : null;
            }

            public int getOfflineMsgCount() {
                return 0;
            }

            public boolean isLoggedIn() {
                return loggedIn[0];
            }

            public boolean logout() {
                loggedIn[0] = false;
                return true;
            }
        };
        // A null handler is enough here; these calls return their results directly.
        ComiMainJs js = new ComiMainJs(null);
        try {
            assertEquals("{\"ccid\":\"X\"}", js.getAccountInfo(""));
            assertTrue(js.logoutAccount(""));
            // logoutAccount reached the glue's logout, which cleared loggedIn.
            assertFalse(ComiWebGlue.isLoggedIn());
        } finally {
            ComiWebGlue.comiGlue = null;
        }
    }
}
