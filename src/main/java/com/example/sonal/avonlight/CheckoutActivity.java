/*
 * Shows the shared cart as a table, totals it, and submits it as an order. onCreate fills the
 * customer labels from row 0 of ProductActivity.customer_info_list and adds one table row per
 * HomeActivity.cart_array_list entry, summing price times quantity into total_amnt. The confirm
 * button builds a JSON payload and hands it to UpdateOrder, which posts it through PostData4 off
 * the main thread; any reply other than "1" makes it store the order through DatabaseHandler
 * instead. Each Download task pairs one PostData/readResponse method with a parser that turns a
 * server JSON array into String[] rows for DatabaseHandler. Cart and customer data live in static
 * lists owned by other activities, so this screen reads and clears them in place.
 */
package com.example.sonal.avonlight;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckoutActivity extends AppCompatActivity  {
	public TextView customer_name, customer_address, contact_no, total_amount;
	public TableLayout checkout_table;
	public Button cancel_button, confirm_button;
	/**
	 * Sub-total as text, set once in onCreate and reused both in the order payload and when
	 * UpdateOrder saves the order locally.
	 */
	public String total_amnt;
	DatabaseHandler db;

	/**
	 * Created in the confirm handler and dismissed in UpdateOrder.onPostExecute, so UpdateOrder
	 * must only run after that handler has shown it.
	 */
	ProgressDialog progressDialog;
	SessionManagement session;

	@Override
	@SuppressLint("ResourceType")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout);

		//for enable back way to orignal activity
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Checkout");

		customer_name=(TextView)findViewById(R.id.Customer_Name_text_view);
		customer_address=(TextView)findViewById(R.id.Address_text_view);
		contact_no=(TextView)findViewById(R.id.Contact_No_text_view);
		total_amount=(TextView)findViewById(R.id.price_text_view);
		checkout_table=(TableLayout)findViewById(R.id.checkout_table);
		cancel_button=(Button)findViewById(R.id.cancal_button1);
		confirm_button=(Button)findViewById(R.id.confirm_button1);
		db=new DatabaseHandler(this);
		session=new SessionManagement(getApplicationContext());

		try {
			// Slot 1 of the first customer row is shown as the name, slot 5 as the address and
			// slot 3 as the contact number. An empty list or a shorter array throws, and the catch
			// then leaves only the bare labels.
			customer_name.setText("Customer Name:"+ ProductActivity.customer_info_list.get(0)[1]);
			customer_address.setText("Address:"+ProductActivity.customer_info_list.get(0)[5]);
			contact_no.setText("Contact No:"+ProductActivity.customer_info_list.get(0)[3]);
		} catch (Exception e1) {
			customer_name.setText("Customer Name:");
			customer_address.setText("Address:");
			contact_no.setText("Contact No:");
		}


		//showing cart products
		int sub_total = 0;
		int row_count = 0;
		//loop for cart product
		for (final String[] obj : HomeActivity.cart_array_list) {
			// Captures this row's position in cart_array_list for the remove handler. The index is
			// fixed when the row is built, so the handler rebuilds the whole screen after removing
			// an entry.
			final String cart_index = String.valueOf(row_count);
			row_count = row_count + 1;
			TableRow tr_row = new TableRow(this);
			// Cart entries hold id at 0, name at 1, unit price at 2 and quantity at 3. The id
			// becomes the row's view id, so a non-numeric id throws NumberFormatException here.
			tr_row.setId(Integer.parseInt(obj[0]));
			tr_row.setGravity(Gravity.CENTER);
			tr_row.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));


			//product name
			TextView pro_name = new TextView(this);
			pro_name.setId(21);
			pro_name.setGravity(Gravity.CENTER);
			pro_name.setText(obj[1]);
			pro_name.setTextColor(Color.BLACK);
			pro_name.setPadding(5, 5, 5, 5);
			// Each text cell asks for 120 px with weight 1, so spare row width is split among the
			// cells.
			pro_name.setLayoutParams(new TableRow.LayoutParams(120, TableRow.LayoutParams.WRAP_CONTENT, 1f));
			pro_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tr_row.addView(pro_name);

			//product price
			TextView pro_price = new TextView(this);
			pro_price.setId(21);
			pro_price.setGravity(Gravity.CENTER);
			pro_price.setText(obj[2]);
			pro_price.setTextColor(Color.BLACK);
			pro_price.setPadding(5, 5, 5, 5);
			pro_price.setLayoutParams(new TableRow.LayoutParams(120, TableRow.LayoutParams.WRAP_CONTENT, 1f));
			pro_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tr_row.addView(pro_price);

			//product qty
			TextView pro_qty = new TextView(this);
			pro_qty.setId(21);
			pro_qty.setGravity(Gravity.CENTER);
			pro_qty.setText(obj[3]);
			pro_qty.setTextColor(Color.BLACK);
			pro_qty.setPadding(5, 5, 5, 5);
			pro_qty.setLayoutParams(new TableRow.LayoutParams(120, TableRow.LayoutParams.WRAP_CONTENT, 1f));
			pro_qty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tr_row.addView(pro_qty);

			//product total
			int total = Integer.parseInt(obj[2])*Integer.parseInt(obj[3]);
			sub_total+=total;
			TextView pro_total = new TextView(this);
			pro_total.setId(21);
			pro_total.setGravity(Gravity.CENTER);
			pro_total.setText(String.valueOf(total));
			pro_total.setTextColor(Color.BLACK);
			pro_total.setPadding(5, 5, 5, 5);
			pro_total.setLayoutParams(new TableRow.LayoutParams(120, TableRow.LayoutParams.WRAP_CONTENT, 1f));
			pro_total.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tr_row.addView(pro_total);

			//remove icon
			ImageView pro_remove = new ImageView(this);
			pro_remove.setId(21);
			pro_remove.setBackgroundResource(R.drawable.delete);
			pro_remove.setPadding(5, 5, 5, 5);
			pro_remove.setClickable(true);
			// A 28 by 28 px icon, also given weight 1 so it takes a share of the spare width.
			pro_remove.setLayoutParams(new TableRow.LayoutParams(28, 28, 1f));
			pro_remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the entry by position from the shared static cart. finish() followed
					// by startActivity(getIntent()) then recreates this screen, so the rows,
					// indexes and total are rebuilt from the shorter list.
					HomeActivity.cart_array_list.remove(Integer.parseInt(cart_index));
					finish();
					startActivity(getIntent());
				}
			});
			tr_row.addView(pro_remove);
			checkout_table.addView(tr_row,new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		}




		total_amount.setText(String.valueOf(sub_total));
		total_amnt = String.valueOf(sub_total);

		//on confirm button for inserting the order in server
		confirm_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) 
			{
				try {
					// With an empty cart only a toast is shown and nothing is sent.
					if(HomeActivity.cart_array_list.size()>0) {
						String s = ProductActivity.customer_info_list.get(0)[0];
						// A non-cancelable spinner stays up until UpdateOrder.onPostExecute
						// dismisses it.
						progressDialog = new ProgressDialog(CheckoutActivity.this,R.style.MyTheme);
						progressDialog.setCancelable(false);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.show();

						ArrayList<String[]> order_list = new ArrayList<String[]>();
						// Order header: customer id (slot 0), the sub-total, the customer's
						// discount (slot 6) and the logged-in user id from HomeActivity.user_id.
						String cust[] = new String[]{ProductActivity.customer_info_list.get(0)[0],
								total_amnt,ProductActivity.customer_info_list.get(0)[6],HomeActivity.user_id};
						order_list.add(cust);
						ArrayList<String[]> order_product_list = HomeActivity.cart_array_list;
						JSONArray jsonArray = new JSONArray();
						// order_list holds exactly one header, so the "sales" array carries one
						// object.
						for (int i=0;i<order_list.size();i++){
							JSONObject order_json = new JSONObject();
							// Each key includes a trailing colon, so the payload field names are
							// literally "cust_id:", "total_amount:" and so on.
							order_json.put("cust_id:",order_list.get(i)[0]);
							order_json.put("total_amount:",order_list.get(i)[1]);
							order_json.put("discount:",order_list.get(i)[2]);
							order_json.put("sale_person_id:",order_list.get(i)[3]);

							jsonArray.put(order_json);
						}

						JSONArray jsonArray1 = new JSONArray();
						for (int i=0;i<order_product_list.size();i++){
							JSONObject order_product_json = new JSONObject();
							// Each cart entry becomes one object holding its id, its quantity
							// (slot 3) and its unit price (slot 2) as "amount:", not its line
							// total.
							order_product_json.put("pro_id:",order_product_list.get(i)[0]);
							order_product_json.put("qty:",order_product_list.get(i)[3]);
							order_product_json.put("amount:",order_product_list.get(i)[2]);

							jsonArray1.put(order_product_json);
						}

						// The final shape is {"sales":[header],"sales_product":[items]}, sent to
						// UpdateOrder as a single string.
						JSONObject EverythingJSON = new JSONObject();

						EverythingJSON.put("sales", jsonArray);
						EverythingJSON.put("sales_product", jsonArray1);

						new UpdateOrder().execute(String.valueOf(EverythingJSON));
					}
					else{
						Toast.makeText(getApplicationContext(), "Please Add Product in Cart", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// An empty customer list, which throws before the dialog is created, or a
					// JSONException ends here with only a toast.
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});


		//on cancel button for canceling the order
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Order Cart cleared", Toast.LENGTH_LONG).show();
				//clearing cart array
				HomeActivity.cart_array_list.clear();
				Intent mng_page = new Intent(CheckoutActivity.this, HomeActivity.class);
				// Each navigation to HomeActivity in this class passes user_id from HomeActivity's
				// static field.
				mng_page.putExtra("user_id", HomeActivity.user_id);
				startActivity(mng_page);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	//for back pressed
	@Override
	public void onBackPressed() {

		// Overrides the default back action: HomeActivity is started again with user_id, and this
		// activity is not finished.
		Intent i = new Intent(this,HomeActivity.class);
		i.putExtra("user_id", HomeActivity.user_id);
		startActivity(i);
	}


	//for up button press
	@Override
	public boolean onSupportNavigateUp() {

		// The up button takes the same route as back and reports the event as handled.
		Intent i = new Intent(this,HomeActivity.class);
		i.putExtra("user_id", HomeActivity.user_id);
		startActivity(i);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.home_menu:
			Intent mng_page = new Intent(this, HomeActivity.class);
			mng_page.putExtra("user_id", HomeActivity.user_id);
			startActivity(mng_page);
			return true;
			
		case R.id.checkout_menu:
			// Finishing this instance after starting a new one rebuilds the table from the current
			// cart.
			Intent checkoutIntent = new Intent(this, CheckoutActivity.class);
			startActivity(checkoutIntent);
			finish();
			return true;

		case R.id.logout_menu:

			// Clear the session data
			session.logoutUser();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	//for gettingall customers from server
	public String PostData(String[] values) {
		// Sends a POST with no body to get_customer.php and returns the raw reply, or "" if the
		// request or the read throws.
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname+"get_customer.php");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();
			s = readResponse(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Joins the body's lines with no separator, so line breaks are dropped. return_text is only
	 * set after the whole read, so a failure partway through still returns "".
	 */
	public String readResponse(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}


	//for gettingall categories from server
	public String PostData1(String[] values) {
		// Same pattern as PostData, sent to get_category.php and read by readResponse1.
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname+"get_category.php");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();
			s = readResponse1(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Same line-joining read as readResponse, returning "" on any exception.
	 */
	public String readResponse1(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}


	//for gettingall sales_person from server
	public String PostData2(String[] values) {
		// Same pattern as PostData, sent to get_sales_person.php and read by readResponse2.
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname+"get_sales_person.php");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();
			s = readResponse2(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	public String readResponse2(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	//for gettingall products from server
	public String PostData3(String[] values) {
		// Same pattern as PostData, sent to get_products.php and read by readResponse3.
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname+"get_products.php");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();
			s = readResponse3(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	public String readResponse3(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	//for inserting the order
	public String PostData4(String[] values) {
		// Unlike the other PostData methods, this one sends a body: values[0], the JSON order
		// string, goes url-encoded as the form field JSONORDER to set_order.php. Any failure
		// returns "", which UpdateOrder treats as not accepted.
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname+"set_order.php");
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("JSONORDER", String.valueOf(values[0])));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();
			s = readResponse4(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Same line-joining read as readResponse, so a multi-line reply is compared as a single
	 * string.
	 */
	public String readResponse4(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	//for updating order in server
	class UpdateOrder extends AsyncTask<String, Integer, String> {

		/**
		 * Posts the order JSON on a worker thread, then settles the result on the main thread.
		 */
		@Override
		protected String doInBackground(String... params) {
			String res = PostData4(params);
			return res;
		}

		protected void onPostExecute(String result) {
			// The dismiss comes before the try, so the dialog closes whatever the result is.
			progressDialog.dismiss();
			try {
				// Only the exact reply "1", after trimming, counts as success. "" from a failed
				// request or any other text goes to the local save. result is never null, because
				// PostData4 and readResponse4 both start from "".
				if(result.trim().equals("1"))
				{

					Toast.makeText(getApplicationContext(), "Order Placed Successfully", Toast.LENGTH_LONG).show();
				}
				else
				{
					// not taken by the server: kept for the next Sync
					db.addOrder(total_amnt, ProductActivity.customer_info_list, HomeActivity.cart_array_list, HomeActivity.user_id);
					Toast.makeText(getApplicationContext(), "Order Saved, It Will Be Sent On Next Sync", Toast.LENGTH_LONG).show();
				}
				// The cart is cleared on both outcomes: the order has either been sent or been
				// queued through db.addOrder.
				HomeActivity.cart_array_list.clear();

				Intent mng_page = new Intent(CheckoutActivity.this, HomeActivity.class);
				mng_page.putExtra("user_id", HomeActivity.user_id);
				startActivity(mng_page);

			} catch (Exception e) {}
		}
	}


	//for downloading customer
	class DownloadCustomer extends AsyncTask<String, Integer, String> {

		/**
		 * Parses the customer JSON array into 9-slot rows in the order id, company_name,
		 * contact_person_name, mobile, email, address, discount, date_time, status; onCreate and
		 * the confirm handler read these slots by index. Any JSON error, including the one raised
		 * for a "" reply, drops the whole batch before db.downloadCustomer runs.
		 */
		@Override
		protected String doInBackground(String... params) {

			return PostData(params);
		}

		protected void onPostExecute(String result) {
			try {
				JSONArray customers;
				customers = new JSONArray(result);
				ArrayList<String[]> customer_data = new ArrayList<String[]>();
				for (int i = 0; i < customers.length(); i++) {
					String[] customer_row = new String[9];
					JSONObject jsonobject = customers.getJSONObject(i);
					customer_row[0] = jsonobject.getString("id");
					customer_row[1] = jsonobject.getString("company_name");
					customer_row[2] = jsonobject.getString("contact_person_name");
					customer_row[3] = jsonobject.getString("mobile");
					customer_row[4] = jsonobject.getString("email");
					customer_row[5] = jsonobject.getString("address");
					customer_row[6] = jsonobject.getString("discount");
					customer_row[7] = jsonobject.getString("date_time");
					customer_row[8] = jsonobject.getString("status");
					customer_data.add(customer_row);
				}
				db.downloadCustomer(customer_data);
			} catch (Exception e) {

			}
		}
	}

	//for downloading category
	class DownloadCategory extends AsyncTask<String, Integer, String> {

		/**
		 * Builds 5-slot category rows: id, name, activate, date_time, status. A parse failure
		 * skips db.downloadCategory entirely.
		 */
		@Override
		protected String doInBackground(String... params) {

			return PostData1(params);
		}

		protected void onPostExecute(String result) {
			try {
				JSONArray categories;
				categories = new JSONArray(result);
				ArrayList<String[]> category_data = new ArrayList<String[]>();
				for (int i = 0; i < categories.length(); i++) {
					String[] category_row = new String[5];
					JSONObject jsonobject = categories.getJSONObject(i);
					category_row[0] = jsonobject.getString("id");
					category_row[1] = jsonobject.getString("name");
					category_row[2] = jsonobject.getString("activate");
					category_row[3] = jsonobject.getString("date_time");
					category_row[4] = jsonobject.getString("status");
					category_data.add(category_row);
				}
				db.downloadCategory(category_data);
			} catch (Exception e) {

			}
		}
	}


	//for downloading sales_person
	class DownloadSalesPerson extends AsyncTask<String, Integer, String> {

		/**
		 * Builds 9-slot sales person rows in the order id, name, mobile, password, email, address,
		 * activate, date_time, status.
		 */
		@Override
		protected String doInBackground(String... params) {

			return PostData2(params);
		}

		protected void onPostExecute(String result) {
			try {
				JSONArray sales_persons;
				sales_persons = new JSONArray(result);
				ArrayList<String[]> sale_person_data = new ArrayList<String[]>();
				for (int i = 0; i < sales_persons.length(); i++) {
					String[] sales_row = new String[9];
					JSONObject jsonobject = sales_persons.getJSONObject(i);
					sales_row[0] = jsonobject.getString("id");
					sales_row[1] = jsonobject.getString("name");
					sales_row[2] = jsonobject.getString("mobile");
					sales_row[3] = jsonobject.getString("password");
					sales_row[4] = jsonobject.getString("email");
					sales_row[5] = jsonobject.getString("address");
					sales_row[6] = jsonobject.getString("activate");
					sales_row[7] = jsonobject.getString("date_time");
					sales_row[8] = jsonobject.getString("status");
					sale_person_data.add(sales_row);
				}
				db.downloadSalesPerson(sale_person_data);
			} catch (Exception e) {

			}
		}
	}


	//for downloading products
	class DownloadProducts extends AsyncTask<String, Integer, String> {

		/**
		 * Builds 9-slot product rows with cat_id at 1, img at 3 and amount at 4. One malformed
		 * object drops the whole list.
		 */
		@Override
		protected String doInBackground(String... params) {

			return PostData3(params);
		}

		protected void onPostExecute(String result) {
			try {
				JSONArray products;
				products = new JSONArray(result);
				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {
					String[] product_row = new String[9];
					JSONObject jsonobject = products.getJSONObject(i);
					product_row[0] = jsonobject.getString("id");
					product_row[1] = jsonobject.getString("cat_id");
					product_row[2] = jsonobject.getString("name");
					product_row[3] = jsonobject.getString("img");
					product_row[4] = jsonobject.getString("amount");
					product_row[5] = jsonobject.getString("activate");
					product_row[6] = jsonobject.getString("stock");
					product_row[7] = jsonobject.getString("date_time");
					product_row[8] = jsonobject.getString("status");
					product_data.add(product_row);
				}
				db.downloadProducts(product_data);
			} catch (Exception e) {

			}
		}
	}
}
