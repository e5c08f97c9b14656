/*
 * Binds one ImageView per model and loads its image over HTTP. Each bind clears the view, tags it
 * with the address and enqueues a request on the OkHttp client behind ApiClient's Retrofit. The
 * response is decoded off the main thread and posted back to the view, which shows the image only
 * if its tag still matches. notifydatachange swaps in a whole new list and redraws every row.
 */
package com.evretec.nonvegjokes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.model.ImageJokesModel;
import com.evretec.nonvegjokes.restClinte.ApiClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows each image joke's image, fetched through ApiClient's HTTP client.
 */
public class ImageJokesAdapter extends RecyclerView.Adapter<ImageJokesAdapter.ViewHolder> {

    private List<ImageJokesModel> listcontent;
    private Context mContext;

    public ImageJokesAdapter(Context context, List<ImageJokesModel> listcontent) {
        this.listcontent = listcontent;
        mContext = context;
    }

    @Override
    public ImageJokesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_jokes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageJokesAdapter.ViewHolder viewHolder, int position) {
        final ImageView imageView = viewHolder.iv_image;
        // Request.Builder rejects an address that is not an http or https URL, so each image field
        // must hold a full URL.
        final String url = listcontent.get(position).getImage();
        // A recycled row keeps the tag of the image it waits for, so a late image is not shown.
        imageView.setImageDrawable(null);
        imageView.setTag(url);
        Request request = new Request.Builder().url(url).build();
        ApiClient.getClient().callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp worker thread; decodeStream returns null for data that is not
                // an image, and that null then clears the view.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // Views may only be changed on the main thread, so the bitmap is handed over with
                // post.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return listcontent.size();
    }

    public void notifydatachange(List<ImageJokesModel> contents) {
        this.listcontent = contents;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image_joke);
        }
    }
}
