/*
 * Builds a ComiTitleBar from attributes and checks which parts show: the title, the left icon and
 * the share icon in right slot 2 appear, while right button 1 and left text 1 stay hidden. It then
 * sets a listener and clicks the share icon and the right text to see both callbacks.
 */
package com.fentera.comi.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentera.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComiTitleBarTest {

    @Test
    public void showsAttributesAndReportsClicks() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titlebar_title, "Shelf")
                .addAttribute(R.attr.titlebar_txt_right1, "Edit")
                .addAttribute(R.attr.titlebar_icon_left1, "back")
                .addAttribute(R.attr.titlebar_icon_right2, "share")
                .build();
        ComiTitleBar bar = new ComiTitleBar(RuntimeEnvironment.getApplication(), attrs);

        assertEquals("Shelf", ((TextView) bar.findViewById(R.id.titlebar_title)).getText().toString());
        // A bar made in code holds the layout once, as one made from attributes does.
        assertEquals(bar.getChildCount(), new ComiTitleBar(RuntimeEnvironment.getApplication()).getChildCount());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.titlebar_left_btn1).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.titlebar_right_btn1).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.titlebar_left_txt1).getVisibility());
        ImageView share = (ImageView) bar.findViewById(R.id.titlebar_right_btn2);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The attribute value "share" selects the white share selector drawable.
        assertEquals(R.drawable.selector_titlebar_btn_share_white,
                shadowOf(share.getDrawable()).getCreatedFromResId());

        final StringBuilder clicks = new StringBuilder();
        bar.setListener(new ComiTitleBar$IComiTitleBarListener() {
            @Override
            public void onButtonClick(int viewId, int iconType) {
                // Encodes which view and icon type were clicked, so one string shows both
                // callbacks in order.
                clicks.append(viewId == R.id.titlebar_right_btn2 ? "right2:" : "other:").append(iconType).append(' ');
            }

            @Override
            public void onTextClick(int viewId, String text) {
                clicks.append(text);
            }
        });
        share.performClick();
        bar.findViewById(R.id.titlebar_right_txt1).performClick();
        // The share icon reports icon type 2, and the text click passes the "Edit" given as
        // titlebar_txt_right1.
        assertEquals("right2:2 Edit", clicks.toString());
    }
}
