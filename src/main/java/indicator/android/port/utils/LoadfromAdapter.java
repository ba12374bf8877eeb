/*
 * Fills one row of the categorylist layout for each string in names, putting the string into the
 * productname text view. The row count and each row's text are both read from that list when asked
 * for.
 */
package indicator.android.port.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import indicator.android.port.R;

import java.util.ArrayList;

/**
 * Shows one name per row from names. The list is kept by reference, not copied.
 */
public class LoadfromAdapter extends BaseAdapter
{
    Context context;
    /**
     * The constructor replaces this empty initial list with its argument, so a null passed in
     * makes getCount throw.
     */
    ArrayList<String> names = new ArrayList<>();
    public LoadfromAdapter(Context co,ArrayList<String> names)
    {
          context=co;
          this.names=names;
    }

    public int getCount() {
          return names.size();
    }

    public Object getItem(int position) {
          return null;
    }

    public long getItemId(int position) {
          return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
          LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
         // A new row is inflated on each call, and convertView is ignored.
         View itemView = inflater.inflate(R.layout.categorylist, parent,false);
       TextView nameTextview = (TextView) itemView.findViewById(R.id.productname);
       
       nameTextview.setText(names.get(position));
      
         return itemView;
    }
 
}
