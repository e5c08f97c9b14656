/*
 * RecyclerView adapter that lists category names, one item_suvichar row each, with the names
 * passed through MyApp.htmlText. Tapping a row opens MainActivity with that category's id, name
 * and the JOKES_ID category marker. notifyDataChange swaps in a new list and redraws every row.
 */
package com.evretec.nonvegjokes.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.activity.MainActivity;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.model.CategoryModel;
import com.evretec.nonvegjokes.utils.AppConstants;
import com.evretec.nonvegjokes.utils.CirculerImageView;

import java.util.List;

public class JokesAdapter extends RecyclerView.Adapter<JokesAdapter.ViewHolder> {

    private List<CategoryModel> listcontent;
    private Context mContext;

    /**
     * The list is kept by reference. If its contents change, notifyDataChange or
     * notifyDataSetChanged must be called so the rows match.
     */
    public JokesAdapter(Context context, List<CategoryModel> listcontent) {
        this.listcontent = listcontent;

        mContext = context;
    }

    @Override
    public JokesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View contactView = inflater.inflate(R.layout.item_suvichar, parent, false);
        ViewHolder viewHolder = new JokesAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(JokesAdapter.ViewHolder viewHolder, final int position) {

        TextView textView = viewHolder.txt_suvichar;
        textView.setText(MyApp.htmlText(listcontent.get(position).getName()));

    }

    @Override
    public int getItemCount() {
        return listcontent.size();
    }

    /**
     * Replaces the list and rebinds every visible row. No per-item change events are sent.
     */
    public void notifyDataChange(List<CategoryModel> contents) {
        this.listcontent = contents;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView txt_suvichar;
        public CirculerImageView share;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_suvichar = itemView.findViewById(R.id.txt_jokes);
            // The whole row is the click target, so a tap anywhere on it opens the category.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The id is sent as a String. Cat_id JOKES_ID sets this source apart from
            // LatestJokesTitleAdapter, which sends LATEST_JOKES_ID along with the list and position.
            Intent i = new Intent(mContext, MainActivity.class);
            // The id and name are read at the position the holder has at tap time, not the
            // position it was bound at.
            i.putExtra("id",String.valueOf((listcontent.get(getAdapterPosition()).getId())));
            i.putExtra("title",(listcontent.get(getAdapterPosition()).getName()));
            i.putExtra("Cat_id", String.valueOf(AppConstants.JOKES_ID));
            mContext.startActivity(i);
        }
    }

}
