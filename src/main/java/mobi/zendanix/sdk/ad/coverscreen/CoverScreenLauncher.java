/*
 * Shows the first cover-screen ad the SDK holds in a translucent, title-less dialog over the given
 * activity. The ad image fills a framed panel, and a close button sits at the top right. The image
 * loads asynchronously, so the dialog can appear before its picture does. Tapping the image
 * reports a click, dismisses the dialog and opens the detail page. A view is reported right after
 * the dialog is shown.
 */
package mobi.zendanix.sdk.ad.coverscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.ui.DetailActivity;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.drawable.ResourceListeners;
import mobi.zendanix.sdk.drawable.ResourceLoader;

/**
 * 插屏：在Activity之上显示一条插屏广告
 */
public class CoverScreenLauncher {

	/**
	 * Does nothing while the SDK holds no cover-screen ad.
	 */
	public static void show(final ADSDK sdk, final Activity activity) {
		List<AdvertiseItem> items = sdk.getCoverScreens();
		if (items == null || items.size() == 0) {
			return;
		}
		// Only the first item is used; any further cover-screen ads in the list are ignored.
		final AdvertiseItem item = items.get(0);
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

		FrameLayout frame = new FrameLayout(activity);
		frame.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("zendanix_frame.9.png"));

		final ImageView image = new ImageView(activity);
		// The listener captures the final image view, so the drawable is set whenever loading
		// finishes, even after the dialog is already showing.
		ResourceAsync.loadDrawable(activity, item.getImg(), new ResourceListeners.DrawableListener() {
			@Override
			public void onDrawableLoaded(Drawable drawable) {
				image.setImageDrawable(drawable);
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is reported first, then the dialog is dismissed before the detail page
				// starts from the same activity.
				sdk.reportClick(item);
				dialog.dismiss();
				DetailActivity.show(activity, item);
			}
		});
		frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ImageButton close = new ImageButton(activity);
		close.setImageDrawable(ResourceLoader.loadDrawable("zendanix_close.png"));
		close.setContentDescription("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The button is added after the full-size image, so it draws on top and takes touches in
		// its corner.
		frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		dialog.setContentView(frame);
		dialog.show();
		// Reached only when the list was non-empty. Every call to show reports a view again, even
		// for the same item.
		sdk.reportView(item);
	}
}
