/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the field when that icon is tapped. It listens to its own focus and text
 * changes, and both paths go through setClearIconVisible, which swaps only the right drawable and
 * keeps the other three.
 */
package jp.lorbedex.imusic.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import jp.lorbedex.imusic.R;

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
	private Drawable clearIcon;// 删除按钮的引用
	private boolean hasFocus;// 控件是否有焦点

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}
	/**
	 * 初始化删除按钮
	 */
	private void initClearIcon() {
		// A right drawable set in XML becomes the icon; otherwise the selector resource is loaded.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.delete_edittext_selector);
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so they must be set
		// first.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);//设置焦点改变监听
		addTextChangedListener(this);// 内容改变监听
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only reacts while the icon is shown; when hidden the right slot is null.
			if (getCompoundDrawables()[2] != null) {
				// The hit zone is the icon strip; e.g. width 300, paddingRight 10,
				// totalPaddingRight 60 accepts x between 240 and 290.
				boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (isInnerWidth) {
					// Emptying the text fires onTextChanged, which hides the icon while focused.
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {//有焦点
			setClearIconVisible(getText().length() > 0 ? true : false);//内容长度不为空，显示删除按钮
		} else {//没有焦点
			setClearIconVisible(false);//隐藏删除按钮
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(hasFocus){//有焦点时
			setClearIconVisible(s.length() > 0);//内容长度不为空，显示删除按钮
		}
	}
	/**
	 * 设置删除按钮的显示与否
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable rightDrawable = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], rightDrawable,
				getCompoundDrawables()[3]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
