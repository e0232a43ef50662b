package com.example.sonal.avonlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagement {
	SharedPreferences pref;
	 
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
 // Sharedpref file name
    private static final String PREF_NAME = "AvonLight";
     
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
     
    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "userN";
     
    // Password: no longer kept in the preferences (make variable public to access from outside)
    public static final String KEY_PASSWORD = "PassW";
     
    // Constructor
    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void createLoginSession(String userN, String PassW){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
                 
        editor.putString(KEY_NAME, userN);
                 
        // the password is not kept; one left by an earlier version is removed
        editor.remove(KEY_PASSWORD);
                         
        // commit changes
        editor.commit();
    }
         
    public boolean checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            return false;
        }
        return true;
    }
     
    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
         
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));                 
        // return user
        return user;
    }
     
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
         
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

}
