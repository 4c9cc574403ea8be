/*
 * Exercises the handshake task and the tasks it starts against a local server. One test follows
 * the normal path, one points the main host at a closed port so the task must switch to the backup
 * host, and one runs SplashInfoTask alone with an image that cannot be fetched. handshake opens
 * the database, registers for BlackListActiveEvent, submits the task and waits until its listener
 * has set code. stop unregisters and stops the server, so each test assigns stub before anything
 * can fail.
 */
package com.fentera.comi.task.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseCache;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.event.BlackListActiveEvent;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.Backend;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.stub.server.BackendStub;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HandshakeTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copy-on-write because events arrive on the posting thread while the test thread polls the
     * list.
     */
    public final List<BlackListActiveEvent> events = new CopyOnWriteArrayList<>();
    private BackendStub stub;
    /**
     * Null until the listener fires; idleUntil waits on that change.
     */
    private Integer code;
    private HandshakeTask$HandshakeResult result;

    @Subscribe
    public void onEvent(BlackListActiveEvent event) {
        events.add(event);
    }

    @After
    public void stop() {
        EventCenter.unregister(this);
        stub.stop();
    }

    private void handshake() throws Exception {
        BaseDB.getDaoSession(RuntimeEnvironment.getApplication());
        EventCenter.register(this);
        HandshakeTask task = new HandshakeTask();
        // Stores the reply code and parsed result; handshake returns once code is set.
        task.listener = (c, r) -> {
            code = c;
            result = r;
        };
        ComiTaskExecutor.getMainInstance().submit(task);
        Backend.idleUntil(() -> code != null);
    }

    @Test
    public void adoptsHostsAndRefreshesSplashAndBlacklist() throws Exception {
        stub = Backend.start(Backend.DATA, null);
        handshake();

        // The listener gets 499 here, the same code as in the fallback test.
        assertEquals(499, (int) code);
        assertEquals(1765000000L, result.version_update_time);
        // Slot 4 of the stored JSON strings is filled during the handshake.
        assertNotNull(BaseDB.loadJsonString(4));

        // SplashInfoTask and BlackListTask run after the listener was told; the splash reply is
        // stored once its images are downloaded.
        Backend.idleUntil(() -> PreferenceTool.getString("splashinfojson") != null && !events.isEmpty());
        // The downloaded splash image must have the same length as the file the server serves.
        File splash = new File(BaseConfig.splashImagePath("files/splash.png"));
        assertEquals(new File(Backend.DATA, "files/splash.png").length(), splash.length());
        assertTrue(events.get(0).enabled);
        assertTrue(BaseCache.isBlacklistEnabled());
        // "1001" comes from the server's blacklist reply, stored under black_list_info.
        assertTrue(PreferenceTool.getString("black_list_info").contains("1001"));
        assertTrue(stub.requests.contains("POST /blacklistinfo"));
    }

    @Test
    public void fallsBackToBackupHostAndPostsBlacklistSwitchedOff() throws Exception {
        // Binding port 0 and closing the socket yields a port nothing listens on, so requests to
        // closed fail to connect.
        ServerSocket socket = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        // The copied reply turns the blacklist switch off and sets both the blacklist and splash
        // update times to 0.
        File data = Backend.dataWith(folder.getRoot(), "handshake.json", "\"blacklist_switch\": 1", "\"blacklist_switch\": 0",
                "\"blacklist_update_time\": 1765000000", "\"blacklist_update_time\": 0",
                "\"splash_update_time\": 1765000000", "\"splash_update_time\": 0");
        stub = Backend.start(data, closed);
        // Starts enabled, so the false in the event and the 0 in black_enable show the handshake
        // changed it.
        BaseCache.setBlacklistEnabled(true);
        handshake();

        assertEquals(499, (int) code);
        // After the fallback, handshakeUrl(false) is built on the backup host's address.
        assertEquals(stub.address() + "handshake", BaseConfig.handshakeUrl(false));
        assertEquals(stub.address(), PreferenceTool.getString("base_protocol_host"));
        // Exactly two handshake requests reach this server; the attempt at the closed port is not
        // among them.
        assertEquals(2, stub.requests.stream().filter("POST /handshake"::equals).count());
        // Without a newer blacklist the switch is applied here, and the event carries it.
        assertEquals(1, events.size());
        assertFalse(events.get(0).enabled);
        assertEquals(0, PreferenceTool.getInt("black_enable"));
    }

    @Test
    public void aSplashReplyWithAFailedImageIsNotStored() throws Exception {
        // In the copy, the single splash_url becomes a random list whose first image does not
        // exist on the server.
        File data = Backend.dataWith(folder.getRoot(), "splashinfo.json", "\"splash_url\": \"files/splash.png\",",
                "\"random_list\": [{\"splash_url\": \"files/missing.png\"}, {\"splash_url\": \"files/splash.png\"}],");
        // The copied data folder gets the real splash.png so the second image can be served.
        Files.createDirectories(new File(data, "files").toPath());
        Files.copy(new File(Backend.DATA, "files/splash.png").toPath(), new File(data, "files/splash.png").toPath());
        stub = Backend.start(data, null);
        SplashInfoTask task = new SplashInfoTask();
        task.tag = "splash";

        ComiTaskExecutor.getMainInstance().submit(task);
        Backend.idleUntil(() -> stub.requests.contains("GET /files/splash.png"));
        // The tag set above lets findTask tell when the task has left the executor.
        Backend.idleUntil(() -> ComiTaskExecutor.getMainInstance().findTask("splash") == null);

        // Nothing is stored, because one image of the reply failed.
        assertNull(PreferenceTool.getString("splashinfojson"));
    }
}
