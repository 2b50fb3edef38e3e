/*
 * Shows a list of numbered problems whose row count is read once in onCreate, and opens
 * DamActivity with the 1-based problem number when a row is tapped. Exactly one row, at position
 * lockId3-1, is drawn with a lock icon and gold label, and tapping it costs 50 gold, after which
 * lockId3 is incremented and the solution opens. The adapter and the click listener both read
 * m_cnt and m_dataMgr3's lock id, so the row they treat as locked always matches. On create, TNK
 * install rewards are requested, queried and withdrawn in a chain, and any withdrawn points are
 * added to the gold shown at the top.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import pr.lib.prapp.PRAd;

public class SolutionListActivity extends Activity {
	MyListAdapter		m_adapter		= null;
	DataMgr					m_dataMgr		= null;
	DataMgr2				m_dataMgr2		= null;
	DataMgr3				m_dataMgr3		= null;
	int						m_cnt			= 0;
	TextView mGoldText	= null;
	/**
	 * Places a smart-banner ad into the R.id.ad layout, so that container must exist in
	 * solution_list before this is called.
	 */
	public void AddAdam() {
		RelativeLayout rl =(RelativeLayout)findViewById(R.id.ad);
        PRAd prAd = new PRAd(this, rl);
        prAd.addAd(PRAd.WEAD_TYPE, BoomUp.AD_ADPOST);
        prAd.start(com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
	
	public void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);

		setContentView(R.layout.solution_list);
		AddAdam();
		mGoldText		= (TextView) findViewById(R.id.textView3);
		// 스테이지 정보 얻기.
		m_dataMgr	= new DataMgr( this );
		m_dataMgr2 = new DataMgr2( this );
		m_dataMgr3	= new DataMgr3( this );
		// m_cnt must be set before the adapter is attached, because getCount returns it and the
		// list has no other source of rows.
		m_cnt	= m_dataMgr.getCurId();

		// Raises the stored lock id to at least m_cnt and never lowers it; for example, with lock
		// 3 and m_cnt 5 it becomes 5, so the locked row is position 4, the last one.
		int nLockId = m_dataMgr3.getLockId3();
		if( nLockId < m_cnt ) {
			m_dataMgr3.setLockId3( m_cnt );
		}
		
		mGoldText.setText( ""+m_dataMgr2.getGold() );

		// TNK 포인트를 인출해 골드로 적립
		final Dialog progressDialog = ProgressDialog.show(this, "", "", true);
		TnkSession.requestPayForInstalls(this, false, new ServiceCallback() {
			
			@Override
			public void onReturn(Context context, Object result) {
				TnkSession.queryPoint(SolutionListActivity.this, false, new ServiceCallback() {
					
					@Override
					public void onReturn(Context context, Object result) {
						// The query result is cast to Integer, so a non-Integer result would throw
						// inside the callback before the dialog is dismissed.
						int point = (Integer) result;
						
						if(point > 0) {
							TnkSession.withdrawPoints(SolutionListActivity.this, "인출", false, new ServiceCallback() {
								
								@Override
								public void onReturn(Context context, Object result) {
									// Only the amount reported by the withdrawal is credited, not
									// the earlier queried balance.
									int point = (Integer) result;
									
									if(point > 0) {
										m_dataMgr2.addGold( point );
										mGoldText.setText( ""+m_dataMgr2.getGold() );
									}
									
									Log.d("tnkad", "point = " + point);
									
									progressDialog.dismiss();
								}
								
								@Override
								public void onError(Context context, Throwable tb) {
									progressDialog.dismiss();
								}
							});
						} else {
							progressDialog.dismiss();
						}
					}
					
					@Override
					public void onError(Context context, Throwable tb) {
						progressDialog.dismiss();
					}
				});
			}
			
			@Override
			public void onError(Context context, Throwable tb) {
				progressDialog.dismiss();
			}
		});

		
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setCacheColorHint( Color.TRANSPARENT);
		m_adapter = new MyListAdapter(this);
		listView.setAdapter(m_adapter);
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {				
				// Only the row at lockId3-1 is gated by gold; every other row goes straight to
				// DamActivity.
				if( position == m_dataMgr3.getLockId3()-1 ) {
					// 잠금 상태일경우
					if( m_dataMgr2.getGold() < 50 ) {
						AlertDialog.Builder dlg = new AlertDialog.Builder( SolutionListActivity.this );
						dlg.setTitle( "정답 확인" );
						dlg.setMessage( "골드가 부족합니다." );
						dlg.setPositiveButton( "무료 충전", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
							TnkSession.showAdList(SolutionListActivity.this, "골드 무료 충전");
						}});
						dlg.setNegativeButton( "확인", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
						}});
						dlg.show();

					} else {


						final Dialog dialog = new Dialog(SolutionListActivity.this);
						LayoutInflater inflater = getLayoutInflater();
						View innerView = inflater.inflate(R.layout.money_popup2, null);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setOwnerActivity(SolutionListActivity.this);
						dialog.setContentView(innerView);

						// 닫기 버튼.
						Button btnClose	= (Button)dialog.findViewById(R.id.button2);
						btnClose.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();

							}

						});

						// 확인 버튼.
						Button btnOk		= (Button)dialog.findViewById(R.id.button1);
						btnOk.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The order is charge gold, refresh the label, advance the lock,
								// open the solution, then redraw the list; with lock 5 the next
								// locked row becomes position 5, which lies beyond the list when
								// m_cnt is 5.
								dialog.dismiss();

								m_dataMgr2.delGold( 50 );
								mGoldText.setText( ""+m_dataMgr2.getGold() );


								// 해금	
								m_dataMgr3.setLockId3( m_dataMgr3.getLockId3()+1 );

								// 답안보기.
								Intent intent = new Intent(SolutionListActivity.this, DamActivity.class);
								// The extra is 1-based, so position 0 opens problem ID 1.
								intent.putExtra("ID", position+1 );
								startActivity(intent);
								overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);


								// Without this redraw, the unlocked row would keep showing the
								// lock icon and gold label.
								m_adapter.notifyDataSetChanged();

							}

						});

						dialog.show();

					}

				}
				else {
					Intent intent = new Intent(SolutionListActivity.this, DamActivity.class);
					int nId = position + 1;
					intent.putExtra("ID", nId );
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

				}
			}});
		// 무료 충전 버튼
		Button btn1	= (Button)findViewById(R.id.button1);
		// Opens the TNK ad list, where users earn points that onCreate later withdraws as gold.
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TnkSession.showAdList(SolutionListActivity.this, "골드 무료 충전");
			}

		});
	}

	// List 구현 클래스 ////////////////////////////////////////////////
	public class MyListAdapter extends BaseAdapter {
		LayoutInflater Inflater;
		Context maincon;
		String m_sTitle;
		String m_sMiniTitle;
		String m_sDescription;
		int    m_nImgRes;				

		public MyListAdapter(Context context) {
			maincon = context;
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// The row count comes from m_cnt alone, so getItem returns null and rows are built
			// from their position only.
			return m_cnt;
		}

		@Override
		public Object getItem(int position) { return null;	}

		@Override
		public long getItemId(int position) {
			return position;
		}




		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps the visibility set on its previous use, which is why both
			// branches below set it explicitly.
			if(convertView == null)
				convertView = Inflater.inflate(R.layout.solution_item, parent, false);
			TextView tv = (TextView)convertView.findViewById(R.id.textView3);

			int nMun = position+1;
			// Zero-pads to two digits: 7 shows "문제. 07" and 12 shows "문제. 12".
			if( nMun < 10 ) {
				tv.setText( "문제. 0"+nMun );
			}
			else {
				tv.setText( "문제. "+nMun );
			}

			ImageView iv = (ImageView)convertView.findViewById(R.id.imageView1);
			
			TextView textViewGold = (TextView)convertView.findViewById(R.id.textViewGold);
			if( position == m_dataMgr3.getLockId3()-1 ) {
				iv.setVisibility(View.VISIBLE);
				textViewGold.setVisibility(View.VISIBLE);
			}
			else {
				iv.setVisibility(View.INVISIBLE);
				textViewGold.setVisibility(View.INVISIBLE);
			}

			return convertView; 
		}

	}

}
