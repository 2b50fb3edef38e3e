/*
 * Owns the question database: onCreate builds four tables with the same columns, one per language,
 * fills them from the questions.tsv asset, and creates a CurId key/value table. Reads pick the
 * table by the device language captured when the object is built: ko, ja, zh, or the EN table for
 * any other language. CurId row 1 holds the current question id and row 2 holds a 0/1 flag read by
 * isTalk and changed by addTalk and deleteTalk. Each method opens the database itself and closes
 * it before returning.
 */
package pr.entertainment.difficultquestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class DataMgr extends SQLiteOpenHelper {
	
	/**
	 * Language is read once at construction, so a language change only takes effect in a newly
	 * built DataMgr.
	 */
	Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();

    String KOREAN = "ko"; // 한국어
    String JAPAN = "ja"; // 일본어
    String CHINA = "zh"; // 중국어

    Context mContext;
    
	public DataMgr(Context context)
	{
		// Version 110 with an empty onUpgrade: the tables and rows are built only when the
		// database file is first created and are kept across version changes.
		super(context, "DifficultQuestion.db", null, 110);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// AUTOINCREMENT ids start at 1 in each table, so insert order fixes each question's id
		// within its own table.
		db.execSQL("CREATE TABLE DifficultQuestion(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
		db.execSQL("CREATE TABLE DifficultQuestionEN(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
		db.execSQL("CREATE TABLE DifficultQuestionJA(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
		db.execSQL("CREATE TABLE DifficultQuestionZH(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");

		// 문제 데이터: assets/questions.tsv 한 줄에 한 문제 (테이블, 문제, 그림 유무, 정답), 줄 순서가 _id
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(mContext.getAssets().open("questions.tsv"), "UTF-8"));
			String line;
			while((line = in.readLine()) != null)
			{
				// Each line must have at least four tab-separated fields with an integer third
				// field; a shorter line throws ArrayIndexOutOfBoundsException and a non-integer
				// one throws NumberFormatException, both ending onCreate.
				String[] col = line.split("\t");
				ContentValues q = new ContentValues();
				q.put("body", col[1]);
				q.put("img", Integer.parseInt(col[2]));
				q.put("dam", col[3]);
				// The first field names the target table, so ids count separately per table: the
				// first EN line gets id 1 there even after many Korean lines.
				db.insert(col[0], null, q);
			}
			in.close();
		}
		catch(IOException e)
		{
			// A read failure is rethrown unchecked, so opening the database fails rather than
			// continuing with empty tables.
			throw new RuntimeException(e);
		}
		
		// CurId is a key/value table: _id is the key and id the value; row 1 starts at 1.
		db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");

        ContentValues row = new ContentValues();
        row.put("_id", 1);
        row.put("id", 1);
        db.insert("CurId", null, row);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

    /**
     * True only when row 2 exists and holds 1; a missing row or a value of 0 gives false.
     */
    public boolean isTalk()
    {
    	boolean bResult = false;
    	
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 2", null);
        while(cursor.moveToNext()) {
                int nID = cursor.getInt(1);
                if(nID == 1)
                	bResult = true;
        }
        cursor.close();
        db.close();
        
        return bResult;
    }

    public void addTalk()
    {
    	// Both branches end with row 2 holding 1.
    	if(isTalk() == false)
        {
        	SQLiteDatabase db = getWritableDatabase();  
        	ContentValues row = new ContentValues();
            row.put("_id", 2);
            row.put("id", 1);
            // A row that deleteTalk cleared to 0 is set again; only a missing one is inserted.
            if (db.update("CurId", row, "_id = 2", null) == 0)
            	db.insert("CurId", null, row);
        	db.close();
        }
        else
        {
        	// Reached only when the flag is already 1; the update writes the same value again.
        	SQLiteDatabase db = getReadableDatabase(); 
        	ContentValues row = new ContentValues();
            row.put("id", 1);
            db.update("CurId", row, "_id = 2", null);
        	db.close();
        }
    }

    /**
     * Clears the flag to 0 but keeps the row; does nothing when the flag is not set.
     */
    public void deleteTalk()
    {
    	if(isTalk() == true)
        {
    		SQLiteDatabase db = getReadableDatabase(); 
        	ContentValues row = new ContentValues();
            row.put("id", 0);
            db.update("CurId", row, "_id = 2", null);
        	db.close();
        }
    }
    
    /**
     * Returns 0 if row 1 is missing; if several rows match, the last one read wins.
     */
    public int getCurId()
    {
    	int nId = 0;
    	
    	SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 1", null);
        while(cursor.moveToNext()) {
                nId = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        
        return nId;
    }
    
    public void setCurId(int nId)
    {
    	SQLiteDatabase db = getReadableDatabase(); 
    	ContentValues row = new ContentValues();
        row.put("id", nId);
        db.update("CurId", row, "_id = 1", null);
    	db.close();
    }
    
    /**
     * Counts all rows of the table for the captured language.
     */
    public int getDataCount()
    {
    	int cnt = 0;
    	
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cursor;
    	if(languages.equals(KOREAN))
    		cursor = db.rawQuery("SELECT * FROM DifficultQuestion", null);
    	else if(languages.equals(JAPAN))
    		cursor = db.rawQuery("SELECT * FROM DifficultQuestionJA", null);    		
    	else if(languages.equals(CHINA))
    		cursor = db.rawQuery("SELECT * FROM DifficultQuestionZH", null);
    	else
    		cursor = db.rawQuery("SELECT * FROM DifficultQuestionEN", null);
    	
        cnt = cursor.getCount();
        cursor.close();
        db.close();
        
        return cnt;
    }
    
    /**
     * The id is joined into the SQL text; columns 1 to 3 are body, img and dam. With no matching
     * row the BodyData is returned as newly built.
     */
    public BodyData getData(int nId)
    {
		BodyData data = new BodyData();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if(languages.equals(KOREAN))
			cursor = db.rawQuery("SELECT * FROM DifficultQuestion WHERE _id =" + nId, null);
		else if(languages.equals(JAPAN))
			cursor = db.rawQuery("SELECT * FROM DifficultQuestionJA WHERE _id =" + nId, null);			
		else if(languages.equals(CHINA))
			cursor = db.rawQuery("SELECT * FROM DifficultQuestionZH WHERE _id =" + nId, null);
		else
			cursor = db.rawQuery("SELECT * FROM DifficultQuestionEN WHERE _id =" + nId, null);
		
        while(cursor.moveToNext()) {
        		data.sBody			= cursor.getString(1);
        		data.nImg			= cursor.getInt(2);
        		data.sDam			= cursor.getString(3);
        }
        cursor.close();
        db.close();

    	return data;
    }  
    
}
