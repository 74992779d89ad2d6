package com.raltetia.face.changer.mustache.beard.handsome.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Shows each drawable of the array in a row of the given layout, whose root is an ImageView.
 * MustacheAdapter and GlassAdapter differ only in the layout they are given.
 */
public class HairAdapter extends ArrayAdapter<Integer> {
	private int layout;

	public HairAdapter(Context context, int layout, Integer[] drawables) {
		super(context, layout, drawables);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) LayoutInflater.from(getContext()).inflate(
					layout, parent, false);
		}
		imageView.setImageResource(getItem(position));
		return imageView;
	}
}
