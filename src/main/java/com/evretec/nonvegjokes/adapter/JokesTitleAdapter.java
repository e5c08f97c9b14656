/*
 * RecyclerView adapter that shows each ContentInfoBean name, trimmed and passed through
 * MyApp.htmlText, in an item_vartkatha row. The id given to the constructor is stored in the id
 * field. notifyDataChange swaps in a new list and redraws all rows.
 */
package com.evretec.nonvegjokes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.model.Category;

import java.util.List;

public class JokesTitleAdapter extends RecyclerView.Adapter<JokesTitleAdapter.ViewHolder>{

    private List<Category.ContentInfoBean> listcontent;
    private Context mContext;
    private int id=0;

    /**
     * kathaId is kept in the id field. The list is held by reference.
     */
    public JokesTitleAdapter(Context context, List<Category.ContentInfoBean> listcontent, int kathaId) {
        this.listcontent = listcontent;

        mContext = context;
        this.id=kathaId;
    }

    @Override
    public JokesTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_vartkatha, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(JokesTitleAdapter.ViewHolder viewHolder, int position) {

        TextView textView = viewHolder.txt_name;
        // Leading and trailing whitespace is trimmed before formatting. A null name throws
        // NullPointerException here.
        textView.setText(MyApp.htmlText(listcontent.get(position).getName().trim()));

    }

    @Override
    public int getItemCount() {
        return listcontent.size();
    }

    /**
     * Replaces the list and rebinds every visible row.
     */
    public void notifyDataChange(List<Category.ContentInfoBean> contents) {
        this.listcontent = contents;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView txt_name;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_jock_title);
            // The whole row receives taps. The handler reads the layout position.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
           getLayoutPosition();
        }
    }

}
