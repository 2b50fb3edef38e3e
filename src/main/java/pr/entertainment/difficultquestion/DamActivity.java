package pr.entertainment.difficultquestion;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Answer screen for the question of the "ID" extra: its number, its text and its answer.
 */
public class DamActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dam);

		int nId = getIntent().getIntExtra("ID", 0);
		BodyData data = new DataMgr(this).getData(nId);

		TextView tv1 = (TextView)findViewById(R.id.textView1);
		if (nId < 10)
			tv1.setText(getString(R.string.mun_zero) + nId);
		else
			tv1.setText(getString(R.string.mun) + nId);

		((TextView)findViewById(R.id.textView5)).setText(data.sBody);
		((TextView)findViewById(R.id.textView2)).setText(data.sDam);
	}
}
