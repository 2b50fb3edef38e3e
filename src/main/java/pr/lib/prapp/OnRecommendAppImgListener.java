package pr.lib.prapp;

/** Answer of PopupServer.getRecommendAppImg: 0 when the image is in bmpImg, else 1. */
public interface OnRecommendAppImgListener {
	void onResult(int errCode);
}
