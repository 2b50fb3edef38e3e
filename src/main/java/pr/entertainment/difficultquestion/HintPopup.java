package pr.entertainment.difficultquestion;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Hint popup of one question, shown as soon as it is built: the question's own answer on the
 * hint_popup art. A tap closes it.
 */
public class HintPopup {
	Dialog mDialog;

	public HintPopup(Activity act, int nId)
	{
		BodyData data = new DataMgr(act).getData(nId);

		TextView tv = new TextView(act);
		tv.setBackgroundResource(R.drawable.hint_popup);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(22);
		tv.setTextColor(Color.BLACK);
		tv.setText(data.sDam);

		mDialog = new Dialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(tv);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
}
