/*
 * Runs a manual sync with the server when the sync button is tapped. Customers, categories and
 * sales persons are fetched as JSON arrays, pending orders and their product lines are read
 * through DatabaseHandler and posted as one JSON document, and product pages 0 to 29 are each
 * fetched by their own request. Each AsyncTask pairs a PostData helper, which runs on a worker
 * thread and returns the response body or "" on any failure, with an onPostExecute that parses
 * that body on the UI thread and hands fixed-order String[] rows to DatabaseHandler. Product pages
 * share messageCount and the progress bar: page 0 clears stored products, and the first empty or
 * failed page hides the bar and shows the single result toast. Local orders are deleted only when
 * the server answers "1".
 */
package com.example.sonal.avonlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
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

/**
 * Suppresses the deprecation warnings raised by the org.apache.http client classes that every
 * request helper below builds on.
 */
@SuppressWarnings("deprecation")
public class SyncActivity extends Activity {

	public Button sync_button;
	public ProgressBar pgb;
	public DatabaseHandler db;
	String cat_id = "", cust_id = "";
	/**
	 * Counts product pages that ended in an empty or failed result since the last tap. Only the
	 * page that raises it to 1 shows a toast, so the user sees exactly one result message per
	 * sync.
	 */
	public int messageCount =0;
	final Context context = this;
	
