/*
 * Adapter that shows each report name in a grid cell, taking both the item count and the cell text
 * from the name list given to the constructor. getView inflates a cell layout only when no
 * recycled view is passed in, caches its TextView in a ViewHolder stored as the view's tag, and on
 * later calls for that view only resets the text.
 */
package jl.ls.jupiter.ri.Report_All;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jl.ls.jupiter.ri.R;

public class Main_Grid extends BaseAdapter {
    private ArrayList<String> listReport;
    private ArrayList<Integer> listIcon ;
    private Activity activity;

    /**
     * Keeps the caller's own list objects, so later changes the caller makes to them show up in
     * getCount and getView.
     */
    public Main_Grid(Activity activity, ArrayList<String> reportNames, ArrayList<Integer> reportIcons) {
        listReport = reportNames;
        listIcon = reportIcons;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listReport.size();
    }

    @Override
    public String getItem(int position) {
        return listReport.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means there is no recycled cell, so a new one is inflated and tagged.
        // Otherwise the holder set on it earlier is reused and no findViewById call is needed.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cutomegrid_main, null);

            viewHolder.txtViewTitle = (TextView) convertView.findViewById(R.id.android_gridview_text);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtViewTitle.setText(listReport.get(position));

        return convertView;
    }

    public static class ViewHolder
    {
        public TextView txtViewTitle;
    }
}
