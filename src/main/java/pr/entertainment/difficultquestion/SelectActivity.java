/*
 * Runs the main menu: it shows a banner ad, keeps one image pulsing and another rocking through
 * pairs of animators that restart each other, and wires the menu buttons. New game asks for
 * confirmation, resets the stored current and lock ids to 1 and opens QuestionActivity at question
 * 1. Continue opens QuestionActivity at the id DataMgr holds, and the answer list opens
 * DamListActivity. Each button and the rating image plays the BoomUp click sound, which onCreate
 * rebuilds before wiring any handler. Back does not close the screen directly but hands over to an
 * exit popup, which finishes the activity.
 */
package pr.entertainment.difficultquestion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

import pr.lib.prapp.PRAd;
import pr.lib.prapp.PRApp;

public class SelectActivity extends Activity 
{
	static String ADMOBID = "YOUR_ADMOB_ID";
	
	private DataMgr mDataMgr = null;
	
	/**
	 * The language is read once, when the activity is constructed; only the code "ko" picks the
	 * Korean dialog text, and every other language gets English.
	 */
	Locale lo = Locale.getDefault();
	String languages = lo.getLanguage();
	String KOREAN = "ko";
	
	/**
	 * Ad helper created by AddAdams and held in this field afterwards.
	 */
	private PRAd prAd = null;
    public void AddAdam()
    {
    	AddAdams();
    }
    
    public void AddAdams()
    {
    	// The banner goes into the R.id.ad container, so this must run after setContentView, as it
    	// does in onCreate; before that the lookup finds no view.
    	RelativeLayout ll =( RelativeLayout ) findViewById(R.id.ad );
		prAd = new PRAd(this, ll);
		prAd.addAd(PRAd.ADMOB_TYPE, BoomUp.AD_ADMOB);
		prAd.start(AdSize.SMART_BANNER);
    }
	
	// 회전 애니메이션 (끝나면 반대 방향으로 회전)
	public void rotateRight(final ImageView iv)
	{
		// Swings the view from -14 to 2 degrees in 2000 ms, and rotateLeft swings it back, so one
		// full rock takes 4 s and spans 16 degrees.
		ObjectAnimator ani = ObjectAnimator.ofFloat( iv, View.ROTATION, new float[] {-14.0f,2.0f} );
		ani.setDuration(2000);
		ani.addListener(new AnimatorListenerAdapter() 
		{
		    public void onAnimationEnd(Animator animation)
		    {
		    	// The window token is null once the view is detached, which ends the
		    	// back-and-forth chain instead of starting animators for a view no longer shown.
		    	if (iv.getWindowToken() != null)
		    		rotateLeft(iv);
		    }
		    public void onAnimationCancel(Animator animation)
		    {
		    }
		});
		ani.start();
	}
	
	// 회전 애니메이션 (끝나면 반대 방향으로 회전)
	public void rotateLeft(final ImageView iv)
	{
		// Starts at 2 degrees, where rotateRight ends, so the hand-over between the two has no
		// jump.
		ObjectAnimator ani = ObjectAnimator.ofFloat( iv, View.ROTATION, new float[] {2.0f,-14.0f} );
		ani.setDuration(2000);
		ani.addListener(new AnimatorListenerAdapter() 
		{
		    public void onAnimationEnd(Animator animation)
		    {
		    	if (iv.getWindowToken() != null)
		    		rotateRight(iv);
		    }
		    public void onAnimationCancel(Animator animation)
		    {
		    }
		});
		ani.start();
	}
	
	/**
	 * scaleUp and scaleDown start each other from onAnimationEnd, giving a 3 s pulse (1.5 s up,
	 * 1.5 s down). It stops, like the rotation, once the view has left its window.
	 */
	public void scaleUp(final ImageView iv)
	{
	      // play().with() runs the X and Y scalers together, so the image grows evenly without
	      // changing its proportions.
	      final AnimatorSet set = new AnimatorSet();
	      // Scale Up 애니메이션 설정 (크기를 1.0f => 1.2f로)
	      set.play(ObjectAnimator.ofFloat(iv, View.SCALE_X, 1.0f, 1.2f) )
	              .with(ObjectAnimator.ofFloat(iv, View.SCALE_Y, 1.0f, 1.2f));
	      set.setDuration(1500);
	      // 애니메이션 리스너를 설정 => 확대 후 축소로 이어짐
	      set.addListener(new AnimatorListenerAdapter() {
	          @Override
	          public void onAnimationEnd(Animator animation) 
	          {
	        	  if (iv.getWindowToken() != null)
	        	      scaleDown(iv);
	          }

	          @Override
	          public void onAnimationCancel(Animator animation) 
		      {
	          }

	      });

	      // 애니메이션 구동
	      set.start();
	}

