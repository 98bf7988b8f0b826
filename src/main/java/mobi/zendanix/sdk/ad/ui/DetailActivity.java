/*
 * Two static helpers start this page, or the ad's link, from outside. onCreate builds a vertical
 * layout in code with the image, title, description and a download button. The button's pressed
 * and normal backgrounds come from the embedded images. Opening the page reports a detail-page
 * view, and pressing download reports a download before handing the ad URL to whatever app handles
 * it.
 */
package mobi.zendanix.sdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.drawable.ResourceListeners;
import mobi.zendanix.sdk.drawable.ResourceLoader;

/**
 * 广告详情页：显示extra "item"中的广告，并可下载
 */
public class DetailActivity extends Activity {

	/**
	 * 打开某条广告的详情页
	 */
	public static void show(Context context, AdvertiseItem item) {
		Intent intent = new Intent(context, DetailActivity.class);
		// Stored under "item", the key onCreate reads back.
		intent.putExtra("item", item);
		// A context that is not an activity, such as a service, needs a new task to start an
		// activity. From an activity, the page joins that activity's task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开广告的下载链接
	 */
	public static void openLink(Context context, AdvertiseItem item) {
		// Unlike show, no NEW_TASK flag is added here; both callers shown pass an activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no null check, so the page expects to be started through show with an item.
		final AdvertiseItem item = (AdvertiseItem) getIntent().getSerializableExtra("item");
		final ADSDK sdk = ADSDK.getInstance(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are raw pixels, not dp.
		layout.setPadding(20, 20, 20, 20);

		final ImageView image = new ImageView(this);
		layout.addView(image);
		ResourceAsync.loadDrawable(this, item.getImg(), new ResourceListeners.DrawableListener() {
			@Override
			public void onDrawableLoaded(Drawable drawable) {
				image.setImageDrawable(drawable);
			}
		});

		TextView title = new TextView(this);
		title.setText(item.getAppName());
		// This setTextSize overload takes scaled pixels (sp).
		title.setTextSize(20);
		layout.addView(title);

		TextView description = new TextView(this);
		description.setText(item.getDescription());
		layout.addView(description);

		Button download = new Button(this);
		download.setText("下载");
		download.setTextColor(Color.WHITE);
		StateListDrawable background = new StateListDrawable();
		// The pressed state is added first. StateListDrawable picks the first matching state set,
		// and the empty set matches anything, so swapping the order would hide the pressed image.
		background.addState(new int[]{android.R.attr.state_pressed},
				ResourceLoader.loadDrawable("zendanix_download_pressed.png"));
		background.addState(new int[0], ResourceLoader.loadDrawable("zendanix_download_normal.png"));
		download.setBackgroundDrawable(background);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.reportDownload(item);
				openLink(DetailActivity.this, item);
			}
		});
		layout.addView(download);

		setContentView(layout);
		// Reported on every onCreate, so recreating the activity, for example on rotation, reports
		// again.
		sdk.reportDetailPageShow(item);
	}
}
