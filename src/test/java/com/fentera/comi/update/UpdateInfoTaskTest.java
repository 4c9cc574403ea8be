/*
 * Runs the update check in both ways it can start, from a version update time or as a manual
 * refresh, and inspects the AppUpdateEvent it posts. check starts the server on the given data,
 * opens the database, registers, triggers the check, waits for the first event and confirms the
 * server saw POST /updateinfo. In both tests the reply is found cached in stored JSON slot 1, with
 * an update or without.
 */
package com.fentera.comi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentera.comi.data.BaseDB;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.task.Backend;
import com.fentera.stub.server.BackendStub;
import com.fentera.tv.update.UpdateTools;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public final List<AppUpdateEvent> events = new CopyOnWriteArrayList<>();
    private BackendStub stub;

    @Subscribe
    public void onEvent(AppUpdateEvent event) {
        events.add(event);
    }

    @After
    public void stop() {
        EventCenter.unregister(this);
        stub.stop();
    }

    private AppUpdateEvent check(File data, boolean manual) throws Exception {
        stub = Backend.start(data, null);
        BaseDB.getDaoSession(RuntimeEnvironment.getApplication());
        EventCenter.register(this);
        if (manual) {
            UpdateTools.refreshUpdate();
        } else {
            // Passes a version update time for the automatic path; the manual path calls
            // refreshUpdate instead.
            UpdateTools.handleVersionUpdateTime(1765000000L);
        }
        Backend.idleUntil(() -> !events.isEmpty());
        assertTrue(stub.requests.contains("POST /updateinfo"));
        return events.get(0);
    }

    @Test
    public void higherVersionIsAnUpdateAndIsCached() throws Exception {
        AppUpdateEvent event = check(Backend.DATA, false);

        assertTrue(event.hasUpdate);
        assertEquals("1.0.1", event.updater.version);
        assertEquals(new File(Backend.DATA, "files/comi-tv.apk").length(), event.updater.fileSize);
        // The reply's relative apk url comes back resolved against the server's address.
        assertEquals(stub.address() + "files/comi-tv.apk", event.updater.downloadUrl);
        // The update log splits into two lines.
        assertEquals(2, event.updater.updateLog.split("\n").length);
        assertTrue(BaseDB.loadJsonString(1).contains("\"version_code\":101"));
    }

    @Test
    public void sameVersionOnManualCheckIsNoUpdate() throws Exception {
        // Lowering the reply's version_code from 101 to 100 makes it the same version, so the
        // manual check finds no update.
        AppUpdateEvent event = check(Backend.dataWith(folder.getRoot(), "updateinfo.json",
                "\"version_code\": 101", "\"version_code\": 100"), true);

        assertFalse(event.hasUpdate);
        assertTrue(BaseDB.loadJsonString(1).contains("\"version_code\":100"));
    }
}
