/*
 * Shows one quiz question at a time and checks the typed answer. onCreate takes the question
 * number from the intent extra "ID" and loads its record from DataMgr. It then fills the title,
 * body and optional image, and sets the keyboard type for the answer field. A correct answer
 * stores the next number through DataMgr.setCurId and offers setNextMun, which refills the same
 * widgets for the next number until mCnt is reached. In the Korean locale the screen also shows a
 * gold balance kept by DataMgr2, tops it up from TnkSession points, and sells hints for 50 gold,
 * using a lock ID in DataMgr2 to remember which hint is already paid for. The share button
 * captures the question layout to a JPEG on external storage and hands it to a share chooser.
 */
package pr.entertainment.difficultquestion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.android.gms.ads.AdSize;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import pr.lib.prapp.PRAd;

/**
 * All state lives in the instance fields below, and every branch on language compares the same
 * languages value, so the Korean and non-Korean paths stay consistent for the life of the
 * activity.
 */
public class QuestionActivity extends Activity {

	/**
	 * Question number being shown. Numbers start at 1, and 0 means the intent carried no "ID", in
	 * which case onCreate finishes at once.
	 */
	private int mID = 0;
	/**
	 * Record for mID: nImg of 0 hides the picture, sBody is the text shown, and sDam is the exact
	 * string the typed answer must equal.
	 */
	private BodyData mData = null;
	private DataMgr mDataMgr = null;
	private DataMgr2 mDataMgr2 = null;
	/**
	 * Question count reported by DataMgr. setNextMun stops advancing once mID reaches it, and a
	 * correct answer only stores mID+1 while that does not exceed it.
	 */
	private int mCnt = 0;
	TextView mGoldText;
	/**
	 * Last value read from DataMgr.getCurId. It is compared with DataMgr2's lock ID to decide
	 * whether a hint is already paid for and whether the ruby marker shows.
	 */
	int mCurId;
	/**
	 * Assigned only in the Korean branch of onCreate and left null otherwise, so every use of it
	 * sits behind the same language check.
	 */
	ImageView ivRuby;

	/**
	 * Read once when the activity object is built. Each branch in this class tests only whether it
	 * equals KOREAN, so every other language takes the non-Korean path.
	 */
	Locale lo = Locale.getDefault();
	String languages = lo.getLanguage();
	String KOREAN = "ko";
	String JAPAN = "ja";

	/**
	 * Registers two ad networks, with keys taken from BoomUp constants, on a PRAd bound to the
	 * R.id.ad layout, then starts it with a smart banner size. Because it looks up R.id.ad, it
	 * must run after setContentView.
	 */
	public void AddAdam(){
		RelativeLayout ll = (RelativeLayout)findViewById(R.id.ad);
		PRAd prAd = new PRAd(this, ll);
		prAd.addAd(PRAd.ADAM_TYPE, BoomUp.AD_ADAM);
		prAd.addAd(PRAd.ADMOB_TYPE, BoomUp.AD_ADMOB);
		prAd.start(AdSize.SMART_BANNER);
	}

