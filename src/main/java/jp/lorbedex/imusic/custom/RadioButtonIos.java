/*
 * RadioButton whose typeface is replaced in every constructor by the bold font from the app's
 * assets, so inflated and code-built buttons share it.
 */
package jp.lorbedex.imusic.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonIos extends RadioButton {

	public RadioButtonIos(Context context) {
		super(context);
		setType(context);
	}
	public RadioButtonIos(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}
	public RadioButtonIos(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}
	/**
	 * Runs after super, so this font overrides any typeface a style applied.
	 */
	private void setType(Context context){
		 Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/bold-font.ttf");    
		 setTypeface(font);
		}
}
