package pr.lib.prapp;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the popup server: asks it for the recommended app and downloads that app's image.
 * Once bIsDead is set, no answer reaches a listener any more.
 */
public class PopupServer {
	public boolean bIsDead = false;

	public void getRecommendApp(int nCurId, OnRecommendAppListeners listener)
	{
		new PopupAppThread(nCurId, listener, this).start();
	}

	/**
	 * Downloads data.sImgSrc into data.bmpImg off the main thread and answers on it: 0 when the
	 * image is there, 1 on any failure.
	 */
	public void getRecommendAppImg(final RecommendData data, final OnRecommendAppImgListener listener)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int nErrCode = 1;
				try
				{
					HttpURLConnection http = (HttpURLConnection) new URL(data.sImgSrc).openConnection();
					http.setConnectTimeout(15000);
					http.setReadTimeout(15000);
					InputStream in = http.getInputStream();
					data.bmpImg = BitmapFactory.decodeStream(in);
					in.close();
					http.disconnect();
					if(data.bmpImg != null)
						nErrCode = 0;
				}
				catch(Exception e)
				{
					Log.w("PopupServer", e);
				}
				final int nResult = nErrCode;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(!bIsDead)
							listener.onResult(nResult);
					}
				});
			}
		}).start();
	}
}