	// 1.2배 확대한 클릭버튼을 원래 크기로 축소
	public void scaleDown(final ImageView iv)
	{
	      // Starts from 1.2, the size scaleUp leaves, so the pulse has no jump.
	      final AnimatorSet set = new AnimatorSet();
	      // Scale Down 애니메이션 설정 (크기를 1.2f => 1.0f로)
	      set.play(ObjectAnimator.ofFloat(iv, View.SCALE_X, 1.2f, 1.0f) )
	              .with(ObjectAnimator.ofFloat(iv, View.SCALE_Y, 1.2f, 1.0f));
	      set.setDuration(1500);
	      // 애니메이션 리스너를 설정 => 축소 후 다시 확대로 이어짐
	      set.addListener(new AnimatorListenerAdapter() {
	          @Override
	          public void onAnimationEnd(Animator animation) 
	          {
	        	  if (iv.getWindowToken() != null)
	        	      scaleUp(iv);
	          }

	          @Override
	          public void onAnimationCancel(Animator animation) 
		      {
	          }

	      });

	      // 애니메이션 구동
	      set.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		AddAdam();
		
		// One SoundPool is shared through BoomUp statics, and every onCreate releases and replaces
		// it. It must exist before any handler below calls BoomUp.clickSound().
		if (BoomUp.mSoundPoolClick != null)
			BoomUp.mSoundPoolClick.release();
		// maxStreams 1 lets only one click sound play at a time. load returns the sample id at
		// once while loading goes on in the background, so a tap in the first moments may be
		// silent.
		BoomUp.mSoundPoolClick = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		BoomUp.mClickId = BoomUp.mSoundPoolClick.load(this, R.raw.jelly_click, 1);
		
		// Holds the current question id: continue reads it and the new-game dialog resets it.
		mDataMgr = new DataMgr(this);
		
		// This image pulses and, when tapped, opens the rating popup with the market link for this
		// app.
		ImageView iv7 = (ImageView)findViewById(R.id.imageView7);
		scaleUp(iv7);
		iv7.setOnClickListener ( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				BoomUp.clickSound();
				PRApp.run5StarPopup(SelectActivity.this, "market://details?id=pr.entertainment.difficultquestion", null );
			}
		});      
		
		ImageView iv10 = (ImageView)findViewById(R.id.imageView10);
		// This image only rocks; it gets no click handler.
		rotateRight(iv10);

	    Button btnNewGame = (Button) findViewById(R.id.button3);
		btnNewGame.setOnClickListener ( new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				BoomUp.clickSound();
				
				String sBody;
				String sTitle;
				String sCancel;
				
				if ( !languages.equals( KOREAN) )
				{
					sBody = "Do you want new game?";
					sTitle = "New Game";
					sCancel = "Cancel";
				}
				else
				{
					sBody = "새로 하시겠습니까?";
					sTitle = "새로 하기";
					sCancel = "취소";
				}
				AlertDialog.Builder dlg = new AlertDialog.Builder(SelectActivity.this);
				// The dialog's title is the app name; sTitle becomes the label of the confirming
				// button.
				dlg.setTitle(SelectActivity.this.getString(R.string.app_name));
				dlg.setMessage(sBody);
				
				dlg.setPositiveButton ( sTitle, new DialogInterface.OnClickListener()
				{    
					   public void onClick(DialogInterface dialog, int which)
					   {
						    // Both progress markers go back to 1, the current id in DataMgr and
						    // the lock id in DataMgr2, and then question 1 is opened through the
						    // "ID" extra.
						    mDataMgr.setCurId( 1 );
						    DataMgr2 dataMgr2 = new DataMgr2(SelectActivity.this);
						    dataMgr2.setLockId( 1 );
							Intent intent = new Intent( SelectActivity.this, QuestionActivity.class );
							intent.putExtra( "ID", 1 );
							startActivity( intent );
							overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
					   }
				});
				// Cancel does nothing more; the dialog closes itself when one of its buttons is
				// pressed.
				dlg.setNegativeButton ( sCancel, new DialogInterface.OnClickListener()
				{
					   public void onClick(DialogInterface dialog, int which)
					   {
					   }
				});
				dlg.show();
			}
		});
	    
	    Button btnContinue = (Button) findViewById(R.id.button2);
		btnContinue.setOnClickListener ( new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Counts continue presses in a BoomUp static; the new-game path does not change
				// it.
				BoomUp.passCnt ++;
				BoomUp.clickSound();
				Intent intent = new Intent(SelectActivity.this, QuestionActivity.class);
				// Resumes at whichever id DataMgr currently holds.
				int nId = mDataMgr.getCurId();
				intent.putExtra("ID", nId);
				startActivity(intent);
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
			}
		});
		
		Button btnAnswerList = (Button) findViewById(R.id.button1);
		btnAnswerList.setOnClickListener ( new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent(SelectActivity.this, DamListActivity.class ); 
				BoomUp.clickSound();
				startActivity(intent);
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
			}
		});
		
		// The full-screen ad popup is prepared last, after all views and handlers are set up.
		PRApp.createFullPopup( this, BoomUp.AD_ADMOB, BoomUp.ADMOB_FULL);
		
	}
	  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch(keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
		{
			// The activity finishes only when the popup reports onExit. The key is consumed here, so
			// super's back handling does not finish it first.
			PRApp.admobExitPopup(SelectActivity.this, new PRApp.OnExitListener() 
			{
					@Override
					public void onExit() 
					{
						SelectActivity.this.finish();
					}
			});
		
			return true;
		}
		}
		// Every key other than back keeps the default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
