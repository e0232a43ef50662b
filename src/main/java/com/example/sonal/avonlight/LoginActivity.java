/*
 * Sign-in screen: the typed mobile number and password are checked against the phone's database. A
 * match starts a session and opens home, with the mobile number passed as user_id.
 */
package com.example.sonal.avonlight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {
	public EditText mobile, password;
	public Button login_button;
	DatabaseHandler db;
	SessionManagement session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		mobile = (EditText) findViewById(R.id.mobile);
		password = (EditText) findViewById(R.id.password);
		login_button = (Button) findViewById(R.id.login_button);
		db = new DatabaseHandler(this);
		session = new SessionManagement(getApplicationContext());

		login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the mobile number is trimmed; the password is compared as typed, so spaces
				// around it count.
				String user = mobile.getText().toString().trim();
				String pass = password.getText().toString();
				if (user.equals("") || pass.equals("")) {
					Toast.makeText(getApplicationContext(), "Please Enter Mobile No and Password", Toast.LENGTH_LONG).show();
				} else if (db.checkLogin(user, pass) > 0) {
					session.createLoginSession(user, pass);
					Intent i = new Intent(LoginActivity.this, HomeActivity.class);
					i.putExtra("user_id", user);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(), "Invalid Mobile No or Password", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
