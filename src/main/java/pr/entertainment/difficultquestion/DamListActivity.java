/*
 * Lists the questions unlocked so far, numbered from 1 to the count stored in DataMgr, and keeps a
 * gold balance (DataMgr2) and a lock position (DataMgr3) that decide which row is locked. On start
 * it collects pending reward points from the TnkSession ad service through a chain of three
 * callbacks (request payment, query points, withdraw), adds any withdrawn points to gold and
 * dismisses the progress dialog at each branch's end. Tapping a free row opens DamActivity with
 * the 1-based question id. Tapping the locked row spends 100 gold, moves the lock one row on in
 * both stores and then opens the question. The inner adapter reads the activity's m_cnt and
 * m_dataMgr3, so it depends on onCreate having set them first.
 */
package pr.entertainment.difficultquestion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.android.gms.ads.AdSize;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import java.util.Locale;

import pr.lib.prapp.PRAd;

public class DamListActivity extends Activity
{
	MyListAdapter m_adapter = null;

	DataMgr m_dataMgr = null;
    DataMgr2 m_dataMgr2 = null;
    DataMgr3 m_dataMgr3 = null;
    /**
     * Row count for the list, read once in onCreate from DataMgr.getCurId and never refreshed
     * while the activity lives.
     */
    int m_cnt = 0;
    TextView mGoldText = null;

    Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();

    String KOREAN = "ko"; // 한국어
    
	/**
	 * Registers two ad types in order into the R.id.ad container and starts a smart banner; it
	 * must run after setContentView, or findViewById finds no container.
	 */
	public void AddAdam()
    {
    	RelativeLayout ll = (RelativeLayout) findViewById(R.id.ad);
    	PRAd prAd = new PRAd(this, ll);
    	prAd.addAd(PRAd.ADAM_TYPE, BoomUp.AD_ADAM);
    	prAd.addAd(PRAd.ADMOB_TYPE, BoomUp.AD_ADMOB);
    	prAd.start(AdSize.SMART_BANNER);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dam_list);

        AddAdam();
        
        mGoldText= (TextView)findViewById(R.id.textView);
        
        m_dataMgr = new DataMgr(this);
        m_dataMgr2 = new DataMgr2(this);
        m_dataMgr3 = new DataMgr3(this);
        // The lock position is raised to at least the row count, so the lock sits on the newest
        // row or further: with m_cnt 5 and a stored lock of 3, the lock becomes 5 and row "Q. 05"
        // (position 4) shows the lock icon.
        m_cnt = m_dataMgr.getCurId();

        int nLockId = m_dataMgr3.getLockId3();
        if(nLockId < m_cnt)
        	m_dataMgr3.setLockId3(m_cnt);
        
        mGoldText.setText(m_dataMgr2.getGold() + "");

        // Indeterminate progress dialog kept open until the reward chain ends; every onError and
        // every final onReturn branch dismisses it.
        final Dialog progressDialog = ProgressDialog.show(this, "", "", true);
		// 인스톨 포인트 체크
		TnkSession.requestPayForInstalls(this, false, new ServiceCallback() {
			@Override
			public void onError(Context context, Throwable tb) {
				progressDialog.dismiss();
			}

			@Override
			public void onReturn(Context context, Object result) {
				// 적립된 포인트 조회 후 인출하여 골드에 추가
				TnkSession.queryPoint(DamListActivity.this, false, new ServiceCallback() {
					@Override
					public void onError(Context context, Throwable tb) {
						progressDialog.dismiss();
					}

					@Override
					public void onReturn(Context context, Object result) {
						// The query result is taken as the available point balance; only a
						// positive balance leads to a withdrawal, otherwise the chain ends here.
						Integer point = (Integer) result;
						if (point > 0) {
							TnkSession.withdrawPoints(DamListActivity.this, "인출", false, new ServiceCallback() {
								@Override
								public void onError(Context context, Throwable tb) {
									progressDialog.dismiss();
								}

								@Override
								public void onReturn(Context context, Object result) {
									// The withdraw result is the amount taken out; only a positive
									// amount is added to gold, and the label is refreshed from the
									// stored value rather than by adding locally.
									int point = (Integer)result;
									if (point > 0) {
										m_dataMgr2.addGold(point);
										mGoldText.setText(m_dataMgr2.getGold() + "");
									}
		
									Log.d("tnkad", "point = " + point);
									progressDialog.dismiss();
								}
							});
						} else {
							progressDialog.dismiss();
						}
					}
				});
			}
		});

