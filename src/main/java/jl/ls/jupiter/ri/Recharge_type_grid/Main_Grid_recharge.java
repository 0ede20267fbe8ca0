/*
 * Grid adapter that pairs each service title with the icon resource at the same position in a
 * second, parallel list. getView inflates a cell only when no recycled view is offered, caches its
 * two child views in a ViewHolder stored as the view's tag, and rebinds by position.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jl.ls.jupiter.ri.R;

public class Main_Grid_recharge extends BaseAdapter{

    private ArrayList<String> listservices;
    /**
     * Drawable resource ids, indexed like listservices. It needs at least as many entries as
     * listservices, or getView throws for the extra positions.
     */
    private ArrayList<Integer> listFlag;
    private Activity activity;
    public Main_Grid_recharge(Activity activity,ArrayList<String> listservices,ArrayList<Integer> listFlag){
        this.listservices = listservices;
        this.listFlag = listFlag;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from the titles alone.
        return listservices.size();
    }

    @Override
    public String getItem(int position) {
        return listservices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so only the position tells items apart.
        return 0;
    }
    public static class ViewHolder
    {
        public ImageView imgViewFlag;
        public TextView txtViewTitle;

    }
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View rowView = convertView;

        ViewHolder viewHolder;
        // A null convertView means there is no recycled cell, so one is inflated and its lookups
        // are cached. Otherwise the holder comes back from the tag, which avoids calling
        // findViewById on every bind.
        if (convertView==null)
        {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so root layout attributes that need a parent are not
            // applied.
            rowView= inflater.inflate(R.layout.cutomegrid_main_recharge, null);
            // configure view holder
            viewHolder.txtViewTitle = (TextView) rowView.findViewById(R.id.android_gridview_text);
            viewHolder.imgViewFlag = (ImageView) rowView.findViewById(R.id.android_gridview_image);
            rowView.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //then set data
        String service = listservices.get(position);
        // Both fields are set on every call, so a recycled cell never keeps the previous item's
        // title or icon.
        viewHolder.txtViewTitle.setText(service);
        viewHolder.imgViewFlag.setImageResource(listFlag.get(position));

        return rowView;
    }

}
