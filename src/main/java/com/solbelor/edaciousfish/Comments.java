/*
 * Shows one level image full screen, chosen by the launching intent's "index" extra, and then
 * returns to the caller. Both an unusable index and the back key finish the activity with
 * resultCode. The OK button's handling is given to a listener that holds this activity.
 */
package com.solbelor.edaciousfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.solbelor.util.IdGenerator;

public class Comments extends Activity {
	public final static int requestCode = IdGenerator.nextId();
	public final static int resultCode = IdGenerator.nextId();

	private static final int[] levelImages = { 1, R.drawable.level1,
			R.drawable.level2, R.drawable.level3, R.drawable.level4 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView because Android rejects window
		// features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.comments);

		int index = this.getIntent().getIntExtra("index", -1);

		// The valid range is 0 to levelImages.length - 1, so 0 to 4. A missing extra gives the
		// default -1, and index 5 also finishes with resultCode without setting an image.
		if (index < 0 || index >= levelImages.length) {
			this.setResult(resultCode);
			this.finish();
		} else {
			ImageView iv = (ImageView) this.findViewById(R.id.comments);
			iv.setImageResource(levelImages[index]);
		}

		Button button = (Button) this.findViewById(R.id.btnOk);
		button.setOnClickListener(new CommentsOkListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(resultCode);
			this.finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
