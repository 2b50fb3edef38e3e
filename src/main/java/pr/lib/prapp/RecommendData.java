package pr.lib.prapp;

import android.graphics.Bitmap;

/**
 * The recommended app that the popup server answers: nId is -1 when it has none.
 */
public class RecommendData {
	public int nId = -1;
	public Bitmap bmpImg = null;
	public String sMarketUrl = null;
	public String sImgSrc = null;
}