	public ArrayList<String[]> category_list = new ArrayList<String[]>();
	public ArrayList<String[]> customer_list = new ArrayList<String[]>();
	/**
	 * Static, so it is shared by every instance of this activity and survives the activity being
	 * recreated.
	 */
	public static ArrayList<String[]> cart_array_list = new ArrayList<String[]>();
	/**
	 * Static like cart_array_list, so its value lives with the class rather than with one activity
	 * instance.
	 */
	public static String user_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_layout);

		sync_button = (Button) findViewById(R.id.sync_button);
		pgb = (ProgressBar) findViewById(R.id.sync_pgb);

		// One handler per activity instance, shared by all tasks here. Every call on it in this
		// class runs on the UI thread, either in onClick or in an onPostExecute, so those calls
		// never overlap each other.
		db = new DatabaseHandler(this);

		sync_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Shown before any task is queued. Only a DownloadProducts page that comes
					// back empty or fails hides it again, so if all 30 pages return rows the bar
					// stays visible.
					pgb.setVisibility(View.VISIBLE);
					// Reset before the product pages are queued so that this tap can show its own
					// success or failure toast; without it a second tap would never toast because
					// the count would already be past 1.
					messageCount = 0;
					// execute() queues each task. On platforms where AsyncTask uses its serial
					// executor, they run one at a time in submission order: customers, categories,
					// sales persons, the order upload, then product pages 0..29.
					new DownloadCustomer().execute();
					new DownloadCategory().execute();
					new DownloadSalesPerson().execute();

					// Pending orders are read synchronously on the UI thread before the upload
					// task is queued. Each order row needs at least 7 entries (indexes 0 to 6),
					// and each order product row needs the same.
					ArrayList<String[]> order_list = db.updateOrderToServer();
					ArrayList<String[]> order_product_list = db
							.updateOrderProductToServer();

					JSONArray jsonArray = new JSONArray();

					JSONObject order_json;
					for (int i = 0; i < order_list.size(); i++) {
						order_json = new JSONObject();
						// Keys include the trailing colon as written, so an order row
						// {"7","12","3","450","10",t,"0"} becomes
						// {"id:":"7","cust_id:":"12","sale_person_id:":"3","total_amount:":"450","discount:":"10","date_time:":t,"status:":"0"}.
						order_json.put("id:", order_list.get(i)[0]);
						order_json.put("cust_id:", order_list.get(i)[1]);
						order_json.put("sale_person_id:",
								order_list.get(i)[2]);
						order_json.put("total_amount:", order_list.get(i)[3]);
						order_json.put("discount:", order_list.get(i)[4]);
						order_json.put("date_time:", order_list.get(i)[5]);
						order_json.put("status:", order_list.get(i)[6]);
						jsonArray.put(order_json);
					}

					JSONArray jsonArray1 = new JSONArray();

					JSONObject order_product_json;
					for (int i = 0; i < order_product_list.size(); i++) {
						order_product_json = new JSONObject();
						// Same layout as the order loop: positions 0 to 6 map to id, order_id,
						// pro_id, qty, amount, date_time and status, each key again ending in a
						// colon.
						order_product_json.put("id:", order_product_list.get(i)[0]);
						order_product_json.put("order_id:",
								order_product_list.get(i)[1]);
						order_product_json.put("pro_id:", order_product_list.get(i)[2]);
						order_product_json.put("qty:", order_product_list.get(i)[3]);
						order_product_json.put("amount:", order_product_list.get(i)[4]);
						order_product_json.put("date_time:",
								order_product_list.get(i)[5]);
						order_product_json.put("status:", order_product_list.get(i)[6]);
						jsonArray1.put(order_product_json);
					}

					// Both arrays go into one object so that a single request carries the orders
					// and their lines together; with nothing pending it still holds
					// {"order_mobile":[],"order_product":[]}.
					JSONObject EverythingJSON = new JSONObject();

					EverythingJSON.put("order_mobile", jsonArray);
					EverythingJSON.put("order_product", jsonArray1);

					// String.valueOf calls toString and gives the compact JSON text. UpdateOrder
					// passes that text on to PostData4 as its single parameter.
					new UpdateOrder().execute(String.valueOf(EverythingJSON));
					
					// Request product pages 0..29; the products are replaced once page 0 arrives,
					// and an empty or failed page marks the end of the sync
					int i =0;
					for(i =0; i<30; i++)
					{
						// The page index travels as a string parameter, so each DownloadProducts
						// instance knows which page it holds and whether it must clear the stored
						// products first.
						new DownloadProducts().execute(String.valueOf(i));
					}
				} catch (Exception e) {
					// Only exceptions raised on the UI thread in this block land here, such as a
					// failure while reading orders. Tasks queued before the failing line still
					// run, while the upload and the product pages after it are skipped.
					Toast.makeText(getApplicationContext(),
							e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.checkout_menu:
			// Opens checkout on top of this activity; the back button returns here.
			Intent checkoutIntent = new Intent(this, CheckoutActivity.class);
			startActivity(checkoutIntent);
			return true;

		case R.id.home_menu:
			Intent homeIntent = new Intent(this, HomeActivity.class);
			// Passes the static user id kept by HomeActivity rather than this class's own user_id
			// field.
			homeIntent.putExtra("user_id", HomeActivity.user_id);
			startActivity(homeIntent);
			return true;
		
		case R.id.logout_menu:
			Intent logoutIntent = new Intent(this, LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the current task before
			// login starts, so back cannot return to this screen after logging out.
			logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			logoutIntent
					.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(logoutIntent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Worker-thread helper for DownloadCustomer. It sends a POST with no body to get_customer.php
	 * and returns the body text. Any exception, including a network failure, leaves the result as
	 * "", which later makes the JSONArray parse throw so nothing is stored.
	 */
	public String PostData(String values[]) {
		String response = "";
		try {

			pgb.setVisibility(View.VISIBLE);

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_customer.php");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Drains the response entity line by line and joins the lines without separators. For JSON
	 * this changes nothing, because raw line breaks can only sit between tokens, so "[\n{...}\n]"
	 * becomes "[{...}]". Bytes are decoded with the platform default charset, which is UTF-8 on
	 * Android. A read error returns "" even if part of the body was already read.
	 */
	public String readResponse(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Downloads the customer list. The request runs in doInBackground on a worker thread, and the
	 * parsing and storing run in onPostExecute on the UI thread.
	 */
	class DownloadCustomer extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// An empty or non-array body throws here, so a failed request stores nothing and
				// the existing customers are left as they are.
				JSONArray customers = new JSONArray(result);

				ArrayList<String[]> customer_data = new ArrayList<String[]>();
				for (int i = 0; i < customers.length(); i++) {

					// Fixed positions 0 to 8 are the column layout that downloadCustomer receives,
					// so changing the order here changes which value lands in which column.
					String customer_row[] = new String[9];

					JSONObject jsonobject = customers.getJSONObject(i);

					// getString coerces values: a number id 5 becomes "5", and a JSON null becomes
					// the text "null". A missing key throws, which drops the whole batch because
					// downloadCustomer is only reached after the loop.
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
				// Called once with all parsed rows, including when the array is empty.
				db.downloadCustomer(customer_data);
			} catch (Exception ex) { }
		}

	}

	/**
	 * Same pattern as PostData, aimed at get_category.php, with "" returned on any failure. Unlike
	 * PostData, it does not touch the progress bar.
	 */
	public String PostData1(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Config.hostname + "get_category.php");
			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse1(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader identical to readResponse, used for the category response.
	 */
	public String readResponse1(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Downloads the category list. An empty or invalid body, or any row missing a key, means
	 * downloadCategory is never called.
	 */
	class DownloadCategory extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData1(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray categories = new JSONArray(result);

				ArrayList<String[]> category_data = new ArrayList<String[]>();
				for (int i = 0; i < categories.length(); i++) {

					// Five positions, 0 to 4: id, name, activate, date_time and status, in the
					// order downloadCategory receives them.
					String category_row[] = new String[5];

					JSONObject jsonobject = categories.getJSONObject(i);

					category_row[0] = jsonobject.getString("id");
					category_row[1] = jsonobject.getString("name");
					category_row[2] = jsonobject.getString("activate");
					category_row[3] = jsonobject.getString("date_time");
					category_row[4] = jsonobject.getString("status");

					category_data.add(category_row);
				}
				db.downloadCategory(category_data);
			} catch (Exception ex) { }
		}

	}

	/**
	 * Same pattern, aimed at get_sales_person.php. The body is empty and "" is returned on any
	 * failure.
	 */
	public String PostData2(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_sales_person.php");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse2(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the sales person response, the same as readResponse.
	 */
	public String readResponse2(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Downloads the sales person list and hands the parsed rows to downloadSalesPerson in one
	 * call.
	 */
	class DownloadSalesPerson extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData2(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray sales_persons = new JSONArray(result);

				ArrayList<String[]> sale_person_data = new ArrayList<String[]>();
				for (int i = 0; i < sales_persons.length(); i++) {

					// Nine positions, 0 to 8, in the order of the getString calls below. A row
					// missing any of these keys aborts the whole list.
					String sales_row[] = new String[9];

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
			}

			catch (Exception ex) { }
		}

	}

	/**
	 * Fetches one product page. The page number is taken from values[0] and appended to the query
	 * string of a POST with no body. With no parameter, the index error is caught inside the try
	 * and "" is returned.
	 */
	public String PostData3(String values[]) {
		String response = "";
		try {

			HttpClient httpClient = new DefaultHttpClient();

			// For values {"3"} the URL is Config.hostname + "get_products.php?page=3".
			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page="
					+ values[0]);

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for one product page, the same as readResponse.
	 */
	public String readResponse3(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Handles one product page per instance. onClick creates 30 of them, and they share
	 * messageCount and the progress bar through the outer activity.
	 */
	class DownloadProducts extends AsyncTask<String, Integer, String> {
		/**
		 * Set in doInBackground before the request and read in onPostExecute to single out page
		 * "0".
		 */
		String page;

		@Override
		protected String doInBackground(String... params) {

			page = params[0];
			String result = PostData3(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				// Parsing comes before the delete, so if page 0 fails to arrive or parse, the
				// stored products are not cleared and the catch branch reports failure.
				JSONArray products = new JSONArray(result);
				// Only page 0 clears the products, and it does so before its own rows are added.
				// With the queued pages arriving in order, rows from pages 1..29 are then added on
				// top of page 0 rather than wiped.
				if (page.equals("0")) {
					db.deleteProducts();
				}

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				// An empty array is treated as the end of the catalogue. For example, if pages 0
				// to 2 have rows and page 3 is empty, page 3 raises messageCount to 1 and shows
				// the success toast. Pages 4 to 29 raise it to 2..27 and stay silent.
				if (products.length() > 0) {
					for (int i = 0; i < products.length(); i++) {

						// Nine positions, 0 to 8: id, cat_id, name, img, amount, activate, stock,
						// date_time and status.
						String product_row[] = new String[9];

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
					// Adds this page's rows in one call. The rows are not stored if any row threw
					// first.
					db.downloadProducts(product_data);
				} else {
					// Empty page: no more products; report only once
					messageCount++;
					pgb.setVisibility(View.GONE);
					if (messageCount == 1) {
						Toast.makeText(getApplicationContext(), "Data Sync Successfully...",
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ex) {
				// a failed page that comes before the empty one: products are missing; report only once
				messageCount++;
				pgb.setVisibility(View.GONE);
				// For example, if page 1's request fails, its body is "" and the parse throws, so
				// messageCount becomes 1 and "Data Sync Failed..." is shown. Whether a later empty
				// page then shows the success toast depends on the order the pages finish in.
				if (messageCount == 1) {
					Toast.makeText(getApplicationContext(), "Data Sync Failed...",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Like PostData3, but with page 1 written into the URL.
	 */
	public String PostData3_1(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=1");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_1(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 1 response.
	 */
	public String readResponse3_1(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Stores the rows of page 1 in one batch. It clears nothing first and shows no toast; on any
	 * error it stores nothing and leaves the progress bar visible.
	 */
	class DownloadProducts1 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_1(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 2 written into the URL.
	 */
	public String PostData3_2(String values[]) {
		String response = "";
		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=2");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_2(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 2 response.
	 */
	public String readResponse3_2(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 2 counterpart of DownloadProducts1. Its rows are added to whatever products are already
	 * stored.
	 */
	class DownloadProducts2 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_2(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 3 written into the URL.
	 */
	public String PostData3_3(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=3");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_3(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 3 response.
	 */
	public String readResponse3_3(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 3 counterpart of DownloadProducts1. It is silent on both success and failure.
	 */
	class DownloadProducts3 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_3(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 4 written into the URL.
	 */
	public String PostData3_4(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=4");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_4(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 4 response.
	 */
	public String readResponse3_4(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 4 counterpart of DownloadProducts1. A missing key in any row drops the whole page.
	 */
	class DownloadProducts4 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_4(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 5 written into the URL.
	 */
	public String PostData3_5(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=5");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_5(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 5 response.
	 */
	public String readResponse3_5(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 5 counterpart of DownloadProducts1.
	 */
	class DownloadProducts5 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_5(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 6 written into the URL.
	 */
	public String PostData3_6(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=6");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_6(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 6 response.
	 */
	public String readResponse3_6(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 6 counterpart of DownloadProducts1.
	 */
	class DownloadProducts6 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_6(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) { }
		}

	}

	/**
	 * Like PostData3, but with page 7 written into the URL.
	 */
	public String PostData3_7(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=7");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_7(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 7 response.
	 */
	public String readResponse3_7(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 7 counterpart of DownloadProducts1.
	 */
	class DownloadProducts7 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_7(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) {}
		}

	}

	/**
	 * Like PostData3, but with page 8 written into the URL.
	 */
	public String PostData3_8(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=8");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_8(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 8 response.
	 */
	public String readResponse3_8(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 8 counterpart of DownloadProducts1.
	 */
	class DownloadProducts8 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_8(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) {}
		}

	}

	/**
	 * Like PostData3, but with page 9 written into the URL.
	 */
	public String PostData3_9(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=9");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_9(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 9 response.
	 */
	public String readResponse3_9(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Page 9 counterpart of DownloadProducts1.
	 */
	class DownloadProducts9 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_9(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				pgb.setVisibility(View.VISIBLE);
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
			} catch (Exception ex) {	}
		}

	}

	/**
	 * Like PostData3, but with page 10 written into the URL.
	 */
	public String PostData3_10(String values[]) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "get_products.php?page=10");

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse3_10(response1);
		} catch (Exception ex) {

		}
		return response;
	}

	/**
	 * Line-joining reader for the fixed page 10 response.
	 */
	public String readResponse3_10(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();
		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Stores page 10 and then ends the sync UI itself. Unlike the other fixed-page tasks, it never
	 * shows the bar; it only hides it.
	 */
	class DownloadProducts10 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData3_10(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray products = new JSONArray(result);

				ArrayList<String[]> product_data = new ArrayList<String[]>();
				for (int i = 0; i < products.length(); i++) {

					String product_row[] = new String[9];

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
				// Reached only after the rows were stored. Any parse or storage error skips both
				// the hide and the toast.
				pgb.setVisibility(View.GONE);

				// Shown on every successful page 10 result, whether or not any rows came back,
				// since messageCount is not consulted here.
				Toast.makeText(getApplicationContext(), "Data Sync Successfully...",
						Toast.LENGTH_LONG).show();

			} catch (Exception ex) { }
		}

	}

	/**
	 * Posts the pending orders to set_order.php as a form body and returns the reply text, or ""
	 * if building or sending the request throws.
	 */
	public String PostData4(String values[]) {
		String response = "";
		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Config.hostname + "set_order.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// The whole JSON document travels as one form field named JSONORDER. values[0] must
			// hold the text built in onClick.
			nameValuePairs.add(new BasicNameValuePair("JSONORDER",
					String.valueOf(values[0])));
			// Form encoding percent-escapes the JSON text, so for example '{' is sent as %7B and
			// ':' as %3A.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response1 = httpClient.execute(httpPost);
			response1.getEntity();

			response = readResponse4(response1);
		} catch (Exception ex) { }
		return response;
	}

	/**
	 * Line-joining reader for the order upload reply. Because line breaks are dropped, a reply of
	 * "1\n" already reaches UpdateOrder as "1".
	 */
	public String readResponse4(HttpResponse res) {

		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = bufferReader.readLine()) != null) {
				sb.append(line);
			}
			return_text = sb.toString();

		} catch (Exception e) {

		}
		return return_text;
	}

	/**
	 * Uploads the pending orders, then clears them locally on the UI thread only after the server
	 * accepts them.
	 */
	class UpdateOrder extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = PostData4(params);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// result is never null, since PostData4 falls back to "". A reply such as " 1 "
				// counts as success after trimming. Any other reply, including "" from a failed
				// request, leaves the orders in place so that the next tap sends them again.
				if (result.trim().equals("1")) {
					db.deleteOrder();

				}

			} catch (Exception ex) { }
		}

	}

}
