/*
 * Stores an agent's payment collections and subscriber list in a local SQLite database and reads
 * them back per agent. The four status getters, searchSubscribers and saveCollection take the
 * agent id from the "AGENT" shared preferences through getAgentId, so their rows are scoped to
 * whichever id is saved there. Collection rows move between status strings through updateStatus,
 * and each getter returns the rows of one status as CollectionRecord objects. Subscribers are
 * written by saveSubscriber and read by searchSubscribers, which relies on the column order in
 * subscriberColumns for cursorToSubscriber.
 */
package app.cms.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.activation.model.CollectionRecord;
import app.activation.model.Subscriber;

import java.util.ArrayList;
import java.util.Collections;

public class CmsDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Its UNIQUE(collectionid) ON CONFLICT REPLACE clause applies to every insert and update that
	 * names no conflict mode of its own, so a row carrying an already stored collection id deletes
	 * the older row.
	 */
	public static final String COLLECTION_TABLE = "collectiontable";
	public Context context;
	
	/**
	 * Queries compare collectionstatus with these exact strings, so rows saved with any other
	 * value are returned by none of the getters; note that the collected status is stored as
	 * "COLLECT".
	 */
	private static final String PENDING = "PENDING", FAILED = "FAILED", COLLECTED = "COLLECT", PENDING_SYNC = "PENDINGSYNC";
	/**
	 * cursorToSubscriber reads positions 1 to 11 in this order, which differs from the table's own
	 * column order, so any subscriber query must select columns in this sequence rather than with
	 * select *.
	 */
	public String[] subscriberColumns = { "_id", "customerid", "mobileno", "email", "subscribername", "subscriberstatus",
			"customertype", "region", "last_payment", "collectionstatus","ToDocustomertype","agentid"};
	
	/**
	 * Created by the first getInstance call and returned to all later callers, keeping the context
	 * of that first call.
	 */
	public static CmsDatabaseHelper instance;

	private static final String DATABASE_NAME = "nxt.cms.db";
	private static final int DATABASE_VERSION = 3;
	private static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
	+COLLECTION_TABLE+
	"(" +
	"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	"agentid TEXT ," +
	"customerid TEXT, " +
	"fromdate TEXT, " +
	"todate TEXT, " +
	"amount REAL , " +
	"mobileno TEXT, " +
	"email TEXT, " +
	"type TEXT, " +
	"remarks TEXT," +
	"collectionstatus TEXT, " +
	"chequeno TEXT, " +
	"chequedate TEXT, " +
	"bankname TEXT, " +
	"bankbranch TEXT, " +
	"transactionid TEXT, " +
	"mid TEXT, " +
	"cardno TEXT, " +
	"cardbrand TEXT, " +
	"referenceno TEXT, " +
	"collectionid INTEGER,"+
	"collectiontime INTEGER, "+
	"paymentmode TEXT, " +
	"UNIQUE(collectionid) ON CONFLICT REPLACE " +
	");";
	
	/**
	 * Later calls return the existing helper and ignore their context argument.
	 */
	public static CmsDatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new CmsDatabaseHelper(context);
		return instance;
	}
	
	public CmsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		String[] collectionColumns = { "_id", "customerid", "mobileno", "email", "fromdate", "todate", "amount",
				"collectiontime", "type", "remarks", "collectionstatus","chequeno","chequedate","bankname","bankbranch","transactionid","mid","cardno","cardbrand","referenceno","collectionid","agentid" };
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		String subscriber="CREATE TABLE IF NOT EXISTS "
				+"subscribertable"
				+"(" +
				"_id INTEGER ," +
				"customerid TEXT UNIQUE, " +
				"subscribername TEXT , " +
				"subscriberstatus TEXT, " +
				"mobileno TEXT, " +
				"email TEXT, " +
				"customertype TEXT, " +
				"region TEXT ," +
				"last_payment INTEGER, " +
				"collectionstatus INTEGER , "+
				"ToDocustomertype TEXT , " +
				"agentid TEXT "+
				");";

		database.execSQL(TABLE_CREATE);
		Log.e("creating table",subscriber);
		database.execSQL(subscriber);
	}

	/**
	 * The cursor must be on a row selected in subscriberColumns order; columns 8 and 9 are read as
	 * ints because last_payment and collectionstatus hold integers in the subscriber table.
	 */
	public final Subscriber cursorToSubscriber(Cursor cursor) {

		return new Subscriber(
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8), cursor.getInt(9), cursor.getString(10),cursor.getString(11));
	}

	/**
	 * The read runs inside a non-exclusive transaction; on an exception the rows gathered so far
	 * are returned, and endTransaction in finally runs either way.
	 */
	public ArrayList<CollectionRecord> getCollected() {

		SQLiteDatabase db = getReadableDatabase();
		ArrayList<CollectionRecord> collect = new ArrayList<CollectionRecord>();
		
		try {
			
			String agentId = getAgentId();
			 Cursor cursor = null;
			db.beginTransactionNonExclusive();
			// In SQLite a descending ORDER BY places NULL collection ids after all numbered ones,
			// so records not yet given a server id come last.
			cursor = db.rawQuery("select * from " +COLLECTION_TABLE + " where collectionstatus='"+COLLECTED+"' and agentid = ? order by collectionid DESC ",new String[] { agentId });

			if (null != cursor && cursor.getColumnCount() != 0) {
				while (cursor.moveToNext()) {
					CollectionRecord collection = cursorToCollection(cursor);
					collect.add(collection);
				}
				cursor.close();
			}

			db.setTransactionSuccessful();

		}
		catch (Exception e) {
			return collect;
		} finally {
			if (null != db)
				db.endTransaction();
		}

		return collect;

	}

	public ArrayList<CollectionRecord> getPending() {

		SQLiteDatabase db = getReadableDatabase();
		// Write-ahead logging lets these reads proceed while another connection writes.
		db.enableWriteAheadLogging();
		String agentId = getAgentId();
		ArrayList<CollectionRecord> pending = new ArrayList<CollectionRecord>();
		
		try {

			Cursor cursor = null;
			db.beginTransactionNonExclusive();
			cursor = db.rawQuery("select * from " +COLLECTION_TABLE + " where collectionstatus='"+PENDING+"' and agentid = ?  order by collectionid desc ",new String[] { agentId });

			if (null != cursor && cursor.getColumnCount() != 0) {
				while (cursor.moveToNext()) {
					CollectionRecord collection = cursorToCollection(cursor);
					pending.add(collection);
				}
				cursor.close();
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {
			if (null != db)
				db.endTransaction();
		}
		return pending;
	}
	public String getAgentId()
	{
		// Falls back to an empty string when no id has been saved.
		SharedPreferences agetnDetails = context.getSharedPreferences("AGENT", Context.MODE_PRIVATE);
		return  agetnDetails.getString("agentid", "");
	}
	public ArrayList<CollectionRecord> getPendingSync() {

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		String agentId = getAgentId();
		ArrayList<CollectionRecord> pending = new ArrayList<CollectionRecord>();
		
		try {
			db.beginTransactionNonExclusive();

			// Ordered by the local AUTOINCREMENT _id, which grows with each insert, so the most
			// recently saved rows come first regardless of their collection id.
			cursor = db.rawQuery("select * from " +COLLECTION_TABLE + " where collectionstatus='"+PENDING_SYNC+"'  and agentid = ?  order by _id DESC ",new String[] { agentId });

			if (null != cursor && cursor.getColumnCount() != 0) {
				while (cursor.moveToNext()) {
					CollectionRecord collection = cursorToCollection(cursor);
					pending.add(collection);
				}
				cursor.close();
			}

			db.setTransactionSuccessful();

		}
		catch (Exception e) {
			return pending;
		}
		finally {
			if (null != db)
				db.endTransaction();
		}

		return pending;

	}



	/**
	 * Hands the cursor, positioned on the current row, to the CollectionRecord constructor, which
	 * reads the columns itself.
	 */
	public final CollectionRecord cursorToCollection(Cursor cursor) {

		return new CollectionRecord(cursor);
	}

	public ArrayList<CollectionRecord> getFailed() {

		SQLiteDatabase db = getReadableDatabase();
		ArrayList<CollectionRecord> failed = new ArrayList<CollectionRecord>();
		
		String agentId = getAgentId();
		
		try {
			Cursor cursor = null;
			db.beginTransactionNonExclusive();
			cursor = db.rawQuery("select * from " +COLLECTION_TABLE + " where collectionstatus='"+FAILED+"' and agentid = ?     order by collectionid DESC",new String[] { agentId });

			if (null != cursor && cursor.getColumnCount() != 0) {

				while (cursor.moveToNext()) {

					CollectionRecord collection = cursorToCollection(cursor);
					failed.add(collection);
				}
				cursor.close();
			}

			db.setTransactionSuccessful();
		}
	
		catch (Exception e) {
			return failed;
		} finally {
			if (null != db)
				db.endTransaction();
		}

		return failed;

	}

	/**
	 * Any version change drops both tables and recreates them through onCreate, so every stored
	 * collection and subscriber is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(CmsDatabaseHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + COLLECTION_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + "subscribertable");
		onCreate(db);
	}


	/**
	 * The row is removed only when both its local _id and the stored agent id match; the database
	 * is closed afterwards, so the next getWritableDatabase call opens it again.
	 */
	public void deleteCollection(CollectionRecord record, String status) {
		String agentId = context.getSharedPreferences("AGENT",Context.MODE_PRIVATE).getString("agentid", "");
		SQLiteDatabase db = getWritableDatabase();
		db.delete(COLLECTION_TABLE, "_id=? AND agentid=?", new String[] { record.getRecordId(),agentId});
		db.close();
	}

	/**
	 * Sets the collectionstatus of the record's row, found by its local _id.
	 */
	public void updateStatus(CollectionRecord record, String status) {
		updateStatus(record, status, null);
	}

	/**
	 * Also stores the collection id the server gave, so the server's copy saved later replaces
	 * this row instead of adding a second one.
	 */
	public void updateStatus(CollectionRecord record, String status, String collectionId) {
		// No agent filter is applied: the row is found by _id alone.
		ContentValues values = new ContentValues();
		values.put("collectionstatus", status);
		// When another row already holds this collection id, the table's REPLACE conflict rule
		// deletes that other row during this update.
		if (collectionId != null)
			values.put("collectionid", collectionId);
		getWritableDatabase().update(COLLECTION_TABLE, values, "_id=?", new String[] { record.getRecordId() });
	}

	/**
	 * Leaves collectionid unchanged and only writes the status.
	 */
	public void updateCollectionStatus(CollectionRecord record, String status) {
		updateStatus(record, status);
	}

	/**
	 * Returns false when the subscriber could not be stored.
	 */
	public boolean saveSubscriber(Subscriber subscriber) {

		SQLiteDatabase db = null;

		try {
			db = getWritableDatabase();

			// setTransactionSuccessful runs before the return, and endTransaction in finally then
			// commits; after an exception it rolls back and false is returned.
			db.beginTransactionNonExclusive();
			ContentValues values = new ContentValues();
			values.put("customerid", subscriber.getSubscriberId());
			values.put("mobileno", subscriber.getMobileNo());
			values.put("email", subscriber.getEmail());
			values.put("subscribername", subscriber.getSubscriberName());
			values.put("subscriberstatus", subscriber.getSubscriberStatus());
			values.put("customertype", subscriber.getCustomerType());
			values.put("region", subscriber.getRegion());
			values.put("last_payment", subscriber.getSequence());
			values.put("collectionstatus", subscriber.getAttempts());
			Log.e("subscriberstatis", subscriber.getLastError());
			values.put("ToDocustomertype", subscriber.getLastError());
			values.put("agentid", subscriber.getSessionToken());

			// customerid is UNIQUE, so saving the same customer again replaces the earlier row
			// instead of failing.
			db.insertWithOnConflict("subscribertable", null, values, SQLiteDatabase.CONFLICT_REPLACE);

			db.setTransactionSuccessful();
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		finally {
			if (null != db) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Returns false when the record could not be stored.
	 */
	public boolean saveCollection(CollectionRecord collectionRecord) {

		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			db.beginTransactionNonExclusive();
			ContentValues values = new ContentValues();

			// This agent id is overwritten below, because a later put on the same key replaces the
			// earlier value.
			values.put("agentid", collectionRecord.getAgentId());
			values.put("customerid", collectionRecord.getCustomerId());
			values.put("mobileno", collectionRecord.getMobileNo());
			values.put("email", collectionRecord.getEmail());
			values.put("fromdate", collectionRecord.getFromDate());
			values.put("todate", collectionRecord.getToDate());
			values.put("amount", collectionRecord.getAmount());
			values.put("collectionstatus",
					collectionRecord.getCollectionStatus());
			values.put("chequeno",collectionRecord.getChequeNo());
			values.put("chequedate",collectionRecord.getChequeDate());
			values.put("bankname",collectionRecord.getBankName());
			values.put("bankbranch",collectionRecord.getBankBranch());
			values.put("remarks",collectionRecord.getRemarks());
			
			values.put("transactionid",collectionRecord.getTransactionId());
			values.put("mid",collectionRecord.getMerchantId());
			values.put("referenceno",collectionRecord.getReferenceNo());
			values.put("collectiontime",collectionRecord.getCollectionTime());
			// A record not yet on the server has id 0; it is stored as NULL so such rows do not replace each other.
			values.put("collectionid", collectionRecord.getCollectionId() == 0 ? null : collectionRecord.getCollectionId());
			// The stored agent id is always the one in preferences, so the getters, which filter
			// by that id, find the row.
			values.put("agentid",getAgentId());
			// CONFLICT_NONE adds no mode of its own, so the table's REPLACE rule on collectionid
			// still applies.
			db.insertWithOnConflict(COLLECTION_TABLE, null, values, SQLiteDatabase.CONFLICT_NONE);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;

		} finally {
			if (null != db) {
				db.endTransaction();
			}
		}
	}

	public ArrayList<Subscriber> searchSubscribers(String query) {

		ArrayList<Subscriber> subscribers = new ArrayList<Subscriber>();
		ArrayList<Subscriber> subscAgent = new ArrayList<Subscriber>();
		String agentId = getAgentId();
		SQLiteDatabase db = getReadableDatabase();
		db.enableWriteAheadLogging();
		Cursor cursor = null;
		if (query != null)
		{
			// A non-empty term becomes a substring pattern, for example "12" becomes "%12%",
			// matching customer id "A1234" or any name containing "12"; SQLite's LIKE ignores case
			// for ASCII letters.
			if (query.length()!=0)
				query = "%" + query + "%";
			
			cursor = db.rawQuery(" select _id,customerid,mobileno,email,subscribername,subscriberstatus,customertype,region,last_payment,collectionstatus,ToDocustomertype,agentid from subscribertable where agentid = ? AND ToDocustomertype = ? AND (customerid like ? OR subscribername like ?)", new String[] {agentId, Subscriber.defaultType, query, query});
		}else {
			// A null query lists every subscriber of the default type for the agent without any
			// name or id filter.
			cursor = db.query("subscribertable", subscriberColumns,
			"ToDocustomertype = ? AND agentid =  ? ", new String[] {Subscriber.defaultType ,agentId}, null,
			null, null);
		}
		// moveToFirst on an empty cursor leaves it after the last row, so the loop below runs zero
		// times.
		cursor.moveToFirst();


		while (!cursor.isAfterLast()) {

			Subscriber subscriber = cursorToSubscriber(cursor);
			subscribers.add(subscriber);
			cursor.moveToNext();
		}
		if (subscribers.size() > 0) {
			try {
				// The list is handed back in the reverse of the order the cursor produced.
				Collections.reverse(subscribers);
			} catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		cursor.close();
		return subscribers;

	}
	
}
