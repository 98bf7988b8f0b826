/*
 * Lists the SDK's app-wall ads in a ListView inflated from a layout resource, with each row
 * showing the image, name and description. Tapping a row opens its detail page. The row's download
 * button reports a click and opens the ad link directly, skipping the detail page. The list is
 * read once in onCreate and is not refreshed while the activity lives.
 */
package mobi.zendanix.sdk.ad.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.ad.object.AdvertiseItem;
import mobi.zendanix.sdk.ad.ui.DetailActivity;
import mobi.zendanix.sdk.drawable.ResourceAsync;
import mobi.zendanix.sdk.drawable.ResourceListeners;
import mobi.zendanix.smfkrunn.R;

/**
 * 推荐应用（应用墙）
 */
public class RecommendAppsActivity extends Activity {
	private ADSDK sdk;
	/**
	 * Never null after onCreate. A missing app wall becomes an empty list, so the adapter shows
	 * zero rows.
	 */
	private List<AdvertiseItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zendanix_recommend_app_list);

		sdk = ADSDK.getInstance(this);
		// getAppWall is called twice here, and the result of the second call is the one kept.
		items = sdk.getAppWall() == null ? new ArrayList<AdvertiseItem>() : sdk.getAppWall();

		ListView listView = (ListView) findViewById(R.id.zendanix_list_app_recommend_listview);
		listView.setAdapter(new AppAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes items directly, which holds because no header views are added
				// here.
				DetailActivity.show(RecommendAppsActivity.this, items.get(position));
			}
		});
	}

	private class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The ad id doubles as the row id.
			return items.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, so every field below must be reset for the new item.
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.zendanix_recommend_app_list_item, parent, false);
			final AdvertiseItem item = items.get(position);

			final ImageView image = (ImageView) view.findViewById(R.id.zendanix_list_item_image);
			// Clears the old picture before the new load starts, so a reused row does not show the
			// previous ad's image while it waits.
			image.setImageDrawable(null);
			ResourceAsync.loadDrawable(RecommendAppsActivity.this, item.getImg(),
					new ResourceListeners.DrawableListener() {
						@Override
						public void onDrawableLoaded(Drawable drawable) {
							image.setImageDrawable(drawable);
						}
					});
			((TextView) view.findViewById(R.id.zendanix_list_item_title)).setText(item.getAppName());
			((TextView) view.findViewById(R.id.zendanix_list_item_summary)).setText(item.getDescription());
			// A fresh listener is set on each bind, so a recycled row's button acts on its current
			// item.
			view.findViewById(R.id.zendanix_list_item_download_button).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sdk.reportClick(item);
							DetailActivity.openLink(RecommendAppsActivity.this, item);
						}
					});

			// Reported every time a row is bound, so scrolling back over a row reports its view
			// again.
			sdk.reportView(item);
			return view;
		}
	}
}