	/**
	 * Maps a question number to its picture for the current language. It returns 0 when the table
	 * has no entry, and callers only use it when mData.nImg is not 0.
	 */
	public int getImgRes(int nId)
	{
		int nRes=0;
		
		// In the non-Korean table the drawable suffix differs from the number. For example, 4
		// gives s5, 6 gives s9, 10 gives s14 and 88 gives s225. The numbers 79, 89 and 90 have no
		// entry here and fall through to 0.
		if(!languages.equals(KOREAN)){
			if( nId == 1 )
				nRes = R.drawable.s1;
			else if( nId == 2 )
				nRes = R.drawable.s2;
			else if( nId == 3 )
				nRes = R.drawable.s3;
			else if( nId == 4 )
				nRes = R.drawable.s5;
			else if( nId == 5 )
				nRes = R.drawable.s6;
			else if( nId == 6 )
				nRes = R.drawable.s9;
			else if( nId == 7 )
				nRes = R.drawable.s10;
			else if( nId == 8 )
				nRes = R.drawable.s11;
			else if( nId == 9 )
				nRes = R.drawable.s12;
			else if( nId == 10 )
				nRes = R.drawable.s14;
			else if( nId == 11 )
				nRes = R.drawable.s15;
			else if( nId == 12 )
				nRes = R.drawable.s16;
			else if( nId == 13 )
				nRes = R.drawable.s17;
			else if( nId == 14 )
				nRes = R.drawable.s18;
			else if( nId == 15 )
				nRes = R.drawable.s19;
			else if( nId == 16 )
				nRes = R.drawable.s21;
			else if( nId == 17 )
				nRes = R.drawable.s22;
			else if( nId == 18 )
				nRes = R.drawable.s23;
			else if( nId == 19 )
				nRes = R.drawable.s24;
			else if( nId == 20 )
				nRes = R.drawable.s25;
			else if( nId == 21 )
				nRes = R.drawable.s26;
			else if( nId == 22 )
				nRes = R.drawable.s27;
			else if( nId == 23 )
				nRes = R.drawable.s29;
			else if( nId == 24 )
				nRes = R.drawable.s30;
			else if( nId == 25 )
				nRes = R.drawable.s32;
			else if( nId == 26 )
				nRes = R.drawable.s33;
			else if( nId == 27 )
				nRes = R.drawable.s35;
			else if( nId == 28 )
				nRes = R.drawable.s36;
			else if( nId == 29 )
				nRes = R.drawable.s37;
			else if( nId == 30 )
				nRes = R.drawable.s38;
			else if( nId == 31 )
				nRes = R.drawable.s39;
			else if( nId == 32 )
				nRes = R.drawable.s40;
			else if( nId == 33 )
				nRes = R.drawable.s44;
			else if( nId == 34 )
				nRes = R.drawable.s45;
			else if( nId == 35 )
				nRes = R.drawable.s47;	
			else if( nId == 36 )
				nRes = R.drawable.s49;
			else if( nId == 37 )
				nRes = R.drawable.s51;
			else if( nId == 38 )
				nRes = R.drawable.s53;	
			else if( nId == 39 )
				nRes = R.drawable.s57;	
			else if( nId == 40 )
				nRes = R.drawable.s58;	
			else if( nId == 41 )
				nRes = R.drawable.s59;	
			else if( nId == 42 )
				nRes = R.drawable.s61;
			else if( nId == 43 )
				nRes = R.drawable.s62;
			else if( nId == 44 )
				nRes = R.drawable.s63;	
			else if( nId == 45 )
				nRes = R.drawable.s64;	
			else if( nId == 46 )
				nRes = R.drawable.s65;	
			else if( nId == 47 )
				nRes = R.drawable.s66;	
			else if( nId == 48 )
				nRes = R.drawable.s70;
			else if( nId == 49 )
				nRes = R.drawable.s73;
			else if( nId == 50 )
				nRes = R.drawable.s83;	
			else if( nId == 51 )
				nRes = R.drawable.s84;	
			else if( nId == 52 )
				nRes = R.drawable.s85;	
			else if( nId == 53 )
				nRes = R.drawable.s88;		
			else if( nId == 54 )
				nRes = R.drawable.s89;	
			else if( nId == 55 )
				nRes = R.drawable.s90;
			else if( nId == 56 )
				nRes = R.drawable.s91;	
			else if( nId == 57 )
				nRes = R.drawable.s97;	
			else if( nId == 58 )
				nRes = R.drawable.s98;	
			else if( nId == 59 )
				nRes = R.drawable.s101;	
			else if( nId == 60 )
				nRes = R.drawable.s104;
			else if( nId == 61 )
				nRes = R.drawable.s105;	
			else if( nId == 62 )
				nRes = R.drawable.s106;	
			else if( nId == 63 )
				nRes = R.drawable.s107;	
			else if( nId == 64 )
				nRes = R.drawable.s108;
			else if( nId == 65 )
				nRes = R.drawable.s109;	
			else if( nId == 66 )
				nRes = R.drawable.s110;	
			else if( nId == 67 )
				nRes = R.drawable.s112;	
			else if( nId == 68 )
				nRes = R.drawable.s114;
			else if( nId == 69 )
				nRes = R.drawable.s116;	
			else if( nId == 70 )
				nRes = R.drawable.s118;	
			else if( nId == 71 )
				nRes = R.drawable.s119;	
			else if( nId == 72 )
				nRes = R.drawable.s122;
			else if( nId == 73 )
				nRes = R.drawable.s123;	
			else if( nId == 74 )
				nRes = R.drawable.s124;
			else if( nId == 75 )
				nRes = R.drawable.s127;	
			else if( nId == 76 )
				nRes = R.drawable.s133;
			else if( nId == 77 )
				nRes = R.drawable.s144;
			else if( nId == 78 )
				nRes = R.drawable.s150;
			else if( nId == 80 )
				nRes = R.drawable.s161;	
			else if( nId == 81 )
				nRes = R.drawable.s163;	
			else if( nId == 82 )
				nRes = R.drawable.s164;
			else if( nId == 83 )
				nRes = R.drawable.s165;	
			else if( nId == 84 )
				nRes = R.drawable.s166;
			else if( nId == 85 )
				nRes = R.drawable.s168;	
			else if( nId == 86 )
				nRes = R.drawable.s171;		
			else if( nId == 87 )
				nRes = R.drawable.s177;		
			else if( nId == 88 )
				nRes = R.drawable.s225;		
			else if( nId == 91 )
				nRes = R.drawable.s235;			
						
				
		}else{
			// In the Korean table the suffix equals the number, for example 42 gives s42. Gaps
			// such as 20, 31, 34 and 50 have no entry and return 0.
			if( nId == 1 )
				nRes = R.drawable.s1;
			else if( nId == 2 )
				nRes = R.drawable.s2;
			else if( nId == 3 )
				nRes = R.drawable.s3;
			else if( nId == 4 )
				nRes = R.drawable.s4;
			else if( nId == 5 )
				nRes = R.drawable.s5;
			else if( nId == 6 )
				nRes = R.drawable.s6;
			else if( nId == 7 )
				nRes = R.drawable.s7;
			else if( nId == 8 )
				nRes = R.drawable.s8;
			else if( nId == 9 )
				nRes = R.drawable.s9;
			else if( nId == 10 )
				nRes = R.drawable.s10;
			else if( nId == 11 )
				nRes = R.drawable.s11;
			else if( nId == 12 )
				nRes = R.drawable.s12;
			else if( nId == 13 )
				nRes = R.drawable.s13;
			else if( nId == 14 )
				nRes = R.drawable.s14;
			else if( nId == 15 )
				nRes = R.drawable.s15;
			else if( nId == 16 )
				nRes = R.drawable.s16;
			else if( nId == 17 )
				nRes = R.drawable.s17;
			else if( nId == 18 )
				nRes = R.drawable.s18;
			else if( nId == 19 )
				nRes = R.drawable.s19;
			else if( nId == 21 )
				nRes = R.drawable.s21;
			else if( nId == 22 )
				nRes = R.drawable.s22;
			else if( nId == 23 )
				nRes = R.drawable.s23;
			else if( nId == 24 )
				nRes = R.drawable.s24;
			else if( nId == 25 )
				nRes = R.drawable.s25;
			else if( nId == 26 )
				nRes = R.drawable.s26;
			else if( nId == 27 )
				nRes = R.drawable.s27;
			else if( nId == 28 )
				nRes = R.drawable.s28;
			else if( nId == 29 )
				nRes = R.drawable.s29;
			else if( nId == 30 )
				nRes = R.drawable.s30;
			else if( nId == 32 )
				nRes = R.drawable.s32;
			else if( nId == 33 )
				nRes = R.drawable.s33;
			else if( nId == 35 )
				nRes = R.drawable.s35;	
			else if( nId == 36 )
				nRes = R.drawable.s36;
			else if( nId == 37 )
				nRes = R.drawable.s37;
			else if( nId == 38 )
				nRes = R.drawable.s38;	
			else if( nId == 39 )
				nRes = R.drawable.s39;	
			else if( nId == 40 )
				nRes = R.drawable.s40;	
			else if( nId == 41 )
				nRes = R.drawable.s41;	
			else if( nId == 42 )
				nRes = R.drawable.s42;
			else if( nId == 43 )
				nRes = R.drawable.s43;
			else if( nId == 44 )
				nRes = R.drawable.s44;	
			else if( nId == 45 )
				nRes = R.drawable.s45;	
			else if( nId == 46 )
				nRes = R.drawable.s46;	
			else if( nId == 47 )
				nRes = R.drawable.s47;	
			else if( nId == 48 )
				nRes = R.drawable.s48;
			else if( nId == 49 )
				nRes = R.drawable.s49;
			else if( nId == 51 )
				nRes = R.drawable.s51;	
			else if( nId == 53 )
				nRes = R.drawable.s53;	
			else if( nId == 54 )
				nRes = R.drawable.s54;	
			else if( nId == 55 )
				nRes = R.drawable.s55;		
			else if( nId == 56 )
				nRes = R.drawable.s56;	
			else if( nId == 57 )
				nRes = R.drawable.s57;
			else if( nId == 58 )
				nRes = R.drawable.s58;	
			else if( nId == 59 )
				nRes = R.drawable.s59;	
			else if( nId == 60 )
				nRes = R.drawable.s60;
			else if( nId == 61 )
				nRes = R.drawable.s61;	
			else if( nId == 62 )
				nRes = R.drawable.s62;	
			else if( nId == 63 )
				nRes = R.drawable.s63;	
			else if( nId == 64 )
				nRes = R.drawable.s64;
			else if( nId == 65 )
				nRes = R.drawable.s65;	
			else if( nId == 66 )
				nRes = R.drawable.s66;	
			else if( nId == 67 )
				nRes = R.drawable.s67;	
			else if( nId == 68 )
				nRes = R.drawable.s68;
			else if( nId == 69 )
				nRes = R.drawable.s69;	
			else if( nId == 70 )
				nRes = R.drawable.s70;	
			else if( nId == 71 )
				nRes = R.drawable.s71;	
			else if( nId == 72 )
				nRes = R.drawable.s72;
			else if( nId == 73 )
				nRes = R.drawable.s73;	
			else if( nId == 74 )
				nRes = R.drawable.s74;
			else if( nId == 75 )
				nRes = R.drawable.s75;	
			else if( nId == 76 )
				nRes = R.drawable.s76;
			else if( nId == 77 )
				nRes = R.drawable.s77;
			else if( nId == 78 )
				nRes = R.drawable.s78;
			else if( nId == 79 )
				nRes = R.drawable.s79;
			else if( nId == 80 )
				nRes = R.drawable.s80;	
			else if( nId == 81 )
				nRes = R.drawable.s81;	
			else if( nId == 82 )
				nRes = R.drawable.s82;
			else if( nId == 83 )
				nRes = R.drawable.s83;	
			else if( nId == 84 )
				nRes = R.drawable.s84;
			else if( nId == 85 )
				nRes = R.drawable.s85;	
			else if( nId == 86 )
				nRes = R.drawable.s86;		
			else if( nId == 87 )
				nRes = R.drawable.s87;		
			else if( nId == 88 )
				nRes = R.drawable.s88;		
			else if( nId == 89 )
				nRes = R.drawable.s89;	
			else if( nId == 90 )
				nRes = R.drawable.s90;	
			else if( nId == 91 )
				nRes = R.drawable.s91;			
			else if( nId == 97 )
				nRes = R.drawable.s97;	
			else if( nId == 98 )
				nRes = R.drawable.s98;
			else if( nId == 101 )
				nRes = R.drawable.s101;
			else if( nId == 103 )
				nRes = R.drawable.s103;
			else if( nId == 104 )
				nRes = R.drawable.s104;
			else if( nId == 105 )
				nRes = R.drawable.s105;
			else if( nId == 106 )
				nRes = R.drawable.s106;
			else if( nId == 107 )
				nRes = R.drawable.s107;
			else if( nId == 108 )
				nRes = R.drawable.s108;
			else if( nId == 109 )
				nRes = R.drawable.s109;
			else if( nId == 110 )
				nRes = R.drawable.s110;
			else if( nId == 111 )
				nRes = R.drawable.s111;
			else if( nId == 112 )
				nRes = R.drawable.s112;
			else if( nId == 114 )
				nRes = R.drawable.s114;
			else if( nId == 116 )
				nRes = R.drawable.s116;
			else if( nId == 118 )
				nRes = R.drawable.s118;
			else if( nId == 119 )
				nRes = R.drawable.s119;
			else if( nId == 121 )
				nRes = R.drawable.s121;
			else if( nId == 122 )
				nRes = R.drawable.s122;
			else if( nId == 123 )
				nRes = R.drawable.s123;
			else if( nId == 124 )
				nRes = R.drawable.s124;
			else if( nId == 126 )
				nRes = R.drawable.s126;
			else if( nId == 127 )
				nRes = R.drawable.s127;
			else if( nId == 128 )
				nRes = R.drawable.s128;
			else if( nId == 129 )
				nRes = R.drawable.s129;
			else if( nId == 130 )
				nRes = R.drawable.s130;
			else if( nId == 131 )
				nRes = R.drawable.s131;
			else if( nId == 132 )
				nRes = R.drawable.s132;
			else if( nId == 133 )
				nRes = R.drawable.s133;
			else if( nId == 134 )
				nRes = R.drawable.s134;
			else if( nId == 135 )
				nRes = R.drawable.s135;
			else if( nId == 136 )
				nRes = R.drawable.s136;
			else if( nId == 137 )
				nRes = R.drawable.s137;
			else if( nId == 138 )
				nRes = R.drawable.s138;
			else if( nId == 139 )
				nRes = R.drawable.s139;
			else if( nId == 140 )
				nRes = R.drawable.s140;
			else if( nId == 141 )
				nRes = R.drawable.s141;
			else if( nId == 142 )
				nRes = R.drawable.s142;
			else if( nId == 143 )
				nRes = R.drawable.s143;
			else if( nId == 144 )
				nRes = R.drawable.s144;
			else if( nId == 146 )
				nRes = R.drawable.s146;
			else if( nId == 147 )
				nRes = R.drawable.s147;
			else if( nId == 149 )
				nRes = R.drawable.s149;
			else if( nId == 150 )
				nRes = R.drawable.s150;
			else if( nId == 152 )
				nRes = R.drawable.s152;
			else if( nId == 154 )
				nRes = R.drawable.s154;
			else if( nId == 156 )
				nRes = R.drawable.s156;
			else if( nId == 158 )
				nRes = R.drawable.s158;
			else if( nId == 159 )
				nRes = R.drawable.s159;
			else if( nId == 160 )
				nRes = R.drawable.s160;
			else if( nId == 161 )
				nRes = R.drawable.s161;
			else if( nId == 162 )
				nRes = R.drawable.s162;
			else if( nId == 163 )
				nRes = R.drawable.s163;
			else if( nId == 164 )
				nRes = R.drawable.s164;
			else if( nId == 165 )
				nRes = R.drawable.s165;
			else if( nId == 166 )
				nRes = R.drawable.s166;
			else if( nId == 168 )
				nRes = R.drawable.s168;
			else if( nId == 171 )
				nRes = R.drawable.s171;
			else if( nId == 172 )
				nRes = R.drawable.s172;
			else if( nId == 173 )
				nRes = R.drawable.s173;
			else if( nId == 174 )
				nRes = R.drawable.s174;
			else if( nId == 175 )
				nRes = R.drawable.s175;
			else if( nId == 177 )
				nRes = R.drawable.s177;
			else if( nId == 178 )
				nRes = R.drawable.s178;
			else if( nId == 179 )
				nRes = R.drawable.s179;
			else if( nId == 183 )
				nRes = R.drawable.s183;
			else if( nId == 185 )
				nRes = R.drawable.s185;
			else if( nId == 189 )
				nRes = R.drawable.s189;
			else if( nId == 190 )
				nRes = R.drawable.s190;
			else if( nId == 191 )
				nRes = R.drawable.s191;
			else if( nId == 192 )
				nRes = R.drawable.s192;
			else if( nId == 193 )
				nRes = R.drawable.s193;
			else if( nId == 194 )
				nRes = R.drawable.s194;
			else if( nId == 195 )
				nRes = R.drawable.s195;
			else if( nId == 199 )
				nRes = R.drawable.s199;
			else if( nId == 200 )
				nRes = R.drawable.s200;
			else if( nId == 205 )
				nRes = R.drawable.s205;
			else if( nId == 210 )
				nRes = R.drawable.s210;
			else if( nId == 212 )
				nRes = R.drawable.s212;
			else if( nId == 213 )
				nRes = R.drawable.s213;
			else if( nId == 214 )
				nRes = R.drawable.s214;
			else if( nId == 225 )
				nRes = R.drawable.s225;				
			else if( nId == 228 )
				nRes = R.drawable.s228;			
			else if( nId == 230 )
				nRes = R.drawable.s230;			
			else if( nId == 232 )
				nRes = R.drawable.s232;			
			else if( nId == 234 )
				nRes = R.drawable.s234;			
			else if( nId == 235 )
				nRes = R.drawable.s235;			
			else if( nId == 242 )
				nRes = R.drawable.s242;			
		}

		// Stays 0 when no branch matched, including for any number outside both tables.
		return nRes;
	}

