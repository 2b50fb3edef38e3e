package pr.lib.prapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Entry points of the library: the start-up full-screen ad, the exit popup and the rating popup.
 */
public class PRApp {
	/** Called when the user leaves through the exit popup. */
	public interface OnExitListener {
		void onExit();
	}

	/** The market this build is sold in; PopupAppThread sends it to the popup server. */
	public static int MarketType = 1;

	/**
	 * 시작 전면 광고
	 * @param adUnitId 배너 광고 ID
	 * @param adFullUnitId 전면 광고 ID
	 */
	public static void createFullPopup(Activity act, String adUnitId, String adFullUnitId) {
		PRBackPopupDialog.fullAd(act, adUnitId, adFullUnitId);
	}

	/** 종료 팝업 */
	public static void admobExitPopup(Activity act, OnExitListener listener) {
		PRBackPopupDialog.createAdmob(act, listener);
	}

	/**
	 * 별점 팝업: the positive button opens url, the other one closes the popup and then calls
	 * onLater when it is given.
	 */
	public static void run5StarPopup(final Activity act, final String url, DialogInterface.OnClickListener onLater) {
		boolean bKorean = Locale.getDefault().getLanguage().equals("ko");
		AlertDialog.Builder dlg = new AlertDialog.Builder(act);
		dlg.setMessage(bKorean ? "재미있게 즐기셨나요? 별점을 남겨 주세요!" : "Enjoying the game? Please rate it!");
		dlg.setPositiveButton(bKorean ? "별점 주기" : "Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		dlg.setNegativeButton(bKorean ? "나중에" : "Later", onLater);
		dlg.show();
	}
}
