/*
 * Builds a title bar from an inflated layout with a title, a left icon button and text, two right
 * icon buttons and a right text. It configures them from XML attributes and forwards their clicks
 * to one listener. Each icon slot keeps an int type, -1 meaning empty and hidden; the type picks
 * the slot's drawable and is reported back on click. The download, share and info setters reuse a
 * right slot whose type already matches, or claim the first empty one, and the message setter
 * takes over the left slot. After every measure pass the title is padded on both sides by the
 * wider side area, so it stays centered and clear of the buttons.
 */
package com.fentera.comi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.RotateDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentera.widget.R;

public class ComiTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the background color attribute, which defaults to the rose color resource.
     */
    private RelativeLayout titleLayout;

    /**
     * The two side areas are only read for their measured widths in adjustTitlePadding.
     */
    private LinearLayout leftArea;
    private LinearLayout rightArea;

    private TextView leftText1;

    private ImageView leftButton;

    private ImageView rightButton1;
    private ImageView rightButton2;

    private TextView rightText1;

    private ImageView loadingView;
    private RotateDrawable loadingDrawable;

    private TextView titleText;

    /**
     * Null until setListener is called; while null, onClick drops every click.
     */
    private ComiTitleBar$IComiTitleBarListener listener;

    /**
     * Type of the left slot: -1 hides the button, 0 selects the back drawable and 1 the message
     * drawable. The value is passed to onButtonClick unchanged.
     */
    private int leftIconType = -1;

    /**
     * Both right slots share one table: 0 download, 1 setting, 2 share, 3 info, 4 more, 5 search,
     * -1 empty and hidden. The download, share and info setters may overwrite a -1 here.
     */
    private int rightIconType1 = -1;
    private int rightIconType2 = -1;

    /**
     * Set only from the XML text attributes; onClick reports a text click only while the matching
     * string is non-empty.
     */
    private String rightText = null;
    private String leftText = null;

    public ComiTitleBar(Context context) {
        // Null attributes make initView skip all styled attributes, so icon types stay -1 and the
        // inflated views keep their layout defaults.
        this(context, null);
    }

    public ComiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ComiTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Pads the title by the wider side on both edges, so the text stays centered over the whole
     * bar and does not run under the buttons. Example: a 48 px left area and a 96 px right area
     * give 96 px of padding on each side.
     */
    private void adjustTitlePadding() {
        if ( titleText != null ) {
            // Measured widths come from the latest measure pass, which is why onMeasure calls this
            // after super.onMeasure.
            int leftSideWidth = leftArea.getMeasuredWidth();
            int rightSideWidth = rightArea.getMeasuredWidth();
            int sideWidth = ( leftSideWidth > rightSideWidth ? leftSideWidth : rightSideWidth );
            titleText.setPadding(sideWidth, 0, sideWidth, 0);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views to the bar, so the
        // findViewById lookups below search that content.
        inflater.inflate(R.layout.title_bar, this);

        titleLayout = (RelativeLayout)findViewById(R.id.titlebar_layout);
        leftArea = (LinearLayout)findViewById(R.id.titlebar_left_area);
        rightArea = (LinearLayout)findViewById(R.id.titlebar_right_area);
        leftButton = (ImageView)findViewById(R.id.titlebar_left_btn1);
        rightButton1 = (ImageView)findViewById(R.id.titlebar_right_btn1);
        rightButton2 = (ImageView)findViewById(R.id.titlebar_right_btn2);
        rightText1 = (TextView)findViewById(R.id.titlebar_right_txt1);
        titleText = (TextView)findViewById(R.id.titlebar_title);
        loadingView = (ImageView)findViewById(R.id.titlebar_loading);
        leftText1 = (TextView)findViewById(R.id.titlebar_left_txt1);

        // One listener serves all five clickable views; onClick tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        rightText1.setOnClickListener(this);
        leftText1.setOnClickListener(this);

        // From Lollipop the theme-aware getDrawable overload is used; older versions only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            loadingDrawable = (RotateDrawable)(getResources().getDrawable(R.drawable.loading_circle, null));
        }
        else {
            loadingDrawable = (RotateDrawable)(getResources().getDrawable(R.drawable.loading_circle));
        }

        // Without attributes nothing below runs, so the field defaults stand.
        if ( attrs != null ) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComiTitleBar);
            // The finally block recycles the TypedArray even if an attribute lookup throws.
            try {
                // 设置标题文本
                String temp = a.getString(R.styleable.ComiTitleBar_titlebar_title);
                // An empty or missing title attribute leaves the layout's own title text.
                if (!TextUtils.isEmpty(temp)) {
                    titleText.setText(temp);
                }

                // 设置标题文本颜色
                int color = a.getColor(R.styleable.ComiTitleBar_titlebar_title_color, getResources().getColor(R.color.common_color_white));
                titleText.setTextColor(color);

                // The text is stored as well as shown because onClick passes the stored string,
                // not the view's text.
                temp = a.getString(R.styleable.ComiTitleBar_titlebar_txt_left1);
                if (!TextUtils.isEmpty(temp)) {
                    this.leftText = temp;
                    leftText1.setText(leftText);
                    leftText1.setVisibility(VISIBLE);
                }
                else {
                    leftText1.setVisibility(GONE);
                }

                temp = a.getString(R.styleable.ComiTitleBar_titlebar_txt_right1);
                if (!TextUtils.isEmpty(temp)) {
                    this.rightText = temp;
                    rightText1.setText(rightText);
                    rightText1.setVisibility(VISIBLE);
                }
                else {
                    rightText1.setVisibility(GONE);
                }

                // 设置标题背景色
                color = a.getColor(R.styleable.ComiTitleBar_titlebar_background_color, getResources().getColor(R.color.common_color_rose));
                titleLayout.setBackgroundColor(color);

                // A missing attribute yields -1, which hides the button. A value outside the
                // switch still shows the button, with whatever image the layout gave it.
                leftIconType = a.getInteger(R.styleable.ComiTitleBar_titlebar_icon_left1, -1);
                if (leftIconType != -1) {
                    switch (leftIconType) {
                        case 0:
                            leftButton.setImageResource(R.drawable.selector_titlebar_btn_back_white);
                            break;

                        case 1:
                            leftButton.setImageResource(R.drawable.selector_titlebar_btn_msg_white);
                            break;

                        default:
                            break;
                    }
                    leftButton.setVisibility(View.VISIBLE);
                }
                else {
                    leftButton.setVisibility(View.GONE);
                }

                // Uses the same table as the second right slot, so both slots may hold the same
                // type.
                rightIconType1 = a.getInteger(R.styleable.ComiTitleBar_titlebar_icon_right1, -1);
                if (rightIconType1 != -1) {
                    switch (rightIconType1) {
                        case 0:
                            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_download_white);
                            break;

                        case 1:
                            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_setting_white);
                            break;

                        case 2:
                            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_share_white);
                            break;

                        case 3:
                            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_info_white);
                            break;

                        case 4:
                            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_more_white);
                            break;

                        case 5:
                            rightButton1.setImageResource(R.drawable.selector_search_btn_white);
                            break;

                        default:
                            break;
                    }
                    rightButton1.setVisibility(View.VISIBLE);
                }
                else {
                    rightButton1.setVisibility(View.GONE);
                }

                rightIconType2 = a.getInteger(R.styleable.ComiTitleBar_titlebar_icon_right2, -1);
                if (rightIconType2 != -1) {
                    switch (rightIconType2) {
                        case 0:
                            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_download_white);
                            break;

                        case 1:
                            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_setting_white);
                            break;

                        case 2:
                            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_share_white);
                            break;

                        case 3:
                            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_info_white);
                            break;

                        case 4:
                            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_more_white);
                            break;

                        case 5:
                            rightButton2.setImageResource(R.drawable.selector_search_btn_white);
                            break;

                        default:
                            break;
                    }
                    rightButton2.setVisibility(View.VISIBLE);
                }
                else {
                    rightButton2.setVisibility(View.GONE);
                }

            }
            finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass must measure the side areas first, so that their widths are current for
        // the padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        adjustTitlePadding();
    }

    @Override
    public final void onClick(View v) {
        if ( listener == null || v == null ) {
            return;
        }

        int id = v.getId();
        if ( id == R.id.titlebar_left_btn1
                || id == R.id.titlebar_right_btn1
                || id == R.id.titlebar_right_btn2 ) {
            // Maps the clicked button to its slot's current type. Example: a click on the second
            // right button while rightIconType2 is 4 gives onButtonClick(R.id.titlebar_right_btn2,
            // 4).
            int iconType = id == R.id.titlebar_left_btn1 ? leftIconType
                    : (id == R.id.titlebar_right_btn1 ? rightIconType1 : rightIconType2);
            listener.onButtonClick(id, iconType);
        }
        else if (id == R.id.titlebar_right_txt1) {
            // An empty stored text means no callback, even if the view is clicked.
            if ( !TextUtils.isEmpty(rightText) ) {
                listener.onTextClick(id, rightText);
            }
        }
        else if (id == R.id.titlebar_left_txt1) {
            if ( !TextUtils.isEmpty(leftText) ) {
                listener.onTextClick(id, leftText);
            }
        }
    }

    public void setListener(ComiTitleBar$IComiTitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * 设置下载按钮可用
     *
     * @param visible
     */
    public void setDownloadVisible(boolean visible) {
        // A slot already holding type 0 is reused, and both are if both hold it. Otherwise the
        // first empty right slot, then the second, is claimed and its type set to 0. If both slots
        // hold other types, nothing changes. Example: right1 = 2 and right2 = -1 make right2 the
        // download slot. Hiding still claims the slot.
        if ( rightIconType1 == 0 || rightIconType2 == 0 ) {
            if ( rightIconType1 == 0 ) {
                rightButton1.setImageResource(R.drawable.selector_titlebar_btn_download_white);
                rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if ( rightIconType2 == 0 ) {
                rightButton2.setImageResource(R.drawable.selector_titlebar_btn_download_white);
                rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        else if ( rightIconType1 == -1 ) {
            // Recording the type sends later calls into the reuse branch and makes clicks on this
            // button report 0.
            rightIconType1 = 0;
            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_download_white);
            rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if ( rightIconType2 == -1 ) {
            rightIconType2 = 0;
            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_download_white);
            rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // The widths read here come from the last measure pass; a visibility change requests a new
        // layout, after which onMeasure pads the title again.
        adjustTitlePadding();
    }

    /**
     * 设置分享按钮可用
     *
     * @param visible
     */
    public void setShareVisible(boolean visible) {
        // Follows the same slot rules as setDownloadVisible, with type 2.
        if ( rightIconType1 == 2 || rightIconType2 == 2 ) {
            if ( rightIconType1 == 2 ) {
                rightButton1.setImageResource(R.drawable.selector_titlebar_btn_share_white);
                rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if ( rightIconType2 == 2 ) {
                rightButton2.setImageResource(R.drawable.selector_titlebar_btn_share_white);
                rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        else if ( rightIconType1 == -1 ) {
            rightIconType1 = 2;
            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_share_white);
            rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if ( rightIconType2 == -1 ) {
            rightIconType2 = 2;
            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_share_white);
            rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        adjustTitlePadding();
    }

    /**
     * 设置信息按钮可用
     *
     * @param visible
     */
    public void setInfoVisible(boolean visible) {
        // Follows the same slot rules as setDownloadVisible, with type 3.
        if ( rightIconType1 == 3 || rightIconType2 == 3 ) {
            if ( rightIconType1 == 3 ) {
                rightButton1.setImageResource(R.drawable.selector_titlebar_btn_info_white);
                rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if ( rightIconType2 == 3 ) {
                rightButton2.setImageResource(R.drawable.selector_titlebar_btn_info_white);
                rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        else if ( rightIconType1 == -1 ) {
            rightIconType1 = 3;
            rightButton1.setImageResource(R.drawable.selector_titlebar_btn_info_white);
            rightButton1.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if ( rightIconType2 == -1 ) {
            rightIconType2 = 3;
            rightButton2.setImageResource(R.drawable.selector_titlebar_btn_info_white);
            rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置右边第一个文字按钮可用性
     *
     * @param enabled
     */
    public void setTxtRight1Enable(boolean enabled) {
        // A disabled view delivers no clicks, so onTextClick stops for the right text while it is
        // disabled.
        rightText1.setEnabled(enabled);
    }

    public void setMessageNotice(boolean hasNewMessage) {
        // A left slot holding the back icon (type 0) is left untouched. Any other state, including
        // -1, becomes the message icon of type 1 and is shown.
        if ( leftIconType != 0 ) {
            leftIconType = 1;
            // Only the drawable changes between the plain and the notice variant; clicks still
            // report type 1.
            leftButton.setImageResource(hasNewMessage ?
                    R.drawable.selector_titlebar_btn_msg_with_notice_white :
                    R.drawable.selector_titlebar_btn_msg_white);
            leftButton.setVisibility(VISIBLE);
        }

        adjustTitlePadding();
    }
}
