/*
 * Home screen behind sign-in: it shows the phone's customers in a spinner and its categories in a
 * list, and a category tap opens the products screen for that category and the chosen customer.
 * Rows are String arrays with the id in column 0 and the name in column 1, and names() keeps only
 * the names for display. The static cart and user_id are shared with the other screens. The
 * spinner's starting position comes from ProductActivity.customer_spinner_index, so returning from
 * products keeps the earlier pick. The sync button and the menu lead to sync, checkout and logout.
 */
package com.example.sonal.avonlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {
	/**
	 * These are static, so they outlive this activity and are read and changed by the other
	 * screens for as long as the process lives.
	 */
	public static ArrayList<String[]> cart_array_list = new ArrayList<String[]>();
	public static String user_id;
	public Spinner customer_spinner;
	public ListView category_view;
	public Button sync_button;
	public ArrayList<String[]> customer_list, category_list;
	DatabaseHandler db;
	SessionManagement session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManagement(getApplicationContext());
		// Without a login session the screen ends at once; the return stops the rest of onCreate
		// from running on a finished activity that has no layout.
		if (!session.checkLogin()) {
			session.logoutUser();
			finish();
			return;
		}
		setContentView(R.layout.home);
		user_id = getIntent().getStringExtra("user_id");

		customer_spinner = (Spinner) findViewById(R.id.customer_spinner);
		category_view = (ListView) findViewById(R.id.category_list);
		sync_button = (Button) findViewById(R.id.sync_button);
		db = new DatabaseHandler(this);

		customer_list = db.getCustomer();
		ArrayList<String> customer_names = names(customer_list);
		customer_spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, customer_names));
		// A stored index can be larger than the current customer list, so it is applied only when
		// it is in range; otherwise the spinner stays at position 0.
		if (ProductActivity.customer_spinner_index < customer_names.size()) {
			customer_spinner.setSelection(ProductActivity.customer_spinner_index);
		}

		category_list = db.getCategory();
		category_view.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names(category_list)));
		category_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The customer is read at tap time, so the current spinner pick is sent. Its index
				// is passed too, so home can select the same customer again when the user comes
				// back.
				int index = customer_spinner.getSelectedItemPosition();
				Intent i = new Intent(HomeActivity.this, ProductActivity.class);
				i.putExtra("cat_id", category_list.get(position)[0]);
				i.putExtra("cust_id", customer_list.get(index)[0]);
				i.putExtra("customer_spinner_index", String.valueOf(index));
				i.putExtra("cat_name", category_list.get(position)[1]);
				startActivity(i);
			}
		});

		sync_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, SyncActivity.class));
			}
		});
	}

	// the name column (1) of customer and category rows
	private static ArrayList<String> names(ArrayList<String[]> rows) {
		ArrayList<String> names = new ArrayList<String>();
		for (String[] obj : rows) {
			names.add(obj[1]);
		}
		return names;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home is already showing, so this item only consumes the event.
		case R.id.home_menu:
			return true;

		case R.id.checkout_menu:
			startActivity(new Intent(this, CheckoutActivity.class));
			return true;

		case R.id.logout_menu:
			session.logoutUser();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
