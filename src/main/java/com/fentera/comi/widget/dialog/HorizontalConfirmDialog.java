/*
 * Shows a confirm dialog with a title, content text and two buttons whose clicks go to an optional
 * public listener field. Neither click dismisses the dialog here.
 */
package com.fentera.comi.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentera.widget.R;

public class HorizontalConfirmDialog extends ComiDialogBase implements View.OnClickListener {
    private View bottomButtons;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public HorizontalConfirmDialog$HorizontalConfirmDialogListener listener;
    private TextView titleView;

    public HorizontalConfirmDialog(Context context) {
        super(context, R.style.ComiDialog_NoBorderDialog);
        setContentView(R.layout.dialog_horizontal_confirm);
        this.titleView = (TextView) findViewById(R.id.tv_confirm_title);
        this.contentView = (TextView) findViewById(R.id.tv_confirm_content);
        this.leftButton = (TextView) findViewById(R.id.tv_confirm_btn_left);
        this.rightButton = (TextView) findViewById(R.id.tv_confirm_btn_right);
        this.bottomButtons = findViewById(R.id.line_confirm_bottom_btns);
        // Only the two buttons get click handling. The listener is read at click time, so it can
        // be assigned after construction.
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null listener makes both clicks no-ops.
        if (view.getId() == R.id.tv_confirm_btn_right) {
            if (this.listener != null) {
                this.listener.onRightClick();
            }
        } else if (view.getId() == R.id.tv_confirm_btn_left && this.listener != null) {
            this.listener.onLeftClick();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Writes the resource text into the layout's own title view instead of calling the
        // superclass.
        this.titleView.setText(resId);
    }
}
