/*
 * Lets the user pick up to SELECT_LIMIT images from PRVideo's image list, shown three to a row in
 * a ListView. Selection state is kept in two places, updated together: each PRImageData's
 * mbSelected flag and PRVideo's shared mSelectedImageList, which also supplies the count shown at
 * the top. When the list is scrolled to its last row and PRVideo has not reported the end, a
 * worker thread fetches the longer list and a Handler swaps it in on the UI thread. OK stops any
 * fetch, closes PRVideo's cursors and returns RESULT_OK; back is ignored.
 */
package pr.lib.prapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GalleryActivity extends Activity
{
	MyListAdapter m_adapter = null;
	ListView listView = null;
	// 리스트에 표시할 이미지 데이터
	ArrayList<PRImageData> dataList = null;
	/**
	 * Side of one square thumbnail cell in pixels, set in onCreate and used for every row's
	 * height.
	 */
	int mPicItemHeight = 0;
	TextView tvSelect = null;
	Button btnOk = null;
	/**
	 * Upper bound on selected images, checked in each cell's click handler and shown in the
	 * English count text.
	 */
	int SELECT_LIMIT = 10;
	
	/**
	 * Read once at construction; only "ko" switches the count text and turns on the limit toast.
	 */
	Locale lo = Locale.getDefault();
	String languages = lo.getLanguage();
	String KOREAN = "ko";
	
	// 뒤로가기 무시
	@Override
	public void onBackPressed() 
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_list);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// 화면 가로 크기
		int width = display.getWidth();
		
		DPIUtil.getInstance().init(this);
		float px = DPIUtil.getInstance().dp2px(16);
		// Three cells share the screen width minus 16 dp. Example: a width of 1080 px at 3 px per
		// dp gives (1080 - 48) / 3 = 344 px per cell. DPIUtil is initialised just before this, and
		// getView reuses it for the 4 dp row padding.
		mPicItemHeight = (int)(width - px) / 3;
		
		tvSelect = ( TextView ) findViewById(R.id.textView1);
		btnOk = ( Button ) findViewById(R.id.button1);

		setListView();
		
		btnOk.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Setting mImgLoadThread to null is what stops a running fetch from delivering,
				// because both the worker and the Handler check it before touching dataList.
				PRVideo.closeImageCursor();
				if (mImgLoadThread != null
					&& mImgLoadThread.isAlive()) 
				{
					mImgLoadThread.interrupt();
					mImgLoadThread = null;
				}
				
				mImgLoadThread = null;
				PRVideo.closeCursors();
				GalleryActivity.this.setResult(RESULT_OK);
				GalleryActivity.this.finish();
			}
		});
	}
	
	private int getSelectCnt()
	{
		// Counts from PRVideo's shared list rather than from the mbSelected flags in dataList.
		return PRVideo.mSelectedImageList.size();
	}
	
	public void setSelectText()
	{
		// Korean shows only the count; other languages show the count and the limit, so 3 selected
		// gives "( 3/10 )".
		if( languages.equals(KOREAN) )
			tvSelect.setText( getSelectCnt() + "개 선택됨");
		else
			tvSelect.setText("( " + getSelectCnt() + "/" + SELECT_LIMIT + " )");
	}
	
	private void setListView() {
		// First batch of images; the scroll listener later replaces dataList with longer lists.
		dataList = PRVideo.getImageList(this);

		// 리스트뷰 설정
		listView = (ListView) findViewById(R.id.listView1);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// 변수에 어댑터 new 생성
		m_adapter = new MyListAdapter(this);
		// 리스트뷰에 어댑터 설정
		listView.setAdapter(m_adapter);
		listView.setOnScrollListener(mScrollListener);
		// 리스트뷰에 클릭리스너 설정
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			// Rows carry no click behaviour; each of the three images in a row gets its own
			// listener in getView.
			public void onItemClick(AdapterView<?> a, View v, int position,	long id) 
			{
				
			}
		});
		
		setSelectText();
	}

	/**
	 * Row pos shows dataList entries pos*3, pos*3+1 and pos*3+2. imageView4 to imageView6 are
	 * overlays that are visible while the matching imageView1 to imageView3 entry is selected.
	 */
	public class MyListAdapter extends BaseAdapter
	{
		Context maincon;
		LayoutInflater Inflater;

		// 생성자
		public MyListAdapter(Context context) 
		{
			super();
			this.maincon = context;
			Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// 아이템(한 줄에 사진 3장)의 개수를 반환하는 함수
		public int getCount() 
		{
			// The row count is the image count divided by three and rounded up, plus one progress
			// row while loading has not ended; there are no rows while PRVideo has no image
			// cursor. Example: 10 images still loading give 3 + 1 + 1 = 5 rows, and the last of
			// them is the progress row.
			int nCnt = 0;
			if ( PRVideo.mImageCursor == null )
			{
				nCnt = 0;
			}
			else
			{
				nCnt = dataList.size() / 3;

				if( ( dataList.size() % 3 ) != 0 )
					nCnt++;
				// 로딩이 끝나지 않았으면 마지막에 진행 표시 줄 추가
				if (!PRVideo.mbLoadEnd)
					nCnt++;
			}
			
			return nCnt;
		}

		public Object getItem(int pos) 
		{
			// Rows are built from dataList by index in getView, so no item object is handed out.
			return null;
		}

		// 현재 아이템의 ID값을 얻어오는 함수
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public int getItemViewType(int pos)
		{
			// Type 1 is only the extra last row that getCount adds while loading; every other row
			// is a picture row.
			if ( !PRVideo.mbLoadEnd ) 
			{
				if (pos == getCount() - 1) 
				{
					return 1;
				}
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// Two types let ListView recycle picture rows and progress rows separately, so a
			// recycled convertView always has the layout of its type.
			return 2;
		}

		// 아이템 한개한개를 만들어 내는 함수
		// position : 아이템 위치, convertView: 현재 아이템뷰, parent:부모 뷰
		public View getView(final int pos, View convertView, ViewGroup parent)
		{
			// A fresh picture row gets the cell height plus 4 dp and starts with all six images
			// hidden; the binding below then decides what to show.
			if (convertView == null)
			{
				if (getItemViewType(pos) == 0) 
				{
					convertView = Inflater.inflate(R.layout.picture_item, parent, false);
					ImageView iv1 = (ImageView) convertView.findViewById(R.id.imageView1);
					ImageView iv2 = (ImageView) convertView.findViewById(R.id.imageView2);
					ImageView iv3 = (ImageView) convertView.findViewById(R.id.imageView3);

					ImageView iv4 = (ImageView) convertView.findViewById(R.id.imageView4);
					ImageView iv5 = (ImageView) convertView.findViewById(R.id.imageView5);
					ImageView iv6 = (ImageView) convertView.findViewById(R.id.imageView6);
					
					LinearLayout lls = (LinearLayout) convertView.findViewById(R.id.lls);
					ViewGroup.LayoutParams param = lls.getLayoutParams();
					param.height = mPicItemHeight + (int)DPIUtil.getInstance().dp2px(4);
					lls.setLayoutParams(param);
					
					iv1.setVisibility(View.INVISIBLE);
					iv2.setVisibility(View.INVISIBLE);
					iv3.setVisibility(View.INVISIBLE);

					iv4.setVisibility(View.INVISIBLE);
					iv5.setVisibility(View.INVISIBLE);
					iv6.setVisibility(View.INVISIBLE);
				} 
				else 
				{
					convertView = Inflater.inflate(R.layout.progress_item,	parent, false);
				}
			}
			
			// Picture rows are rebound on every call, recycled or new, because the same view can
			// show a different pos each time.
			if ( getItemViewType(pos) != 1 ) 
			{
				final ImageView iv4 = (ImageView) convertView.findViewById(R.id.imageView4);
				final ImageView iv5 = (ImageView) convertView.findViewById(R.id.imageView5);
				final ImageView iv6 = (ImageView) convertView.findViewById(R.id.imageView6);
				
				final ImageView iv1 = (ImageView) convertView.findViewById(R.id.imageView1);
				// A row without imageView1 makes the activity finish and returns a null view.
				if ( iv1 == null )
				{
					finish();
					convertView = null;
				}
				else
				{
					// 이미지 바인딩
					if( dataList.size() > (pos*3) )
					{
						PRImageData data = dataList.get(pos*3);
						// An entry with a null or empty path leaves its cell hidden.
						if( data.mFilePath == null || data.mFilePath.length() <= 0 )
						{
							iv1.setVisibility(View.INVISIBLE);
						}
						else
						{
							iv1.setVisibility( View.VISIBLE );
							// Glide loads the file centre-cropped and shows a tenth-size thumbnail
							// first. It shows a placeholder colour while loading and an error
							// colour if loading fails.
							Glide.with(GalleryActivity.this)
                            	.load(new File( data.mFilePath ))
                            	.centerCrop()
                            	.thumbnail(0.1f)
                            	.placeholder(R.color.img_loding_placeholder)
                        		.error(R.color.image_loading_error_color)
                            	.into(iv1);
						}
					}
					else 
					{
						iv1.setVisibility( View.INVISIBLE );
					}
					
					final ImageView iv2 = (ImageView) convertView.findViewById(R.id.imageView2);
					if( dataList.size() > (pos*3 + 1) )
					{
						PRImageData data = dataList.get(pos*3 + 1);
						if( data.mFilePath == null || data.mFilePath.length() <= 0 )
						{
							iv2.setVisibility( View.INVISIBLE);
						}
						else
						{
							iv2.setVisibility( View.VISIBLE);
							Glide.with(GalleryActivity.this)
                            .load(new File( data.mFilePath ))
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.color.img_loding_placeholder)
                    		.error(R.color.image_loading_error_color)
                            .into(iv2);
						}
					}
					else 
					{
						iv2.setVisibility( View.INVISIBLE );
					}
					
					final ImageView iv3 = (ImageView) convertView.findViewById(R.id.imageView3);
					if( dataList.size() > (pos*3 + 2) )
					{
						PRImageData data = dataList.get(pos*3 + 2);
						if( data.mFilePath == null || data.mFilePath.length() <= 0 )
						{
							iv3.setVisibility( View.INVISIBLE);
						}
						else
						{
							iv3.setVisibility( View.VISIBLE);
							Glide.with(GalleryActivity.this)
                            .load(new File( data.mFilePath ))
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.color.img_loding_placeholder)
                    		.error(R.color.image_loading_error_color)
                            .into(iv3);
						}
					}
					else 
					{
						iv3.setVisibility( View.INVISIBLE );
					}
					
					// Each list index is fixed per bind in a final local, and the listeners are
					// set again on every bind, so taps on a recycled row always reach the entry it
					// currently shows.
					final int mPos1 = pos*3;
					iv1.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							PRImageData data = dataList.get(mPos1);
							
							// A tap toggles the entry. Deselecting clears the flag, hides the
							// overlay and removes the entry from the shared list; selecting does
							// the reverse, but at the limit the tap is dropped without change,
							// with a toast only in Korean.
							if( data.mbSelected ) 
							{
								data.mbSelected = false;
								iv4.setVisibility(View.INVISIBLE);
								PRVideo.mSelectedImageList.remove(data);
							}
							else 
							{
								// With 10 of 10 selected, tapping an unselected image returns here
								// and nothing changes.
								if( getSelectCnt() >= SELECT_LIMIT )
								{
									if( languages.equals( KOREAN) )
										Toast.makeText(GalleryActivity.this, SELECT_LIMIT + "개 이상 추가할수 없어요.", Toast.LENGTH_SHORT).show();
									return;
								}
								
								data.mbSelected = true;
								iv4.setVisibility(View.VISIBLE);
								PRVideo.mSelectedImageList.add(data);
							}

							setSelectText();
						}
					});
					
					// Same toggle for the middle slot, with iv5 as its overlay.
					final int mPos2 = pos*3 + 1;
					iv2.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							PRImageData data = dataList.get(mPos2);
							
							if( data.mbSelected ) 
							{
								data.mbSelected = false;
								iv5.setVisibility(View.INVISIBLE);
								PRVideo.mSelectedImageList.remove(data);
							}
							else 
							{
								if( getSelectCnt() >= SELECT_LIMIT )
								{
									if( languages.equals( KOREAN) )
										Toast.makeText(GalleryActivity.this, SELECT_LIMIT + "개 이상 추가할수 없어요.", Toast.LENGTH_SHORT).show();
									return;
								}
								
								data.mbSelected = true;
								iv5.setVisibility(View.VISIBLE);
								PRVideo.mSelectedImageList.add(data);
							}

							setSelectText();
						}
					});
				
					// Same toggle for the right slot, with iv6 as its overlay.
					final int mPos3 = pos*3 + 2;
					iv3.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							PRImageData data = dataList.get(mPos3);

							if (data.mbSelected) 
							{
								data.mbSelected = false;
								iv6.setVisibility(View.INVISIBLE);
								PRVideo.mSelectedImageList.remove(data);
							} 
							else 
							{
								if( getSelectCnt() >= SELECT_LIMIT )
								{
									if( languages.equals( KOREAN) )
										Toast.makeText(GalleryActivity.this, SELECT_LIMIT + "개 이상 추가할수 없어요.", Toast.LENGTH_SHORT).show();
									
									return;
								}
								
								data.mbSelected = true;
								iv6.setVisibility(View.VISIBLE);
								PRVideo.mSelectedImageList.add(data);
							}

							setSelectText();
						}
					});

					// The overlays are set from mbSelected on every bind; without this a recycled
					// row would keep the marks of the row it showed before.
					if (dataList.size() > (pos * 3)) 
					{
						if (dataList.get(pos * 3).mbSelected)
							iv4.setVisibility(View.VISIBLE);
						else
							iv4.setVisibility(View.INVISIBLE);
					} 
					else 
					{
						iv4.setVisibility(View.INVISIBLE);
					}

					if (dataList.size() > (pos * 3 + 1)) 
					{
						if (dataList.get(pos * 3 + 1).mbSelected)
							iv5.setVisibility(View.VISIBLE);
						else
							iv5.setVisibility(View.INVISIBLE);
					} 
					else 
					{
						iv5.setVisibility(View.INVISIBLE);
					}

					if (dataList.size() > (pos * 3 + 2)) 
					{
						if (dataList.get(pos * 3 + 2).mbSelected)
							iv6.setVisibility(View.VISIBLE);
						else
							iv6.setVisibility(View.INVISIBLE);
					} 
					else 
					{
						iv6.setVisibility(View.INVISIBLE);
					}
				}
			}
			// 바인딩 된 뷰를 반환
			return convertView;
		}
	}
	
	/**
	 * True while a fetch is running, so further scrolls to the end start no second thread.
	 */
	private boolean loading = false;
	private int previousTotal = 0;
	
	/**
	 * Non-null while a fetch's result is still wanted; the OK button clears it to drop that
	 * result.
	 */
	private Thread mImgLoadThread = null;
	
	// 리스트 끝까지 스크롤하면 다음 이미지들을 백그라운드에서 불러옴
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() 
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
			return;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
		{
			// An empty list has nothing to page.
			if (totalItemCount == 0) 
			{
				return;
			}
			// The last row is on screen, so the next batch is fetched unless one is already
			// running or PRVideo reports that loading has ended.
			if (firstVisibleItem + visibleItemCount == totalItemCount) 
			{
				if (loading || PRVideo.mbLoadEnd)
				{
					return;
				}

				// Set before the thread starts, so repeated onScroll calls during the same scroll
				// see it at once.
				loading = true;
				Runnable theRunnable = new Runnable() 
				{
					@Override
					public void run()
					{
						Log.d("GalleryActivity", "total = " + totalItemCount);
						// Runs on the worker thread and reads the longer list. The UI thread swaps
						// it in and tells the adapter.
						ArrayList<PRImageData> next = PRVideo.getNextImg(GalleryActivity.this);
						if (mImgLoadThread != null)
							mAfterDown.sendMessage(mAfterDown.obtainMessage(0, next));
					}

					// A Handler built without arguments binds to the looper of the thread that
					// creates it. This one is created with the Runnable inside onScroll on the UI
					// thread, so handleMessage runs where dataList and the adapter may be changed.
					Handler mAfterDown = new Handler() 
					{
						public void handleMessage(Message msg) 
						{
							if (mImgLoadThread != null) 
							{
								// The list is replaced whole, and then mbLoadEnd follows
								// mbCursorEnd: once the cursor is exhausted, getCount drops the
								// progress row and onScroll stops fetching.
								dataList = (ArrayList<PRImageData>) msg.obj;
								PRVideo.mbLoadEnd = PRVideo.mbCursorEnd;
								m_adapter.notifyDataSetChanged();
								// Clearing both lets the next scroll to the end start another
								// fetch.
								mImgLoadThread = null;
								loading = false;
							}
						}
					};
				};
				mImgLoadThread = new Thread(theRunnable);
				mImgLoadThread.start();
			}
		}
	};
	

}
