/*
 * Checks that WebStat.reportPageEnter sends nothing to analytics when from is empty, and when it
 * is set makes one onEvent call named eventpage_enter with from and area_title in its parameter
 * map. MobclickAgent here keeps each call as an array of method name, event id and parameters, and
 * its records are cleared first so earlier tests do not count.
 */
package com.fentera.comi.web.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentera.comi.toolbox.ToolBox;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebStatTest {

    @Test
    public void pageEnterReachesAnalyticsOnlyWithFrom() {
        ToolBox.init(RuntimeEnvironment.getApplication(), null);
        MobclickAgent.records.clear();

        // Empty from: nothing is recorded.
        WebStat.reportPageEnter("", "Home");
        assertTrue(MobclickAgent.records.isEmpty());

        WebStat.reportPageEnter("banner", "Home");
        assertEquals(1, MobclickAgent.records.size());
        Object[] call = MobclickAgent.records.get(0);
        assertEquals("onEvent", call[0]);
        assertEquals("eventpage_enter", call[1]);
        Map<?, ?> params = (Map<?, ?>) call[2];
        assertEquals("banner", params.get("from"));
        assertEquals("Home", params.get("area_title"));
    }
}
