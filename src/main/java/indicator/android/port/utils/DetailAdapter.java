/*
 * Supplies a list widget with rows of paired strings: row i shows variablenames[i] in the left
 * text view and attributenames[i] in the right one of the detaillist layout. The row count comes
 * from variablenames alone, so attributenames must have at least as many entries.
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

public class DetailAdapter extends BaseAdapter {

    /**
     * These initial empty lists are replaced by the constructor arguments.
     */
    ArrayList<String> variablenames = new ArrayList<>();
    ArrayList<String> attributenames = new ArrayList<>();

    Context context;

    public DetailAdapter(Context context, ArrayList<String> variablenames, ArrayList<String> attributenames) {
        this.context = context;
        this.variablenames = variablenames;
        this.attributenames = attributenames;
    }

    @Override
    public int getCount() {
        return variablenames.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated on every call. The view passed in is not reused.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.detaillist, viewGroup, false);
        TextView variablename = (TextView) layout.findViewById(R.id.lefttext);
        TextView attributename = (TextView) layout.findViewById(R.id.righttext);
        variablename.setText(variablenames.get(i));
        attributename.setText(attributenames.get(i));
        return layout;
    }
}
