/*
 * Binds a list of products to grid cells, each showing the product's image resource and title.
 * Every cell click goes to the listener with the cell's current adapter position. The list is held
 * by reference, and its size is the item count.
 */
package com.welrebex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavik.guide.R;
import com.welrebex.listener.RecycleItemClickListener;
import com.welrebex.model.Product;

import java.util.List;

public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryView> {
    private List<Product> products;
    private RecycleItemClickListener itemClickListener;

    public MasonryAdapter(List<Product> products, RecycleItemClickListener itemClickListener) {
        this.products = products;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MasonryView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so that the item's layout params are read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.masonry_item, parent, false);
        return new MasonryView(view);
    }

    @Override
    public void onBindViewHolder(final MasonryView holder, int position) {
        holder.imageView.setImageResource(products.get(position).getImg());
        holder.textView.setText(products.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, so it stays right
                // after items move; it can be NO_POSITION (-1) while the holder is being removed.
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class MasonryView extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MasonryView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.title);
        }
    }
}
