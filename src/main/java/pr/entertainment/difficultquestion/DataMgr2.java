/*
 * Keeps the player's gold and a copy of the lock id in its own DQ.db, apart from the question
 * database. Gold sits in row 1 of the Gold table and starts at 50, and the lock id sits in row 3
 * of CurId and starts at 1. addGold and delGold read the stored balance, compute the new one and
 * write it back in separate steps, with no range check, so callers check the balance first, as the
 * list screen does before spending 100.
 */
package pr.entertainment.difficultquestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataMgr2 extends SQLiteOpenHelper {
	
	public DataMgr2(Context context)
	{
		// Version 110 with an empty onUpgrade: the starting rows are written only when DQ.db is
		// first created.
		super(context, "DQ.db", null, 110);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");
		db.execSQL("CREATE TABLE Gold(_id INTEGER, id INTEGER);");
		ContentValues row = new ContentValues();
        row.put("_id", 3);
        row.put("id", 1);
        db.insert("CurId", null, row);
		
        ContentValues row1 = new ContentValues();
        row1.put("_id", 1);
        row1.put("id", 50);
        db.insert("Gold", null, row1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public void resetGold(int nGold)
	{
        SQLiteDatabase db = getReadableDatabase();  
    	ContentValues row = new ContentValues();
        row.put("id", nGold);
        db.update("Gold", row, "_id = 1", null);
    	db.close();
	}
	
	public void addGold(int nGold)
	{
		// E.g. 50 stored plus 30 added writes 80.
		int nCurGold = getGold();
		nCurGold = nCurGold + nGold;
		
        SQLiteDatabase db = getReadableDatabase();  
    	ContentValues row = new ContentValues();
        row.put("id", nCurGold);
        db.update("Gold", row, "_id = 1", null);
    	db.close();
	}
	
	public void delGold(int nGold)
	{
		int nCurGold = getGold();
		nCurGold = nCurGold - nGold;
		
        SQLiteDatabase db = getReadableDatabase();  
    	ContentValues row = new ContentValues();
        row.put("id", nCurGold);
        db.update("Gold", row, "_id = 1", null);
    	db.close();
	}
	
	/**
	 * Returns 0 when row 1 is missing.
	 */
	public int getGold()
	{
		int nGold = 0;
		
		SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Gold WHERE _id = 1", null);
        while(cursor.moveToNext()) {
                nGold = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        
        return nGold;
	}
	
	/**
	 * Returns 0 when row 3 is missing.
	 */
	public int getLockId()
    {
    	int nId = 0;
    	
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 3", null);
        while(cursor.moveToNext()) {
                nId = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        
        return nId;
    }
    
    public void setLockId(int nId)
    {
    	SQLiteDatabase db = getReadableDatabase(); 
    	ContentValues row = new ContentValues();
        row.put("id", nId);
        db.update("CurId", row, "_id = 3", null);
    	db.close();
    }
}
