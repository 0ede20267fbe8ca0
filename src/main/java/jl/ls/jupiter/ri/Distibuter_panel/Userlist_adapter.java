/*
 * Binds a list of Userlist_get_set rows into a RecyclerView, where a null entry stands for a
 * loading row drawn with a progress bar instead of user details. When built with a
 * LinearLayoutManager, it also watches scrolling and asks an OnLoadMoreListener for more rows near
 * the end of the list. The loading flag gates those requests: the scroll listener sets it after a
 * request, and the owner must call setLoaded once new rows arrive before another request can fire.
 */
package jl.ls.jupiter.ri.Distibuter_panel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import jl.ls.jupiter.ri.R;

public class Userlist_adapter extends RecyclerView.Adapter {


    /**
     * Replaced by the list passed to the constructor, which is stored by reference and read
     * directly, so rows the owner adds to it appear after a notify call.
     */
    private List<Userlist_get_set> mDataset = Collections.emptyList();
    Userlist_get_set current;
    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 2;
    /**
     * Recomputed on each scroll event from the layout manager, not from mDataset.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;


    public Userlist_adapter(List<Userlist_get_set> myDataset, RecyclerView recyclerView) {
        mDataset = myDataset;
        Log.d("inside adapter", "india");
        // The scroll listener is attached only when the layout manager is already a
        // LinearLayoutManager at construction; otherwise no load-more request ever fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            try {

                                Log.d("scrol", "test");
                            } catch (Exception e) {

                            }
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();

                            // Example: with 20 items and position 18 as the last one visible, 20
                            // <= 18 + 2 holds and a request fires; at position 17 it does not.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so requests stay
                                // blocked until setLoaded is called.
                                loading = true;
                            }


                        }


                    });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry yields VIEW_PROG, so appending null to the list shows a progress row at
        // that position.
        return mDataset.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class TextViewHolder extends RecyclerView.ViewHolder {


        TextView username, businessname, mobilenumber, emailid, adddate;
        public TextViewHolder(View v) {
            super(v);
            username = (TextView) itemView.findViewById(R.id.lusername1);
            businessname = (TextView) itemView.findViewById(R.id.lbusinessname1);
            mobilenumber = (TextView) itemView.findViewById(R.id.lmobilenumber1);
            emailid = (TextView) itemView.findViewById(R.id.lbalance1);
            adddate = (TextView) itemView.findViewById(R.id.adddate1);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.more_progress);
        }
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {
            TextViewHolder userHolder = (TextViewHolder) holder;
            // current only holds the row most recently bound, not the one the user touched.
            current = mDataset.get(position);
            userHolder.username.setText(current.getUsername());
            userHolder.businessname.setText(current.getBusinessname());
            userHolder.mobilenumber.setText(current.getMobile());
            userHolder.emailid.setText(current.getEmailid());
            userHolder.adddate.setText(current.getAdddate());


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }


    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {


            // Each user row shows the same toast on tap; neither the position nor the row data is
            // passed on.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_custom, parent, false);
            //for test Button click
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(parent.getContext(), "Selected", Toast.LENGTH_LONG).show();
                }
            });
            holder =  new Userlist_adapter.TextViewHolder(v);
        } else
                {
                // Any type other than VIEW_ITEM gets the progress layout, matching the null rows.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.userlist_pro, parent, false);

                holder = new Userlist_adapter.ProgressViewHolder(v);
            }

        return holder;
    }



    /**
     * Called by the owner after it has added the requested rows, which re-enables the scroll
     * trigger.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