	/**
	 * Picks the keyboard for the answer field from mID, using a separate list for each language.
	 * Numbers in a list get a text keyboard and every other number gets a numeric one. For
	 * example, Korean 4 gives text and Korean 5 gives number; non-Korean 7 gives text and
	 * non-Korean 8 gives number. Callers must set mID first, as onCreate and setNextMun both do.
	 */
	public void setEditTextMode()
	{
		EditText et = (EditText)findViewById(R.id.editText1);

		// The numeric class only lets digits be typed, so a question whose sDam contains letters
		// has to appear in its language's list or it cannot be answered.
		if(!languages.equals(KOREAN)){
			if(mID != 7 && mID != 15 && mID != 19 && mID != 20 && mID != 21
			&& mID != 36 && mID != 38 && mID != 48 && mID != 51 && mID != 53
			&& mID != 57 && mID != 60 && mID != 62 && mID != 63 && mID != 64
			&& mID != 67)
			{
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}else{
			if(mID != 4 && mID != 7 && mID != 10 && mID != 19 && mID != 24
					&& mID != 25 && mID != 26 && mID != 28 && mID != 46 && mID != 48
					&& mID != 49 && mID != 53 && mID != 54 && mID != 69 && mID != 70
					&& mID != 78 && mID != 84 && mID != 86 && mID != 88 && mID != 92
					&& mID != 97 && mID != 100 && mID != 104 && mID != 106 && mID != 107
					&& mID != 108 && mID != 111 && mID != 112 && mID != 126 && mID != 128
					&& mID != 129 && mID != 132 && mID != 134 && mID != 135 && mID != 138 
					&& mID != 139 && mID != 140 && mID != 142 && mID != 152 && mID != 155
					&& mID != 156 && mID != 157 && mID != 158 && mID != 159 && mID != 160
					&& mID != 162 && mID != 174 && mID != 185 && mID != 187 && mID != 188
					&& mID != 197 && mID != 230 && mID != 232 && mID != 234)
			{
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				et.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}

	/**
	 * Advances to the next question, or ends the quiz when mID has reached mCnt. The refresh
	 * repeats the widget filling from onCreate, in the same order, for the new mID. For example,
	 * with mCnt 100 a call at mID 99 shows question 100, and the next call shows the all_clear
	 * dialog.
	 */
	public void setNextMun()
	{
		if( mID >= mCnt)
		{
			// This dialog cannot be dismissed by back or an outside touch, so the user must pick a
			// button, and both buttons finish the activity. The review button first opens the URL
			// from BoomUp.getTalkString in a viewing intent.
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle(getString(R.string.app_name));
			dlg.setMessage(getString(R.string.all_clear));
			dlg.setPositiveButton(getString(R.string.review), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String url = BoomUp.getTalkString();

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					finish();
				}
			});
			dlg.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});
			dlg.setCancelable(false);
			dlg.show();
		}else{
			// mID is increased before getData, so the record, title, image and keyboard all
			// describe the new question.
			mID++;
			mDataMgr.deleteTalk();
			mData = mDataMgr.getData(mID);

			TextView tv1 = (TextView)findViewById(R.id.textView1);

			// Numbers below 10 use the mun_zero string resource as their prefix and the rest use
			// mun. For example, 7 and 12 get different prefixes.
			if (mID < 10 )
				tv1.setText(getString(R.string.mun_zero) + mID);
			else
				tv1.setText(getString(R.string.mun) + mID);

			ImageView iv4 = (ImageView)findViewById(R.id.imageView4);
			// GONE rather than INVISIBLE, so the layout gives the image's space to the other views
			// when a question has no picture.
			if (mData.nImg == 0)
			{
				iv4.setVisibility(View.GONE);
			}else{
				iv4.setVisibility(View.VISIBLE);
				iv4.setImageResource(getImgRes(mID));
			}

			TextView tv5 = (TextView)findViewById(R.id.textView5);
			tv5.setText(mData.sBody);

			EditText et = (EditText)findViewById(R.id.editText1);
			// Clears the previous answer before the keyboard type changes, then hides the soft
			// keyboard so the new question text is not covered.
			et.setText("");
			setEditTextMode();

			InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

			// Korean only. If the stored lock ID is at or below the current ID, the hint is not
			// paid for: the lock is raised to the current ID and the ruby marker shows. For
			// example, with current 12 and lock 10, the lock becomes 12 and the marker shows. With
			// lock 13 after a purchase, the marker stays hidden.
			if(languages.equals(KOREAN)){
				mCurId = mDataMgr.getCurId();
				int nLockId = mDataMgr2.getLockId();
				if(nLockId <= mCurId)
				{
					mDataMgr2.setLockId(mCurId);
					ivRuby.setVisibility(View.VISIBLE);
				}else
					ivRuby.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void admob_full(){
		
	}

	/**
	 * Runs three asynchronous TnkSession calls in a chain: requestPayForInstalls, then queryPoint,
	 * then withdrawPoints when the balance is positive. The withdrawn amount is added to
	 * DataMgr2's gold and mGoldText is refreshed, so mGoldText must already be assigned, which
	 * onCreate does before calling this. The progress dialog is dismissed on every terminal path:
	 * an error at any stage, a balance of 0 or less, or the end of the withdrawal.
	 */
	public void checkTnkGold()
	{
		final Dialog progressDialog = ProgressDialog.show(this, "", "", true);
		
		TnkSession.requestPayForInstalls(this, false, new ServiceCallback() {
			   
			@Override
			public void onReturn(Context context, Object object) {
				 
				TnkSession.queryPoint(QuestionActivity.this,false,new ServiceCallback() {
					
					@Override
					public void onReturn(Context context, Object object) {
						
						// The queried balance is cast straight to Integer. A balance of 0 ends the
						// chain without withdrawing.
						Integer point = (Integer) object;
						
						if(point.intValue()>0){
							TnkSession.withdrawPoints(QuestionActivity.this,"인출", false, new ServiceCallback() {
								
								@Override
								public void onReturn(Context context, Object object) {
									int point = (Integer) object;
									 
									// Only a positive withdrawn amount changes the stored gold.
									// The value is logged either way.
									if (point > 0) 
									{
										mDataMgr2.addGold(point);
										mGoldText.setText(""+mDataMgr2.getGold());
									}
									Log.d("tnkad", "point = " + point);
									
									progressDialog.dismiss();
								}
								
								@Override
								public void onError(Context context, Throwable e) {
									progressDialog.dismiss();
								}
							});	
						}
						else 
							progressDialog.dismiss();
					}
					
					@Override
					public void onError(Context context, Throwable e) {
						progressDialog.dismiss();
					}
				});				
				 
				  
			}
			 
			@Override
			public void onError(Context context, Throwable e) { 
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Order matters here. The layout is set before any findViewById, the data managers exist
	 * before any gold or lock lookup, and mData is loaded before the widgets read it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);		

		mID = getIntent().getIntExtra("ID",0);

		// Without an "ID" extra the activity closes and none of the setup below runs, so mData and
		// the data managers stay null.
		if (mID == 0 )
		{
			finish();
		}else {

			AddAdam();
			mDataMgr = new DataMgr(this);
			mDataMgr2 = new DataMgr2(this);
			mData = mDataMgr.getData(mID);
			mCnt = mDataMgr.getDataCount();

			// Korean-only setup: gold display, point collection, free-charge button, hint button,
			// ruby marker and the pulsing balloon.
			if(languages.equals(KOREAN)){
				mGoldText = (TextView)findViewById(R.id.textView);
				mGoldText.setText(""+mDataMgr2.getGold());
				checkTnkGold();
				// 루비 무료 충전
				ImageView ivJewel = (ImageView)findViewById(R.id.imageView2);
				ivJewel.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						BoomUp.clickSound();
						//광고화면 호출
						TnkSession.showAdList(QuestionActivity.this,"루비 무료 충전");   // 팝업
					}
				});
				// 힌트 팝업
				ImageView ivHint = (ImageView)findViewById(R.id.imageView11);
				ivHint.setOnClickListener( new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						BoomUp.clickSound();
						mCurId = mDataMgr.getCurId();
						int nLockId = mDataMgr2.getLockId();
						// A lock ID above the current ID means this hint was already paid for, so
						// HintPopup opens at no cost. Otherwise the user is either told gold is
						// short (below 50), with an option to open the offer list, or asked to
						// confirm spending 50.
						if(nLockId > mCurId){
							// 팝업힌트로 교정 팝업 보기 
							new HintPopup(QuestionActivity.this,mID);
						}else{
							// The threshold is 50, matching the amount delGold removes below. For
							// example, with 49 gold the shortage dialog shows, and with 50 gold
							// the purchase is allowed and leaves 0.
							if(mDataMgr2.getGold() < 50){
								final MaterialDialog dialog = new MaterialDialog(QuestionActivity.this);
								dialog.content(
										"루비가 부족합니다.\n"+
										"힌트는 50루비가 필요합니다!"
								)
										.title("루비 부족")
										.btnText("확인","무료 충전")
										.showAnim(new BounceEnter())
										.show();
								dialog.setOnBtnLeftClickL(
										new OnBtnLeftClickL() {
											@Override
											public void onBtnLeftClick() {
												dialog.dismiss();
											}
										});
								dialog.setOnBtnRightClickL(
										new OnBtnRightClickL() {
											@Override
											public void onBtnRightClick() {
												dialog.dismiss();
												TnkSession.showAdList(QuestionActivity.this,"루비 무료 충전");
											}
										});
							}else{
								// 힌트 보여주기할건지 묻고 50루비 차감
								final MaterialDialog dialog = new MaterialDialog(QuestionActivity.this);
								dialog.content(
										"힌트를 볼려면 50루비가 소모됩니다.\n"+
										"힌트를 보시겠습니까?"
								)
										.title("힌트 보기")
										.btnText("아뇨","네!")
										.showAnim(new BounceEnter())
										.show();
								dialog.setOnBtnLeftClickL(
										new OnBtnLeftClickL() {
											@Override
											public void onBtnLeftClick() {
												dialog.dismiss();
											}
										});
								dialog.setOnBtnRightClickL(
										new OnBtnRightClickL() {
											@Override
											public void onBtnRightClick() {
												// On confirm, the lock is set one past mID so the
												// lock check treats the hint as paid. For example,
												// with 70 gold on question 12 the lock becomes 13
												// and the gold drops to 20. A later press while
												// getCurId is 12 compares 13 > 12 and opens the hint
												// free.
												dialog.dismiss();
												// LastCurId는 실제 받은 값 보다 1 큼
												mDataMgr2.setLockId(mID+1);
												mDataMgr2.delGold(50);
												mGoldText.setText(""+mDataMgr2.getGold());
												ivRuby.setVisibility(View.INVISIBLE);
												new HintPopup(QuestionActivity.this,mID);
											}
										});
							}
						}
					}
				});
				// 루비
				ivRuby = (ImageView)findViewById(R.id.imageView13);

				// Same lock check as in setNextMun, applied to the first question shown. It runs
				// after ivRuby is assigned because it sets the marker's visibility.
				mCurId = mDataMgr.getCurId();
				int nLockId = mDataMgr2.getLockId();
				if(nLockId <= mCurId)
				{
					mDataMgr2.setLockId(mCurId);
					ivRuby.setVisibility(View.VISIBLE);
				}else
					ivRuby.setVisibility(View.INVISIBLE);

				// 말풍성
				ImageView ivBalloon = (ImageView)findViewById(R.id.imageView12);
				// Starts the endless scaleUp/scaleDown loop on the balloon image.
				scaleUp(ivBalloon);
			}

			// Declared final so the confirm listener can read the field when it is clicked.
			final EditText et = (EditText)findViewById(R.id.editText1);

			// Called only after mID is known from the intent.
			setEditTextMode();

			ImageView iv4 = (ImageView)findViewById(R.id.imageView4);
			if (mData.nImg == 0)
			{
				iv4.setVisibility(View.GONE);
			}else{
				iv4.setVisibility(View.VISIBLE);
				iv4.setImageResource(getImgRes(mID));
			}

			TextView tv5 = (TextView)findViewById(R.id.textView5);
			tv5.setText(mData.sBody);

			TextView tv1 = (TextView)findViewById(R.id.textView1);
			if (mID < 10)
				tv1.setText(getString(R.string.mun_zero) + mID);
			else
				tv1.setText(getString(R.string.mun) + mID);

			Button confirm = (Button)findViewById(R.id.button3);
			confirm.setOnClickListener(new OnClickListener()
			{
				public void onClick(View arg0)
				{
					// 확인 버튼 누름
					String sDam = et.getText().toString();
					
					BoomUp.clickSound();
					// An empty field shows the input_answer toast and is not judged at all.
					if ( !(sDam==null || sDam.length()==0) )
					{
						// Exact, case-sensitive comparison with sDam, with no trimming. An extra
						// space or a different letter case counts as wrong.
						if (sDam.equals(mData.sDam) == true)
						{
							// 정답
							if( mID +1 <= mCnt ) mDataMgr.setCurId(mID+1);

							AlertDialog.Builder dlg = new AlertDialog.Builder(QuestionActivity.this);
							dlg.setTitle(getString(R.string.app_name));
							dlg.setMessage(getString(R.string.good));
					           dlg.setPositiveButton(getString(R.string.next_mun), new DialogInterface.OnClickListener()
							   {
								   public void onClick(DialogInterface dialog, int which)
								   {
									   setNextMun();
								   }
					       	});
					       	dlg.setCancelable(false);
							dlg.show();
						}else{
							// For Korean question 34, any non-empty input takes the same path as a
							// correct answer.
							if(languages.equals(KOREAN) && mID == 34){
								// 정답
								if( mID +1 <= mCnt ) mDataMgr.setCurId(mID+1);

								AlertDialog.Builder dlg = new AlertDialog.Builder(QuestionActivity.this);
								dlg.setTitle(getString(R.string.app_name));
								dlg.setMessage(getString(R.string.good));
								dlg.setPositiveButton(getString(R.string.next_mun), new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										setNextMun();
									}
								});
								dlg.setCancelable(false);
								dlg.show();
							}else{
								// 오답
								AlertDialog.Builder dlg = new AlertDialog.Builder(QuestionActivity.this);
								dlg.setTitle(getString(R.string.app_name));
								dlg.setMessage(getString(R.string.bad));
								dlg.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{}
								});
								dlg.show();
							}
						}
					}else{
						// 정답란이 없음
						Toast.makeText(QuestionActivity.this, getString(R.string.input_answer), Toast.LENGTH_SHORT).show();
					}
				} 
			});

			Button talkBtn = (Button) findViewById(R.id.button1);
			if(languages.equals(KOREAN)){
				Button kaTalkBtn = (Button) findViewById(R.id.buttonKatalk);
				kaTalkBtn.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
					}
				});
			}
			talkBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					BoomUp.clickSound();

					RelativeLayout rl = (RelativeLayout)findViewById(R.id.question);
					// The drawing cache must be on to get a bitmap of the layout. It is switched
					// off only after the file is written, because disabling it destroys the cache
					// that bmp comes from.
					rl.setDrawingCacheEnabled(true);

					Bitmap bmp = rl.getDrawingCache();
					// The same path is used on every share, so each capture replaces the previous
					// one.
					File file = SaveBitmapToFileCaches(bmp, "/difficultquiz/quiz_temp.jpg");
					rl.setDrawingCacheEnabled(false);
					// The result is null when external storage is not mounted (the user sees a
					// toast) or the file could not be written. Then nothing is shared.
					if (file != null){
						// A file URI for the saved JPEG goes into EXTRA_STREAM with an image MIME
						// type, and the user picks the receiving app from a chooser titled
						// "Share".
						Uri uri = Uri.fromFile(file);
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
						sendIntent.setType("image/*");
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

						startActivity(Intent.createChooser(sendIntent, "Share"));

					}
				}
			});
		}
	}
	/**
	 * scaleUp and scaleDown restart each other when they end. This makes a pulse between 90% and
	 * 100% scale, 1200 ms each way, so one full cycle takes 2.4 s. It stops once the view has left
	 * its window, when the screen is gone.
	 */
	public void scaleUp(final ImageView iv){
		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(iv, View.SCALE_X, .9f, 1.0f)).with(ObjectAnimator.ofFloat(iv, View.SCALE_Y, .9f, 1.0f));
		set.setDuration(1200);
		// An AnimatorSet still calls onAnimationEnd after a cancel, and the cancel hook here is
		// empty. So the loop only ends when the window-token check fails.
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (iv.getWindowToken() != null)
					scaleDown(iv);
			}
		});
		set.start();
	}
	/**
	 * Mirror of scaleUp, going from 100% down to 90% over the same 1200 ms and handing back to
	 * scaleUp when it ends.
	 */
	public void scaleDown(final ImageView iv){
		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(iv, View.SCALE_X, 1.0f, .9f)).with(ObjectAnimator.ofFloat(iv, View.SCALE_Y, 1.0f, .9f));
		set.setDuration(1200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if (iv.getWindowToken() != null)
					scaleUp(iv);
			}
		});
		set.start();
	}

	/**
	 * Writes the bitmap as a quality-90 JPEG at the external storage root plus strFilePath, and
	 * returns that file or null. Only the "/difficultquiz" folder is created, so strFilePath must
	 * point inside it, as the share button's "/difficultquiz/quiz_temp.jpg" does.
	 */
	private File SaveBitmapToFileCaches(Bitmap bitmap, String strFilePath) {

		File sdCardPath = null;
		File fileCacheItem = null;

		String sdcardState = Environment.getExternalStorageState();

		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			sdCardPath = Environment.getExternalStorageDirectory();
			String str_file = sdCardPath.getAbsolutePath() + "/difficultquiz";

			File file = new File(str_file);

			// 디렉토리가 없으면 생성
			if (!file.exists()) {
				Log.d("test", "else");
				// The result of mkdirs is not checked. If the folder cannot be made, the create or
				// open below throws, and the catch turns that into a null result.
				file.mkdirs();
			}
			fileCacheItem = new File(sdCardPath.getAbsolutePath() + strFilePath);

			OutputStream out = null;

			try {
				// If the write fails, null is returned, so no missing or partial file is shared.
				fileCacheItem.createNewFile();
				out = new FileOutputStream(fileCacheItem);

				// Bitmap 압축 (응축)
				// 첫번째 매개변수 : 압축 방식
				// 두번째 매개변수 : 압축 품질 0-100
				// 세번째 매개변수 : 스트림
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
					fileCacheItem = null;

			} catch (Exception e) {
				e.printStackTrace();
				fileCacheItem = null;
			} finally {
				// The stream is closed whether or not compress succeeded. A failure while closing
				// is only logged, and the file is still returned.
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// When external storage is not mounted, nothing is written. The user gets this toast
			// and the method returns the initial null.
			Toast.makeText(this, "SD카드가 대용량 저장소로 사용중입니다.\n내장 메모리 끄기를 선택해주세요.",
					Toast.LENGTH_SHORT).show();
		}
		// Returns null when storage was not mounted or the file could not be written.
		return fileCacheItem;
	}
}
