/*
 * TextView whose typeface is replaced in every constructor by the font from the app's assets, so
 * inflated and code-built views share it.
 */
package jp.lorbedex.imusic.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextviewIos extends TextView {

	public TextviewIos(Context context) {
		super(context);
		setType(context);
	}

	public TextviewIos(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	public TextviewIos(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}

	/**
	 * Runs after super, so this font overrides any typeface a style applied.
	 */
	private void setType(Context context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/ios_font.ttf");
		setTypeface(font);
	}
}
