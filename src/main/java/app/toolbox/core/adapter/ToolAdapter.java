/*
 * RecyclerView adapter that shows each string of its list in a centered TextView built in code,
 * one cell per item. setItems replaces the whole list and redraws every cell.
 */
package app.toolbox.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adsdk.core.ads.base.utils.DensityUtils;

import java.util.ArrayList;

/**
 * The tool grid's adapter: one cell a tool, showing its name.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public ToolAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not shown until setItems runs again; a null list throws here.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Each cell fills the width and is 80 dp high, converted to pixels by DensityUtils.dp2px.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 80)));
        textView.setGravity(Gravity.CENTER);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
