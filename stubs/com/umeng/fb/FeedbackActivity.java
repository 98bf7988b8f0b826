package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Stand-in for Umeng's feedback screen: a plain text field to write the feedback in.
 */
public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("反馈");
		EditText text = new EditText(this);
		text.setHint("请输入您的反馈");
		setContentView(text);
	}
}
