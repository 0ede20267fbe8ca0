/*
 * Pairs two parallel arrays by position, so row i shows images[i] beside names[i]. The count comes
 * from names, so images needs at least as many entries or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package jl.ls.jupiter.ri.Recharge_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jl.ls.jupiter.ri.R;

// Spinner rows of the operator lists: the image and the name of each operator, in the callers' order.
public class Custom_adapter_for_spinner extends BaseAdapter {

    private Context context;
    private int[] images;
    private String[] names;

    public Custom_adapter_for_spinner(Context context, int[] images, String[] names) {
        this.context = context;
        // Both arrays are kept by reference, so later changes the caller makes to them appear on
        // the next redraw.
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // A recycled row is reused with only its image and text replaced; a new row is
            // inflated with no parent, so the layout params on the row's root are not applied.
            rowView = LayoutInflater.from(context).inflate(R.layout.cutomegrid_main_recharge, null);
        }
        ((ImageView) rowView.findViewById(R.id.android_gridview_image)).setImageResource(images[position]);
        ((TextView) rowView.findViewById(R.id.android_gridview_text)).setText(names[position]);
        return rowView;
    }
}
