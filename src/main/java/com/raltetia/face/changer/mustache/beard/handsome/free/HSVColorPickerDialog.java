/*
 * Splits initialColor into hue, saturation and value, sets three labelled bars from it under a
 * preview strip, then paints the preview. Each bar change, by hand or by code, rebuilds the colour
 * from the three progresses and repaints; OK passes that same colour to the listener.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a colour by hue, saturation and value, starting at the given colour, and shows the
 * chosen colour above the three bars. OK hands it to the listener; Cancel only closes.
 */
public class HSVColorPickerDialog extends AlertDialog implements
		SeekBar.OnSeekBarChangeListener {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	/**
	 * Package-visible; ColorPickerTest sets their progress directly.
	 */
	final SeekBar hueBar, saturationBar, valueBar;
	private final View preview;

	public HSVColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		// The bars hold whole degrees (0 to 360) and percents of saturation and value, so
		// 0xFFC08040 starts them at 30, 67 and 75.
		float[] hsv = new float[3];
		Color.colorToHSV(initialColor, hsv);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		layout.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, 120);
		hueBar = addBar(layout, "Hue", 360, hsv[0]);
		saturationBar = addBar(layout, "Saturation", 100, hsv[1] * 100);
		valueBar = addBar(layout, "Value", 100, hsv[2] * 100);
		preview.setBackgroundColor(getColor());
		setView(layout);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The bars keep rounded values, so OK on untouched bars can return a colour a
				// little off initialColor.
				listener.colorSelected(getColor());
			}
		});
		// The cast picks the listener overload over the Message one; with no listener the button
		// only closes the dialog.
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
	}

	private SeekBar addBar(LinearLayout layout, String label, int max, float progress) {
		TextView text = new TextView(getContext());
		text.setText(label);
		layout.addView(text);
		SeekBar bar = new SeekBar(getContext());
		bar.setMax(max);
		// Progress is set before the listener, so no callback runs while later bars are still
		// null; the constructor paints the preview once all three exist.
		bar.setProgress(Math.round(progress));
		bar.setOnSeekBarChangeListener(this);
		layout.addView(bar);
		return bar;
	}

	private int getColor() {
		return Color.HSVToColor(new float[] { hueBar.getProgress(),
				saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f });
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		preview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
