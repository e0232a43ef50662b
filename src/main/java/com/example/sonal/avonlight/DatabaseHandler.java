/*
 * Keeps the app's local SQLite store. It creates six tables, seeds the reference tables (sales
 * people, categories, customers, products) and later replaces them with rows passed in from
 * outside. Orders go in through addOrder as one order_mobile row plus one order_product row per
 * cart line, are read back out as string arrays for upload, and are then cleared by deleteOrder.
 * Sales person passwords pass through passwordHash both when stored and in checkLogin, so stored
 * and compared values are built the same way. The upgrade drops only the reference tables, so
 * onCreate's CREATE TABLE IF NOT EXISTS leaves the order tables and their rows as they were.
 */
package com.example.sonal.avonlight;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Every read returns rows as String arrays indexed by column position, so callers depend on the
 * column order in the CREATE statements below.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version (2: sales person passwords kept as hashes)
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "avon_light";

    // Sales person table name
    private static final String TABLE_SALES_PERSON = "sales_person";

    // Column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";

    public DatabaseHandler(Context context) {
        // A null factory selects the default cursor factory. DATABASE_NAME is also part of the
        // password salt, so renaming the database makes every stored hash unmatchable.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order (id, name, mobile, password, email, address, activate, date_time,
        // status) is the positional order used by the seed insert and by downloadSalesPerson.
        String CREATE_SALE_PERSON_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SALES_PERSON
                + " (id INTEGER PRIMARY KEY  autoincrement, name TEXT , mobile TEXT , password  TEXT  ,  email  TEXT , address  TEXT ,  activate  TEXT , date_time TEXT , status TEXT )";
        db.execSQL(CREATE_SALE_PERSON_TABLE);

        String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS category (id INTEGER PRIMARY KEY  autoincrement, name TEXT   ,  activate  TEXT , date_time TEXT , status TEXT )";

        db.execSQL(CREATE_CATEGORY_TABLE);

        // Discount sits at column index 6, which addOrder reads from getCustomerInfo's output.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS customer (id INTEGER PRIMARY KEY  autoincrement, company_name TEXT , contact_person_name TEXT , mobile  TEXT  ,  email  TEXT , address  TEXT ,  discount  TEXT , date_time TEXT , status TEXT )";
        db.execSQL(CREATE_CUSTOMER_TABLE);

        String CREATE_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS products (id INTEGER PRIMARY KEY  autoincrement, cat_id INTEGER , name TEXT , img  TEXT  ,  amount  TEXT , activate  TEXT ,  stock  INTEGER , date_time TEXT , status TEXT )";
        db.execSQL(CREATE_PRODUCT_TABLE);

        // The order columns are id, cust_id, sale_person_id, total_amount, discount, date_time,
        // status, which is the array order updateOrderToServer returns.
        String CREATE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS order_mobile (id INTEGER PRIMARY KEY  autoincrement, cust_id INTEGER , sale_person_id INTEGER ,  total_amount TEXT , discount  TEXT  ,   date_time TEXT , status TEXT )";
        db.execSQL(CREATE_ORDER_TABLE);

        // Each line links to its order through order_id and to a product through pro_id.
        String CREATE_ORDER_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS order_product (id INTEGER PRIMARY KEY  autoincrement, order_id INTEGER , pro_id INTEGER, qty INTEGER ,  amount TEXT ,   date_time TEXT , status TEXT )";
        db.execSQL(CREATE_ORDER_PRODUCT_TABLE);

        // Seeding writes through the db handed to onCreate, because calling getWritableDatabase
        // while the helper is still opening throws IllegalStateException.
        addSalesPerson(db);
        addCategory(db);
        addCustomer(db);
        addProducts(db);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the older seeded tables if existed; kept orders stay for the next Sync
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SALES_PERSON);
        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("DROP TABLE IF EXISTS customer");
        // order_mobile and order_product are not dropped, so the IF NOT EXISTS in onCreate skips
        // them.
        db.execSQL("DROP TABLE IF EXISTS products");

        // Create tables again
        onCreate(db);
    }

    // Adding default sales person
    void addSalesPerson(SQLiteDatabase db) {
        // The seed row is inserted with a clear-text password value, and the loop below overwrites
        // it with its hash.
        db.execSQL("INSERT INTO sales_person (id, name, mobile, password, email, address, activate, date_time, status) VALUES(1, 'Alex Doe', '5550100001', 'PASSWORD_PLACEHOLDER', 'sales@company.example', 'Sample Street East Sampletown  ', 'Enabled', '2017-06-09 09:27:31', NULL);");
        // The loop reads every sales_person row, but here the table has just been created or
        // dropped, so only the seeded row is present.
        Cursor cursor = db.rawQuery("SELECT mobile, password FROM sales_person", null);
        while (cursor.moveToNext()) {
            // Each row's own mobile is the salt, and the WHERE on that mobile writes the hash back
            // to the row it came from.
            db.execSQL("UPDATE sales_person SET password=? WHERE mobile=?", new String[]{passwordHash(cursor.getString(0), cursor.getString(1)), cursor.getString(0)});
        }
        cursor.close();
    }

    // Sales person passwords are kept and compared only as a PBKDF2 hash, salted with the app's name and the mobile number
    static String passwordHash(String mobile, String password) {
        try {
            // The password is stretched with 10000 iterations into a 256-bit key. For mobile
            // 5550100001 the salt is the UTF-8 bytes of "avon_light:5550100001".
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), (DATABASE_NAME + ":" + mobile).getBytes("UTF-8"), 10000, 256);
            // The 32 key bytes encode to a 44-character Base64 string, and NO_WRAP keeps newlines
            // out of it so the SQL equality in checkLogin can match.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a null password reaching toCharArray, is rethrown unchecked to
            // the caller.
            throw new RuntimeException(e);
        }
    }

    void addCategory(SQLiteDatabase db) {
        db.execSQL("INSERT INTO category (id, name, activate, date_time, status) VALUES(1, 'software',  'Enabled', '2017-06-09 09:27:31', NULL);");
        db.execSQL("INSERT INTO category (id, name, activate, date_time, status) VALUES(2, 'Hardware',  'Enabled', '2017-06-09 09:27:31', NULL);");
    }

    /**
     * customer_info_list must be shaped like getCustomerInfo's result, with id at index 0 and
     * discount at index 6. Each cart entry supplies the product id at index 0, the amount at index
     * 2 and the quantity at index 3. The method returns "success", or the exception's message when
     * any step fails.
     */
    String addOrder(String total_amount, ArrayList<String[]> customer_info_list, ArrayList<String[]> cart_array_list, String sales_person_id) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String cust_id = customer_info_list.get(0)[0];
            String discount = customer_info_list.get(0)[6];
            // date('now') stores the UTC date as YYYY-MM-DD, and status starts as 'active'.
            sqLiteDatabase.execSQL("INSERT INTO order_mobile (cust_id,total_amount,discount,sale_person_id, status, date_time ) VALUES ( ?, ? , ? , ? , 'active', date('now') ) ", new String[]{cust_id, total_amount, discount, sales_person_id});

            long lastId=0;
            // The highest id is taken as the new order's id; AUTOINCREMENT places the row just
            // inserted above every earlier id.
            String query="SELECT id from order_mobile order by id DESC limit 1";
            Cursor c = sqLiteDatabase.rawQuery(query, null);
            // If no row is found, lastId stays 0.
            if (c != null && c.moveToFirst()) {
                lastId= c.getLong(0); //The 0 is the column index, we only have 1 column, so the index is 0
            }
            c.close();
            for (String[] obj : cart_array_list) {
                // All cart lines share the same lastId, so they group under the order inserted
                // above.
                sqLiteDatabase.execSQL("INSERT INTO order_product (order_id,pro_id,qty,amount, status, date_time ) VALUES ( ?, ? , ? , ? , 'active', date('now') ) ", new String[]{String.valueOf(lastId), obj[0], obj[3], obj[2]});
            }
            return "success";
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    void addCustomer(SQLiteDatabase db) {
        db.execSQL("INSERT INTO customer (id, company_name, contact_person_name, mobile, email, address, discount, date_time, status) VALUES(1, 'Example Works', 'Alex Doe', '5550100001', 'sales@company.example', 'Sample Street East Sampletown  ', '12', '2017-06-09 09:27:31', NULL);");
        db.execSQL("INSERT INTO customer (id, company_name, contact_person_name, mobile, email, address, discount, date_time, status) VALUES(2, 'Sample Traders', 'Sam Roe', '5550100002', 'sales@company.example', 'Sample Street East Sampletown  ', '15', '2017-06-09 09:27:31', NULL);");
    }

    void downloadCustomer(ArrayList<String[]> customer_data) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The whole table is replaced. Each array needs at least nine entries in column order; a
        // shorter one throws ArrayIndexOutOfBoundsException after the delete, leaving only the
        // rows inserted before it.
        sqLiteDatabase.execSQL("delete from customer");
        for (String[] obj : customer_data) {
            sqLiteDatabase.execSQL("INSERT INTO customer (id, company_name, contact_person_name, mobile, email, address, discount, date_time, status) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{obj[0], obj[1], obj[2], obj[3], obj[4], obj[5], obj[6], obj[7], obj[8]});
        }
    }

    void downloadCategory(ArrayList<String[]> category_data) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Categories are replaced the same way, with five entries per array.
        sqLiteDatabase.execSQL("delete from category");
        for (String[] obj : category_data) {
            sqLiteDatabase.execSQL("INSERT INTO category (id, name, activate, date_time, status) VALUES(?, ?, ?, ?, ?);", new String[]{obj[0], obj[1], obj[2], obj[3], obj[4]});
        }
    }

    void downloadSalesPerson(ArrayList<String[]> sales_person_data) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from sales_person");
        for (String[] obj : sales_person_data) {
            // obj[3] arrives as a plain password and is hashed with obj[2], the mobile, before
            // storing, so checkLogin's hash of the same pair will match.
            sqLiteDatabase.execSQL("INSERT INTO sales_person (id, name, mobile, password, email, address, activate, date_time, status) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{obj[0], obj[1], obj[2], passwordHash(obj[2], obj[3]), obj[4], obj[5], obj[6], obj[7], obj[8]});
        }

    }

    // Existing rows are cleared separately through deleteProducts()
    void downloadProducts(ArrayList<String[]> product_data) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (String[] obj : product_data) {
            // Without a prior deleteProducts, an id already in the table violates the primary key
            // and execSQL throws SQLException.
            sqLiteDatabase.execSQL("INSERT INTO products (id, cat_id, name, img, amount, activate, stock, date_time, status) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{obj[0], obj[1], obj[2], obj[3], obj[4], obj[5], obj[6], obj[7], obj[8]});
        }
    }

    void deleteProducts( ) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from products");
    }

    /**
     * Every order_mobile row is returned in table column order. getString gives INTEGER columns in
     * text form, and an empty table yields an empty list.
     */
    public  ArrayList<String[]> updateOrderToServer(  ) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM "+ "order_mobile" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6)};
                list.add(sub_list);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list; }

    /**
     * The rows come back as id, order_id, pro_id, qty, amount, date_time, status.
     */
    public  ArrayList<String[]> updateOrderProductToServer(  ) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM "+ "order_product" ;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6)};
                list.add(sub_list);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list; }

    void deleteOrder( ) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // DELETE does not reset SQLite's AUTOINCREMENT counter, so new orders still get ids above
        // the deleted ones.
        sqLiteDatabase.execSQL("delete from order_mobile");
        sqLiteDatabase.execSQL("delete from order_product");
    }

    void addProducts(SQLiteDatabase db) {
        // All three seeded products have stock above zero, so getProducts lists them.
        db.execSQL("INSERT INTO products (id, cat_id, name, img, amount, activate, stock, date_time, status) VALUES(1, 1, 'Alex Doe', 'abcd', '100', 'Enabled',4, '2017-06-09 09:27:31', NULL);");
        db.execSQL("INSERT INTO products (id, cat_id, name, img, amount, activate, stock, date_time, status) VALUES(2, 1, 'Sam Roe', 'abcdefe', '500', 'Enabled',5, '2017-06-09 09:27:31', NULL);");
        db.execSQL("INSERT INTO products (id, cat_id, name, img, amount, activate, stock, date_time, status) VALUES(3, 2, 'Kim Poe', 'abcdefe', '800', 'Enabled',7, '2017-06-09 09:27:31', NULL);");
    }

     /**
      * The typed password is hashed with the typed mobile as salt, so a match needs both to equal
      * the pair hashed on insert. The result is the count of matching enabled rows, 0 when none
      * match.
      */
     public int checkLogin(String username, String password)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM sales_person where mobile=? and password=?  and activate='Enabled'", new String[] { String.valueOf(username),passwordHash(username, password)});
        int res=cursor.getCount();
        cursor.close();
        // return count
        return res;
    }

    public int countOrderProduct()
    {

        SQLiteDatabase db = this.getReadableDatabase();
        // The result is the number of pending cart lines across all orders not yet cleared.
        Cursor cursor = db.rawQuery("SELECT  * FROM order_product", null);
        int res=cursor.getCount();
        cursor.close();
        // return count
        return res;
    }
    /**
     * Returns [id, company_name] pairs sorted by company name.
     */
    public  ArrayList<String[]>  getCustomer()
    {
        ArrayList<String[]> list = new ArrayList<String[]>();
        String q="SELECT  * FROM customer ORDER BY company_name asc  ";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor  = db .rawQuery(q,null);

        if (cursor.moveToFirst())
        {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1)};
                list.add(sub_list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

     /**
      * Only categories whose activate is 'Enabled' are listed, as [id, name] pairs.
      */
     public  ArrayList<String[]>  getCategory()
    {
        ArrayList<String[]> list = new ArrayList<String[]>();
        String q="SELECT  * FROM category where activate= ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db .rawQuery(q, new String[]{"Enabled"});
        if (cursor.moveToFirst())
        {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1)};
                list.add(sub_list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

     /**
      * The query filters on stock above zero, the given category and the 'Enabled' flag. The
      * result holds the first seven columns: id, cat_id, name, img, amount, activate, stock.
      */
     public  ArrayList<String[]>  getProducts(String cat_id)
    {
        ArrayList<String[]> list = new ArrayList<String[]>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db .rawQuery("SELECT  * FROM products where stock > 0 and  cat_id=? and activate=?", new String[] { String.valueOf(cat_id),"Enabled"});
        if (cursor.moveToFirst())
        {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6)};
                list.add(sub_list);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

     public  ArrayList<String[]>  getCustomerInfo(String cust_id)
    {
        ArrayList<String[]> list = new ArrayList<String[]>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The result is id, company_name, contact_person_name, mobile, email, address, discount.
        // An unknown id gives an empty list, and addOrder's get(0) on that list throws, so it
        // returns the exception's message.
        Cursor cursor = db .rawQuery("SELECT  * FROM customer where id =? ", new String[] { String.valueOf(cust_id)});
        if (cursor.moveToFirst())
        {
            do {
                String[] sub_list = {cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6)};
                list.add(sub_list);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

}
