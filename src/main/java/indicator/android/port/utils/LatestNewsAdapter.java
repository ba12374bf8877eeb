/*
 * Binds three parallel string arrays to list rows, one row per position. The date and source go
 * into text views, and the news entry is rendered as HTML in a WebView. getView reads each array
 * at the same index, so the arrays must line up.
 */
package indicator.android.port.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import indicator.android.port.R;

public class LatestNewsAdapter extends BaseAdapter
{
	 Context context;
	 private String[] date=null;
	 private String[] source=null;
	 private String[] news=null;
	 
	 DisplayImageOptions options;

	 protected  ImageLoader imageLoader = ImageLoader.getInstance();
	    public LatestNewsAdapter(Context ctx,String[] date, String[] source, String[] news)
	 {
		 this.context=ctx;
		 this.date=date;
		 this.source=source;
		 this.news=news;
		 options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.color.white)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		 
	 }

		public int getCount() 
	 {
		 // The count comes from date alone. If source or news is shorter, getView throws for the
		 // extra positions.
		 return date.length;
	 }

	 public Object getItem(int position) 
	 {
		 return null;
	 }

	 public long getItemId(int position) 
	 {
		 return 0;
	 }

	 public View getView(final int position, View convertView, ViewGroup parent)
	 {
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		 // convertView is not used, so every call inflates a new row from the latestnewslist
		 // layout.
		 View itemView=inflater.inflate(R.layout.latestnewslist, parent, false);
		
		 TextView fdate=(TextView)itemView.findViewById(R.id.fetchdate);
		 TextView fsource=(TextView)itemView.findViewById(R.id.fetchsource);
		 WebView fnews=(WebView)itemView.findViewById(R.id.news);
		 fdate.setText(date[position]);
		 fsource.setText(source[position]);
		
		 // With a null base URL and encoding, the entry is taken as an HTML document string. The
		 // transparent background lets the row's own background show through.
		 fnews.loadDataWithBaseURL(null, news[position], "text/html", null, null);
		 fnews.setBackgroundColor(Color.TRANSPARENT);
				 return itemView;
	 } 
}
