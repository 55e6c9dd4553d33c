/*
 * Binds each PredictionModel of a list to a row inflated from item_prediction. The ViewHolder
 * looks up the three views once per row, and onBindViewHolder refills them for whatever position
 * the RecyclerView reuses that row for. The list is stored as given, and its size is the row
 * count.
 */
package com.norsadex.mobile.sbo999x.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norsadex.mobile.sbo999x.R;
import com.norsadex.mobile.sbo999x.model.models.PredictionModel;

import java.util.ArrayList;

/**
 * Rows of predictions: image, title and keterangan. The image is loaded with Glide.
 */
public class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.ViewHolder> {

    /**
     * The wildcard lets a subclass pass a list of SucessPredictionModel; the adapter only reads
     * from it, since a ? extends list accepts no additions.
     */
    private final ArrayList<? extends PredictionModel> data;

    public PredictionAdapter(ArrayList<? extends PredictionModel> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prediction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PredictionModel model = data.get(position);
        holder.title.setText(model.getTitle());
        holder.keterangan.setText(model.getKeterangan());
        // Glide ties the load to the ImageView, and into() cancels any load still pending on that
        // view, so a reused row does not receive an image meant for its previous position.
        Glide.with(holder.gambar).load(model.getGambar()).into(holder.gambar);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView gambar;
        final TextView title;
        final TextView keterangan;

        ViewHolder(View itemView) {
            super(itemView);
            gambar = itemView.findViewById(R.id.gambar);
            title = itemView.findViewById(R.id.title);
            keterangan = itemView.findViewById(R.id.keterangan);
        }
    }
}
