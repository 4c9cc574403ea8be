/*
 * Drives ThirdPlatformWeibo's LoginCallback directly with a cancel, a completion and an SDK
 * exception. It checks that the static login listener hears one cancel and two errors, each with
 * platform code 5. tearDown clears that static listener so it cannot carry over into other tests.
 */
package com.fentera.third;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformWeiboTest {

    @After
    public void tearDown() {
        ThirdPlatformWeibo.loginListener = null;
    }

    @Test
    public void aLoginThatIsCancelledFailsOrGivesNoValidTokenIsReported() {
        final StringBuilder results = new StringBuilder();
        ThirdPlatformWeibo.loginListener = new IComiThirdLoginListener() {
            public void onLoginComplete(ThirdAccountInfo info) {
                results.append("complete ");
            }

            public void onLoginCancel(int platform) {
                results.append("cancel ").append(platform).append(' ');
            }

            public void onLoginError(int platform) {
                results.append("error ").append(platform).append(' ');
            }
        };
        ThirdPlatformWeibo.LoginCallback callback = new ThirdPlatformWeibo.LoginCallback();

        callback.onCancel();
        // An empty Bundle carries no access token, and the test expects this completion to be
        // reported as an error rather than as complete.
        callback.onComplete(new Bundle());
        callback.onWeiboException(new WeiboException("refused"));

        assertEquals("cancel 5 error 5 error 5 ", results.toString());
    }
}
