/*
 * Fills each list row from a RowItem: the title and description go into the row's two text views,
 * and Picasso fetches the image by its name from the images folder under Config.hostname.
 */
package com.example.sonal.avonlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<RowItem> {
	int resource;

	public CustomListViewAdapter(Context context, int resource, List<RowItem> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is passed in, so scrolling reuses rows;
		// attachToRoot is false because the list attaches the row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		RowItem rowItem = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(rowItem.getTitle());
		((TextView) convertView.findViewById(R.id.desc)).setText(rowItem.getDescription());
		// The URL is plain concatenation, so Config.hostname must end in a slash.
		Picasso.with(getContext())
		.load(Config.hostname+"images/"+rowItem.getImageBitmap())
		.into((ImageView) convertView.findViewById(R.id.icon));
		return convertView;
	}
}
