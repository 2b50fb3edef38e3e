package pr.lib.prapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 추천 앱 화면: shows the popup server's recommended app, and a tap on its image opens its market
 * page.
 */
public class PRRecommandActivity extends Activity {
	private PopupServer mServer = null;
	private RecommendData mData = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pr_recommend_list);

		final ImageView iv = (ImageView)findViewById(R.id.imageView1);
		final ProgressBar progress = (ProgressBar)findViewById(R.id.progressBar1);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to open until the image has arrived.
				if(mData != null && mData.bmpImg != null)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mData.sMarketUrl)));
			}
		});

		mServer = new PopupServer();
		mServer.getRecommendApp(PRBackPopupDialog.mCurId, new OnRecommendAppListeners() {
			@Override
			public void onResult(int errCode, final RecommendData data) {
				if(errCode != 0 || data.nId == -1)
				{
					progress.setVisibility(View.GONE);
					return;
				}
				mServer.getRecommendAppImg(data, new OnRecommendAppImgListener() {
					@Override
					public void onResult(int errCode) {
						progress.setVisibility(View.GONE);
						if(errCode == 0)
						{
							mData = data;
							iv.setImageBitmap(data.bmpImg);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Answers that arrive after the screen is gone are dropped.
		mServer.bIsDead = true;
		super.onDestroy();
	}
}