        ListView listView = (ListView)findViewById(R.id.listView1);
        // A transparent cache colour hint keeps the list background from being painted over while
        // scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT); 
        m_adapter = new MyListAdapter(this);
        listView.setAdapter(m_adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
            	BoomUp.clickSound();
            	// 잠긴 문제는 100골드를 소모해야 열림
            	if(position == m_dataMgr3.getLockId3() - 1)
            	{
            		// With under 100 gold a plain dialog offers the ad list for earning more; its
            		// negative button only closes the dialog.
            		if(m_dataMgr2.getGold() < 100)
            		{
            			AlertDialog.Builder dlg = new AlertDialog.Builder(DamListActivity.this);
      		
        				dlg.setTitle("정답 확인");
        				dlg.setMessage("골드가 부족합니다.");
        				dlg.setPositiveButton("무료 충전", new DialogInterface.OnClickListener() {
        						@Override
								public void onClick(final DialogInterface dialog,
										int which) {
        							
        							TnkSession.showAdList(DamListActivity.this, "루비 무료 충전");
        						}
        				});
        				dlg.setNegativeButton("확인", new DialogInterface.OnClickListener() {
        						@Override
								public void onClick(final DialogInterface dialog,
										int which) {
        						}
        				});
        				
        				dlg.show();
            		}
            		else
            		{
            			// With enough gold a confirmation dialog is shown; the left button only
            			// closes it, and the right button spends the gold and opens the question.
            			final MaterialDialog dialog = new MaterialDialog(DamListActivity.this);
            	        dialog.content("정답을 볼려면 100루비가 소모됩니다.\n정답을 보시겠습니까?")
		                .title("정답 보기")
		                .btnText("아뇨", "네!")
		                .showAnim(new BounceEnter())
		                .show();
            	        
            	        dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
            					@Override
            					public void onBtnLeftClick() {
            						dialog.dismiss();        							
            					}
            	        });
            	        dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
            					@Override
            					public void onBtnRightClick() {
            						dialog.dismiss();
            						// Gold is deducted and the label refreshed before the lock
            						// advances, e.g. 150 gold becomes 50 and lock 5 becomes 6, so
            						// "Q. 05" opens and the lock moves to row "Q. 06" if that row
            						// exists.
            						m_dataMgr2.delGold(100);
            						mGoldText.setText(m_dataMgr2.getGold() + "");
            						int nLockId = m_dataMgr3.getLockId3();
            						nLockId = nLockId + 1;
            						m_dataMgr3.setLockId3(nLockId);
            						// The same new lock value is written to both DataMgr3 and
            						// DataMgr2 so the two stores agree.
            						m_dataMgr2.setLockId(nLockId);
            						Intent intent = new Intent(DamListActivity.this, DamActivity.class);
            						// Question ids are 1-based while list positions are 0-based,
            						// hence position + 1.
            						intent.putExtra("ID", position + 1);
            						startActivity(intent); 
            						overridePendingTransition(android.R.anim.fade_in, 
            		            			android.R.anim.fade_out);
            						// Redraws the rows so the lock icon moves to the new lock row;
            						// the row count stays m_cnt, so a lock past the last row
            						// leaves no row locked.
            						m_adapter.notifyDataSetChanged();
            					}
            	        });            			
            		}
            	}
            	else
            	{
	            	Intent intent = new Intent(DamListActivity.this, DamActivity.class);
	                intent.putExtra("ID", position + 1);
	                startActivity(intent); 
	                overridePendingTransition(android.R.anim.fade_in, 
	                		android.R.anim.fade_out);
            	}
            }
        });
        
        // The jewel image opens the same ad list as the low-gold dialog.
        ImageView ivJewel = (ImageView)findViewById(R.id.imageView2);
        ivJewel.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		BoomUp.clickSound();
	    		TnkSession.showAdList(DamListActivity.this, "루비 무료 충전");	    		
	    	}
        });
    }
    
    /**
     * Adapter with m_cnt rows and no item objects (getItem returns null); each row is built only
     * from its position and the stored lock id.
     */
    public class MyListAdapter extends BaseAdapter
    {
    	Context maincon;
    	LayoutInflater Inflater;
    	
    	String m_sTitle;
    	String m_sMiniTitle;
    	String m_sDescription;
    	int    m_nImgRes;
    	
    	public MyListAdapter(Context context)
    	{
    		maincon = context;
    		Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

    	public int getCount()
    	{
    		return m_cnt;
    	}

    	public Object getItem(int position)
    	{
    	    return null;
    	}

    	public long getItemId(int position) 
    	{
    	    return position;
    	}
    	
    	/**
    	 * Reuses a recycled row view when given one and only inflates when convertView is null,
    	 * then rewrites the label and lock icon on every call so recycled rows show no stale
    	 * values.
    	 */
    	public View getView(int position, View convertView, ViewGroup parent)
    	{
    		if(convertView==null)
    		{
    			convertView = Inflater.inflate(R.layout.dam_item, parent,false);
    		}
    		TextView tv = (TextView)convertView.findViewById(R.id.textView3);
    		int nMun = position+1;
    		// Numbers under 10 are zero-padded to two digits: position 0 shows "Q. 01", position
    		// 11 shows "Q. 12".
    		if(nMun < 10)
    			tv.setText("Q. 0" + nMun);
    		else
    			tv.setText("Q. " + nMun);
    		
    		ImageView iv = (ImageView)convertView.findViewById(R.id.imageView1);
    		// The lock id is read from the database on every row bind, so a change made through
    		// setLockId3 shows after the list redraws.
    		if(position == m_dataMgr3.getLockId3() -1)
    			iv.setVisibility(View.VISIBLE);
    		else
    			iv.setVisibility(View.INVISIBLE);

    		return convertView;
    	}
    }
}
