/*
 * Runs three tasks on ComiTaskExecutor's main instance against a local server started fresh for
 * each test, and checks what each leaves behind: a posted PraiseEvent with a saved praise, a
 * stored JSON string, or a request the server saw. Each test submits its task and then waits with
 * Backend.idleUntil, which drains the main looper until the expected effect appears or 20 seconds
 * pass. start clears preferences and the database before the session is opened, and stop
 * unregisters this object and shuts the server down after every test.
 */
package com.fentera.comi.task.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentera.comi.data.BaseDB;
import com.fentera.comi.event.EventCenter;
import com.fentera.comi.event.PraiseEvent;
import com.fentera.comi.stat.EventReportBody;
import com.fentera.comi.task.Backend;
import com.fentera.comi.task.ComiTaskExecutor;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.stub.server.BackendStub;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tasks that other screens build with their input.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTaskTest {

    /**
     * The handler has no thread mode, so it runs on the posting thread; a copy-on-write list lets
     * the test thread poll it meanwhile.
     */
    public final List<PraiseEvent> events = new CopyOnWriteArrayList<>();
    private BackendStub stub;

    @Subscribe
    public void onEvent(PraiseEvent event) {
        events.add(event);
    }

    @Before
    public void start() throws Exception {
        stub = Backend.start(Backend.DATA, null);
        BaseDB.getDaoSession(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Unregisters so events from later tests no longer reach this instance.
        EventCenter.unregister(this);
        stub.stop();
    }

    @Test
    public void aPraiseTaskSavesItsPraiseAndPostsIt() throws Exception {
        EventCenter.register(this);
        PraiseTask$PraiseInfo info = new PraiseTask$PraiseInfo();
        info.praise_type = "comic";
        info.comic_id = 7;
        info.ep_id = 1;
        info.praise = 1;
        info.ccid = "X";

        ComiTaskExecutor.getMainInstance().submit(new PraiseTask(info));
        // Waits for the event, so the assertions run only after the task has posted.
        Backend.idleUntil(() -> !events.isEmpty());

        assertTrue(events.get(0).praised);
        assertEquals(7, events.get(0).comicId);
        // The saved praise is found by type, comic 7, episode 1 and ccid "X", the values set on
        // info.
        assertEquals(1, BaseDB.queryPraises("comic", false, 7, 1, null, "X").size());
    }

    @Test
    public void aLabelGuideTaskOfType2StoresItsOperation() throws Exception {
        LabelGuideTask task = new LabelGuideTask();
        task.type = 2;
        task.operation = new EventReportBody.LabelGuideOperation();
        task.operation.operate_type = EventReportBody.LabelGuideOperation.OPERATE_CLOSE;

        ComiTaskExecutor.getMainInstance().submit(task);
        // Polls slot 10 of the stored JSON strings until the task writes its operation there.
        Backend.idleUntil(() -> BaseDB.loadJsonString(10) != null);

        // The stored JSON carries operate_type "close", the value set through OPERATE_CLOSE.
        assertTrue(BaseDB.loadJsonString(10).contains("\"operate_type\":\"close\""));
    }

    @Test
    public void aFrameListTaskReadsItsEpisodeAndAsksForItDespiteAnEffectWithoutUrl() throws Exception {
        // A cached frame list for comic 7, episode 1 whose only effect is a sound with no url
        // fields.
        BaseDB.saveFrameList(7, 1, ComiParser.fromJson("{\"update_time\": 5, \"frame_list\": [],"
                + " \"effect_info\": {\"effect_list\": [{\"effect_id\": 1, \"type\": \"sound\", \"sound\": {}}]}}",
                FrameListTask$FrameListResult.class));
        FrameListTask task = new FrameListTask();
        task.comicId = 7;
        task.epId = 1;

        ComiTaskExecutor.getMainInstance().submit(task);
        // Passes once the server has seen POST /epinfo, so the task still asks for the episode
        // despite that cached effect.
        Backend.idleUntil(() -> stub.requests.contains("POST /epinfo"));
    }
}
