/*
 * Stores only the lock position in its own DQ3.db: row 3 of CurId starts at 1. The list screen
 * reads it to choose which row is locked and raises it as rows unlock. getLockId3 returns 0 when
 * the row is missing, and setLockId3 changes only an existing row.
 */
package pr.entertainment.difficultquestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataMgr3 extends SQLiteOpenHelper {
	
	public DataMgr3(Context context)
	{
		// Version 110 with an empty onUpgrade: the starting row is written only when DQ3.db is
		// first created.
		super(context, "DQ3.db", null, 110);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");		
		ContentValues row = new ContentValues();
        row.put("_id", 3);
        row.put("id", 1);
        db.insert("CurId", null, row);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public int getLockId3()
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
    
    public void setLockId3(int nId)
    {
    	SQLiteDatabase db = getReadableDatabase(); 
    	ContentValues row = new ContentValues();
        row.put("id", nId);
        db.update("CurId", row, "_id = 3", null);
    	db.close();
    }
}
