/*
 * Lists the products of one category fetched from the server and, on a tap, opens a reusable popup
 * with the product's price, an offer price discounted by the customer's discount, a quantity field
 * and buttons to add to the shared cart or go to checkout. onCreate reads the category and
 * customer ids from the intent extras, builds the popup once, seeds customer_info_list from the
 * local database and starts two background downloads. DownloadProducts fills product_list and the
 * parallel rowItems that back the ListView, so a list position indexes both. DownloadCustomerInfo
 * replaces customer_info_list, whose first row's discount sets the offer price. Cart entries go
 * into HomeActivity.cart_array_list as id, name, price and quantity strings, and adding checks
 * stock against quantities already in the cart.
 */
package com.example.sonal.avonlight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Sent as a string extra and parsed with Integer.parseInt outside any try, so the extra must
	 * be a numeric string.
	 */
	public static int customer_spinner_index;
	public static String otp;
	/**
	 * Rows of 7 strings: id, company_name, contact_person_name, mobile, email, address, discount.
	 * It is static, so it is shared by every instance, and index 6 (discount) is read in
	 * onItemClick.
	 */
	public static ArrayList<String[]> customer_info_list = new ArrayList<String[]>();
	public static int falseCount = 0;
	public TextView product_name, product_price, offer_price;
	ProgressDialog progressDialog;
	SessionManagement session;
	public ImageView product_image;
	public String cat_id = "";
	public String cust_id = "";
	public String cat_name;
	public EditText quantity, edit_offer_price;
	public Button add_to_cart, checkout;
	/**
	 * Set to the product's full stock on a tap, then overwritten by the add-to-cart listener with
	 * the stock left after subtracting cart quantities.
	 */
	public int stock = 0;
	String pro_id, pro_name, pro_price, pro_qty;

	public Toolbar toolbar1;
	List<RowItem> rowItems;
	DatabaseHandler db;
 	
	public Integer[] images;
	/**
	 * titles, descriptions, imageBitmap and ids are parallel arrays built in DownloadProducts,
	 * where index k matches the same index in product_list.
	 */
	public String[] titles;
	public String[] descriptions;
	public String[] imageBitmap;
	public String[] ids;

	public LayoutInflater li;
	public AlertDialog.Builder alert;
	public AlertDialog alertDialog;
	public View imagepopup;

	/**
	 * Rows of 9 strings: id, cat_id, name, img, amount, activate, stock, date_time, status.
	 * Indexes 4 (amount) and 6 (stock) are parsed as ints in onItemClick.
	 */
	public ArrayList<String[]> product_list = new ArrayList<String[]>();
	ListView listView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_activity);
		Bundle extras = getIntent().getExtras();
		cat_id = extras.getString("cat_id");
		cust_id = extras.getString("cust_id");
		customer_spinner_index = Integer.parseInt(extras.getString("customer_spinner_index"));
		cat_name = extras.getString("cat_name");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setTitle(cat_name);
				
		 session = new SessionManagement(getApplicationContext());
	
		 // The popup view is inflated only once and reused for every tapped product, and
		 // onItemClick only rewrites its fields and listeners. If this fails, the fields stay null
		 // and every later tap ends in onItemClick's catch.
		 try {
 	        li = LayoutInflater.from(this);
 	 		// get image_popup.xml view
            imagepopup = li.inflate(R.layout.image_popup, null);
 	        
 		    product_name = (TextView) imagepopup.findViewById(R.id.product_title);
			product_image = (ImageView) imagepopup.findViewById(R.id.product_image);
			product_price = (TextView) imagepopup.findViewById(R.id.product_price);	
			offer_price = (TextView) imagepopup.findViewById(R.id.offerd_price);	
			edit_offer_price = (EditText) imagepopup.findViewById(R.id.edit_offer_price);
 			quantity = (EditText) imagepopup.findViewById(R.id.quantity);
			add_to_cart = (Button) imagepopup.findViewById(R.id.add_to_cart);
			checkout = (Button) imagepopup.findViewById(R.id.checkout_button);
			
	        alert = new AlertDialog.Builder(this);
            alert.setView(imagepopup);
            alertDialog = alert.create();
            alertDialog.setCanceledOnTouchOutside(false);	
	 } catch (Exception e) {
  	        Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();
  	 }
	 
		db = new DatabaseHandler(this);
		// this customer's details from the phone until the server's arrive
		customer_info_list = db.getCustomerInfo(cust_id);
	 
		 // The spinner is not cancelable and only DownloadProducts dismisses it. Until
		 // DownloadCustomerInfo finishes, discounts come from the database rows loaded above.
		 try {
			progressDialog = new ProgressDialog(ProductActivity.this, R.style.MyTheme);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			// Both tasks use execute, so they share AsyncTask's default serial executor and the
			// customer request runs after the product request's background work.
			new DownloadProducts().execute(cat_id);
			new DownloadCustomerInfo().execute(cust_id);
		 } catch (Exception e) {
 	         Toast.makeText(getApplicationContext(),""+e.getMessage(), Toast.LENGTH_LONG).show();
 	     }
	}

	@Override
	public void onBackPressed() {
		// Starts a new HomeActivity instead of finishing. This activity is never finished here, so
		// it stays on the back stack.
		Intent i = new Intent(ProductActivity.this, HomeActivity.class);
		i.putExtra("user_id", HomeActivity.user_id);
		startActivity(i);
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		Intent i = new Intent(ProductActivity.this, HomeActivity.class);
		i.putExtra("user_id", HomeActivity.user_id);
		startActivity(i);
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		try{
			// The same position indexes rowItems and product_list, because both are built in the
			// same order in DownloadProducts.
			product_name.setText(rowItems.get(position).getTitle());
			product_price.setText("Product Price:"+product_list.get(position)[4]);
			int main_p = Integer.parseInt(product_list.get(position)[4]);           
			// The discount is a percentage from the first customer row. For example, price 250
			// with discount 10 gives dis_v 25.0 and offer 225. Price 105 with discount 10 gives
			// 94.5, which Math.round turns into 95. An empty list makes get(0) throw, so the outer
			// catch shows a toast.
			float dis = Float.parseFloat(customer_info_list.get(0)[6]);
            float dis_v = (main_p*dis)/100;
            float off_p = main_p - dis_v;
            offer_price.setText("Offer Price:"+String.valueOf(Math.round(off_p)));
            edit_offer_price.setText(String.valueOf(Math.round(off_p)));
			
			// Joins Config.hostname, "images/" and the product's img field into the image URL.
			String imageUri = Config.hostname+"images/"+rowItems.get(position).getImageBitmap();
			Picasso.with(getApplicationContext()).load(imageUri).into(product_image);
			
			stock = Integer.parseInt(product_list.get(position)[6]);
			// A final copy of this product's full stock, so each add-to-cart click can recompute
			// from it after the stock field has been reassigned.
			final int stock1 = stock;
		    pro_id = product_list.get(position)[0];
			pro_name = rowItems.get(position).getTitle();
			// The cart entry below reads edit_offer_price again at click time, so a price edited
			// in the popup goes into the cart.
			pro_price = edit_offer_price.getText().toString();
			
			// Listeners are replaced on every tap because the popup view is shared. Each closure
			// captures this tap's position.
			add_to_cart.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View arg0) {
					int stockadded = 0;
					try{
						// quantity of this product already in the cart
						for(String[] obj: HomeActivity.cart_array_list){
							if(obj[0].equals(product_list.get(position)[0])){
								// Sums the quantity field (index 3) of every cart entry with the
								// same product id. For example, stock 10 with entries of 3 and 4
								// gives stockadded 7 and stock 3, so a quantity of 5 shows "Only 3
								// Products Available!".
								stockadded = stockadded + Integer.parseInt(obj[3]);
							}
						}			
				
					stock = (stock1-stockadded);
   				    // An empty or non-numeric entry makes parseInt throw before the check below,
   				    // so it lands in the catch asking for a numeric value. The first branch is
   				    // therefore reached for 0.
   				    int qty = Integer.parseInt(quantity.getText().toString());
					if(qty==0||quantity.getText().toString()==null||quantity.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Please Enter Quantity!",Toast.LENGTH_LONG).show();
					} else{
					if(stock<qty){
						Toast.makeText(getApplicationContext(), "Only "+stock+" Products Available!",Toast.LENGTH_LONG).show();
					} else {										        
                        String[] item_value = {pro_id,pro_name,edit_offer_price.getText().toString(),String.valueOf(qty)};
		                // Each add appends a new entry, even for a product already in the cart.
		                // Repeated adds create several rows with the same id, which the loop above
		                // sums.
		                HomeActivity.cart_array_list.add(item_value);                        		                      		                       
		                Toast.makeText(getApplicationContext(), "Product added into cart", Toast.LENGTH_LONG).show();
					}
					}
					} catch ( Exception e ) {
								Toast.makeText(getApplicationContext(), "Please Enter Numeric Value", Toast.LENGTH_LONG).show(); 	
  	       }
				}
			});
			checkout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {					
					try{
						Intent i2 = new Intent(ProductActivity.this, CheckoutActivity.class);
					    startActivity(i2);	
					} catch ( Exception e ) {
						Toast.makeText(getApplicationContext(), "Please Enter Numeric Value", Toast.LENGTH_LONG).show(); 	
  	       }
				}
			});
			product_image.setClickable(true);
			product_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
					    // Passes only the image file name, not the full URL built above.
					    Intent inf = new Intent(ProductActivity.this,Activityfullscreen.class);
					    inf.putExtra("picture", rowItems.get(position).getImageBitmap());
					    startActivity(inf);
					} catch (Exception e) {
		  	            Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();

					}
					}
  	        });

			// Shows the same dialog instance each time, now filled with this product's values.
			alertDialog.show();
		} catch(Exception e){
	  	    Toast.makeText(getApplicationContext(),"hiiiiiiiiiii"+e.getMessage(), Toast.LENGTH_LONG).show();	  
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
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
			Intent checkoutIntent = new Intent(this, CheckoutActivity.class);
			startActivity(checkoutIntent);
			return true;
			
		case R.id.logout_menu:
			// Clears all stored preferences and starts LoginActivity. This activity is not
			// finished here.
			session.logoutUser();
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
    /**
     * Opens a blocking connection, so it must run off the main thread. Returns null when any
     * exception occurs and whatever decodeStream returns, including null, when the stream can't be
     * decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
       try {
           URL url = new URL(src);
           HttpURLConnection connection = (HttpURLConnection) url.openConnection();
           connection.setDoInput(true);
           connection.connect();
           InputStream input = connection.getInputStream();
           Bitmap mybitmap = BitmapFactory.decodeStream(input);
           return mybitmap;
       } catch (Exception e) {
           return null;
       }
    }    	

	class DownloadProducts extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Runs on a background thread and yields the response body, or an empty string when
			// the request fails.
			String res = PostData3(arg0);
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			// Dismissed before parsing so the spinner closes even on failure. An empty string
			// makes the JSONArray constructor throw and show "Products Could Not Be Loaded", while
			// "[]" shows "No product".
			progressDialog.dismiss();
   			try {
				JSONArray products = new JSONArray(result);
				ArrayList<String[]> product_data = new ArrayList<String[]>();
 				if(products.length()>0){
					for (int i = 0; i < products.length(); i++) {
						// getString throws for any missing key, which abandons the whole list and
						// lands in the catch below.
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
					// Replaced only for a non-empty response, so an empty result keeps the
					// previous list.
					product_list =  product_data;
                    ids = new String[product_list.size()];
	                titles = new String[product_list.size()];
 					descriptions =  new String[product_list.size()];
					images = new Integer[product_list.size()];
	                imageBitmap = new String[product_list.size()];

	                int k = 0;	                
 			        for(String[] obj : product_list){
 			           	ids[k] = obj[0];
			            titles[k] = obj[2];
			            descriptions[k] = "Product Price:"+obj[4];
			            imageBitmap[k] = obj[3];
			            k++;			        
 			        }				
 			        
			        rowItems = new ArrayList<RowItem>();
                    for (int i = 0; i < titles.length; i++) {
						RowItem item = new RowItem(titles[i], descriptions[i],ids[i], imageBitmap[i]);
		                rowItems.add(item);
                    }
 
			        // lv list
            	    listView = (ListView) findViewById(R.id.list);
                    CustomListViewAdapter adapter = new CustomListViewAdapter(ProductActivity.this,R.layout.list_item, rowItems);
		            listView.setAdapter(adapter);
		            // The item listener is set only once products have loaded, so taps can't reach
		            // onItemClick before rowItems exists.
		            listView.setOnItemClickListener(ProductActivity.this);
 	            } else {
 	            	Toast.makeText(getApplicationContext(), "No product", Toast.LENGTH_LONG).show();
  	            }
  	    	} catch (Exception e) {
  	    		Toast.makeText(getApplicationContext(), "Products Could Not Be Loaded", Toast.LENGTH_LONG).show();
  	    	}
 		}
	}	
	public String PostData3(String[] values) {
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// The category id is appended to the query string of a POST that carries no body.
			HttpPost httpPost = new HttpPost(Config.hostname+"products_api.php?cat_id="+values[0]);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();		
			s = readResponse3(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	/**
	 * Joins the body's lines with their line breaks dropped, which suits JSON. Any read exception
	 * returns an empty string, because return_text is set only after the loop finishes.
	 */
	public String readResponse3(HttpResponse res) {
		InputStream is = null;
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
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
	class DownloadCustomerInfo extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {

			String res = PostData3_2(arg0);
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
 			try {
				// On any failure the catch is silent, and the database rows stay in use. A "[]"
				// response replaces the list with an empty one, so the next tap fails at get(0) in
				// onItemClick.
				JSONArray customers = new JSONArray(result);
				ArrayList<String[]> customer_data = new ArrayList<String[]>();
 				for (int i = 0; i < customers.length(); i++) {
					String[] customer_row = new String[7];
					JSONObject jsonobject = customers.getJSONObject(i);
					customer_row[0] = jsonobject.getString("id");
					customer_row[1] = jsonobject.getString("company_name");
					customer_row[2] = jsonobject.getString("contact_person_name");
					customer_row[3] = jsonobject.getString("mobile");
					customer_row[4] = jsonobject.getString("email");
					customer_row[5] = jsonobject.getString("address");
					customer_row[6] = jsonobject.getString("discount");
					customer_data.add(customer_row);
				} 
 			    customer_info_list = customer_data;   
 			} catch (Exception e) {
 			}
		}
	}	
	public String PostData3_2(String[] values) {
		String s = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Same request shape as PostData3, sending the customer id instead of a category id.
			HttpPost httpPost = new HttpPost(Config.hostname+"customer_info_api.php?cust_id="+values[0]);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpResponse.getEntity();		
			s = readResponse3_2(httpResponse);
		} catch (Exception exception) {
		}
		return s;
	}

	public String readResponse3_2(HttpResponse res) {
		InputStream is = null;
		// Same reading as readResponse3: lines are joined without breaks, and an exception gives
		// an empty string.
		String return_text = "";
		try {
			is = res.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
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
	
}
