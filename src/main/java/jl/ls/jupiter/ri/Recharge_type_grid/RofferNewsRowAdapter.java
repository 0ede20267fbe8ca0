/*
 * Binds ROfferItem objects to list rows. Each row is inflated from the layout resource passed in
 * and shows the item's amount and details rendered as HTML. Recycled rows carry a ViewHolder in
 * their tag, so a reused view skips inflation.
 */
package jl.ls.jupiter.ri.Recharge_type_grid;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jl.ls.jupiter.ri.R;

class RofferNewsRowAdapter extends ArrayAdapter<ROfferItem> {
    private Activity activity;
    private List<ROfferItem> items;
    private int row;
    private ROfferItem objBean;

    /**
     * row is a layout resource id; items is also kept here so getView can check bounds against it.
     */
    public RofferNewsRowAdapter(Activity act, int row, List<ROfferItem> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the new holder is attached as
        // its tag for later reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null list or a position past the end returns the view unbound; with 3 items, position
        // 3 gives 4 > 3 and returns early.
        if ((items == null) || ((position + 1) > items.size()))
            return view;
        objBean = items.get(position);
        // The text views are looked up again on every call, so the holder saves allocation but not
        // the lookups.
        holder.tvAmountValue = (TextView) view.findViewById(R.id.tvAmountValue);
        holder.tvDescriptinoValue = (TextView) view.findViewById(R.id.tvDescriptinoValue);

        // A null or blank amount leaves the text as it was, so a recycled row can still show the
        // value from its previous item.
        if (holder.tvAmountValue != null && null != objBean.getAmount() && objBean.getAmount().trim().length() > 0) {
            holder.tvAmountValue.setText(Html.fromHtml(objBean.getAmount()));
        }
        if (holder.tvDescriptinoValue != null && null != objBean.getDetails() && objBean.getDetails().trim().length() > 0) {
            // Html.fromHtml renders markup in the text; for example, "<b>Talktime</b>" is shown in
            // bold.
            holder.tvDescriptinoValue.setText(Html.fromHtml(objBean.getDetails()));
        }
        Log.d("amounts row", objBean.getAmount());
        return view;
    }

    /**
     * Holds a row's views and is stored as the view tag when the row is first inflated.
     */
    public class ViewHolder {
        public TextView tvAmountValue;
        public TextView tvDescriptinoValue;
        private ImageView imgView;
    }
}
