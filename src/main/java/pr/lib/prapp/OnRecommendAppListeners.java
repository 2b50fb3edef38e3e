package pr.lib.prapp;

/** Answer of PopupServer.getRecommendApp: errCode 0 with the data, else 1 and null. */
public interface OnRecommendAppListeners {
	void onResult(int errCode, RecommendData data);
}
