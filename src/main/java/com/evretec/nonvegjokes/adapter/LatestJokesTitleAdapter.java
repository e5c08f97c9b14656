/*
 * RecyclerView adapter that lists JokesModel titles in item_suvichar rows, with the titles passed
 * through MyApp.htmlText. Tapping a row opens MainActivity with the tapped joke's id and title,
 * its position, the whole list and the LATEST_JOKES_ID category marker, so the receiver gets both
 * the list and the starting index. notifyDataChange swaps in a new list and redraws all rows.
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
import com.evretec.nonvegjokes.model.JokesModel;
import com.evretec.nonvegjokes.utils.AppConstants;
import com.evretec.nonvegjokes.utils.CirculerImageView;

import java.io.Serializable;
import java.util.List;

public class LatestJokesTitleAdapter extends RecyclerView.Adapter<LatestJokesTitleAdapter.ViewHolder> {

    private List<JokesModel> listcontent;

    private Context mContext;

    /**
     * The list is held by reference, and the same object is later put into the click Intent.
     */
    public LatestJokesTitleAdapter(Context context, List<JokesModel> listcontent) {
        this.listcontent = listcontent;
        mContext = context;
    }

    @Override
    public LatestJokesTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_suvichar, parent, false);
        ViewHolder viewHolder = new LatestJokesTitleAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LatestJokesTitleAdapter.ViewHolder viewHolder, int position) {

        TextView textView = viewHolder.txt_suvichar;
        textView.setText(MyApp.htmlText(listcontent.get(position).getTitle()));

    }

    @Override
    public int getItemCount() {
        return listcontent.size();
    }

    /**
     * Replaces the list used for display and for later clicks, then rebinds every row.
     */
    public void notifyDataChange(List<JokesModel> contents) {
        this.listcontent = contents;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView txt_suvichar;
        public CirculerImageView share;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_suvichar = itemView.findViewById(R.id.txt_jokes);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            Intent i = new Intent(mContext, MainActivity.class);
            // The id is sent as a String, matching the form JokesAdapter uses for the "id" extra.
            i.putExtra("id", String.valueOf(listcontent.get(getAdapterPosition()).getId()));
            i.putExtra("title",listcontent.get(getAdapterPosition()).getTitle());
            // The position is sent as a String, so tapping the third row sends "2".
            i.putExtra("position",""+getAdapterPosition());
            // The cast throws ClassCastException unless the runtime list is Serializable, as an
            // ArrayList is. The JokesModel items must also be serializable for the Intent to be
            // delivered.
            i.putExtra(AppConstants.JOKESLIST, (Serializable) listcontent);
            i.putExtra("Cat_id", String.valueOf(AppConstants.LATEST_JOKES_ID));
            mContext.startActivity(i);
        }
    }

}
