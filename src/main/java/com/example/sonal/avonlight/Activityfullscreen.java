/*
 * Shows one picture from the server full screen. onCreate reads the "picture" extra, builds an
 * address from Config.hostname, "images/" and that value, and has Picasso load it into the image
 * view. The cross image closes the screen, and any setup exception, such as a missing extra,
 * appears as a long toast.
 */
package com.example.sonal.avonlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class Activityfullscreen extends Activity {
	public LinearLayout zoomlayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.full_image);
			zoomlayout = (LinearLayout) findViewById(R.id.zoomlayout);
			Bundle extras = getIntent().getExtras();
			String path = extras.getString("picture");
			ImageView img = (ImageView) findViewById(R.id.widget45);
			ImageView delete = (ImageView) findViewById(R.id.crossImage);
			delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view) 
				{
					finish();
					
				}
				
			});
			String imageUri = Config.hostname+"images/"+path;
			Picasso.with(getApplicationContext())
			.load(imageUri)
			.into(img);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Replaces the whole layout with a Zoom view showing the launcher icon, capped at 4x zoom;
	 * onCreate does not call this.
	 */
	public void Img() {
		Zoom img = new Zoom(this);
		img.setImageResource(R.drawable.ic_launcher);
		img.setMaxZoom(4f);
		setContentView(img);
	}
}
