/*
 * Shows an error layout inside this RelativeLayout, passes clicks on it to a listener, and can
 * force its own measured height. Both constructors run initView, so errorLayout is set before any
 * setter is called. setSpecHeight only stores the value, and it takes effect on the next measure
 * pass.
 */
package com.fentera.comi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentera.widget.R;

public class ErrorView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Stays null until a caller assigns it, and clicks are ignored while it is null.
	 */
	public ErrorView$ErrorViewListener listener = null;
	RelativeLayout errorLayout;
	private int specHeight = 0;
	
	public ErrorView(Context context) {
		super(context);
		initView(context);
	}
	
	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
    }

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.error_view, this);
        errorLayout = (RelativeLayout) findViewById(R.id.error_view_layout);
        errorLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null && v != null) {
			if (R.id.error_view_layout == v.getId()) {
				listener.onErrorViewClick();
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// A nonzero specHeight replaces the parent's height spec with an EXACTLY spec. For
		// example, 300 measures exactly 300 pixels whatever the parent offers, while 0 keeps the
		// parent's spec.
		int heightSpec = (specHeight != 0) ? MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightSpec);
		
	}
	
	public void setErrorBackground(int colorId) {
		if (getResources() != null) {
			// colorId is a color resource id, resolved through getResources before it is applied.
			errorLayout.setBackgroundColor(getResources().getColor(colorId));
		}
	}
	
	public void setSpecHeight(int height) {
		specHeight = height;
	}
}
