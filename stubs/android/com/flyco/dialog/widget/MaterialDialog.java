// Replacement for Flyco's MaterialDialog (com.flyco.dialog.widget), which no registry here serves:
// a dialog with a title, the content and two buttons that call the listeners set on them.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;

/**
 * Builds the title, content and two buttons in code, and after show() plays any animation set with
 * showAnim on them. A button with no listener set dismisses the dialog. This stub always has two
 * buttons, unlike Flyco's, where btnNum sets one to three.
 */
public class MaterialDialog extends Dialog {
	private final LinearLayout mRoot;
	private final TextView mTitle;
	private final TextView mContent;
	private final Button mBtnLeft;
	private final Button mBtnRight;
	private BounceEnter mShowAnim;
	private OnBtnLeftClickL mOnBtnLeftClickL;
	private OnBtnRightClickL mOnBtnRightClickL;

	public MaterialDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		mRoot.setPadding(pad, pad, pad, pad);
		mTitle = new TextView(context);
		mTitle.setTextSize(20);
		mContent = new TextView(context);
		mContent.setPadding(0, pad, 0, pad);
		LinearLayout buttons = new LinearLayout(context);
		mBtnLeft = new Button(context);
		mBtnRight = new Button(context);
		buttons.addView(mBtnLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mBtnRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mRoot.addView(mTitle);
		mRoot.addView(mContent);
		mRoot.addView(buttons);
		setContentView(mRoot);

		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBtnLeftClickL != null)
					mOnBtnLeftClickL.onBtnLeftClick();
				else
					dismiss();
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBtnRightClickL != null)
					mOnBtnRightClickL.onBtnRightClick();
				else
					dismiss();
			}
		});
	}

	public MaterialDialog title(String title) {
		mTitle.setText(title);
		return this;
	}

	public MaterialDialog content(String content) {
		mContent.setText(content);
		return this;
	}

	public MaterialDialog btnText(String left, String right) {
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		return this;
	}

	public MaterialDialog showAnim(BounceEnter anim) {
		mShowAnim = anim;
		return this;
	}

	public void setOnBtnLeftClickL(OnBtnLeftClickL listener) {
		mOnBtnLeftClickL = listener;
	}

	public void setOnBtnRightClickL(OnBtnRightClickL listener) {
		mOnBtnRightClickL = listener;
	}

	@Override
	public void show() {
		super.show();
		if (mShowAnim != null)
			mShowAnim.playOn(mRoot);
	}
}
