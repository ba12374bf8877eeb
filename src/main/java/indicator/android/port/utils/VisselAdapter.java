/*
 * Shows one row per entry in names, with the matching eta and etd strings cut down to their first
 * two characters and the characters at index 3 and 4, joined by a slash. For a string shaped like
 * "ab-cd...", the row shows "ab/cd".
 */
package indicator.android.port.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import indicator.android.port.R;

import java.util.ArrayList;

/**
 * The count comes from names. Etd and eta are read at the same position, so each must be at
 * least as long as names.
 */
public class VisselAdapter extends BaseAdapter
{
    Context context;
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> etd = new ArrayList<>();
    private ArrayList<String> eta = new ArrayList<>();
    
    
    public VisselAdapter(Context co,ArrayList<String> names,ArrayList<String> etd,ArrayList<String> eta)
    {
          context=co;
          this.names=names;
          this.etd=etd;
          this.eta=eta;
    }

    public int getCount() 
    {
          return names.size();
    }

    public Object getItem(int position) {
          return null;
    }

    public long getItemId(int position) {
          return 0;
    }
/**
 * These hold the current row's eta and etd strings. They are instance fields, but each is only
 * read within the same getView call that set it.
 */
String cuteta;
String cutetd;
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
          LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
         View itemView = inflater.inflate(R.layout.vissellist, parent,false);
        TextView nameTextview = (TextView) itemView.findViewById(R.id.visselname);
        TextView etaTextview = (TextView) itemView.findViewById(R.id.eta);
        TextView etdTextview = (TextView) itemView.findViewById(R.id.etd);
         nameTextview.setText(names.get(position));
         
       cuteta=eta.get(position);
       cutetd=etd.get(position);
       
       // day is at 0..2 and month at 3..5 of each date string
       String setetadate=cuteta.substring(0, 2);
       
       
       
       // Any eta or etd string shorter than five characters makes these substring calls throw
       // StringIndexOutOfBoundsException.
       String setetddate=cutetd.substring(0, 2);
       String setetamonth=cuteta.substring(3, 5);
       String setetdmonth=cutetd.substring(3, 5);
       
       
       // The parsed day is only logged. Still, parsing throws NumberFormatException if the first
       // two characters are not digits, so such a string fails the whole row.
       int  etaDay=Integer.parseInt(setetadate);
       Log.d("a", etaDay+" ");
       Log.d("month", setetamonth+" ");
       
       // The text is built from the substrings, not from the parsed int, so a leading zero such as
       // "05" stays in the text.
       etaTextview.setText(setetadate+"/"+setetamonth);
       etdTextview.setText(setetddate+"/"+setetdmonth);
         
         return itemView;
    }
}
