/*
 * RecyclerView adapter that shows one row per Node_bean: the node name and the ping latency in ms,
 * tinted by DetectLatencyColor, plus an auto-select icon on the first row only. A click passes the
 * row's position to a listener kept in a static field, so it is shared by every adapter instance,
 * and then redraws the whole list.
 */
package com.fenredor.jx3cloud.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.entities.Node_bean;
import com.fenredor.jx3cloud.module.DetectLatencyColor;

import java.util.List;

public class NodeListAdapter extends RecyclerView.Adapter<NodeListAdapter.MyViewHolder> {

    private List<Node_bean> data;
    private Context context;
    private static OnClickListener onItemClicks;

    public NodeListAdapter(List<Node_bean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated row's root layout params are not applied.
        return new MyViewHolder(View.inflate(context, R.layout.item_node, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click handler reports this position, captured when the row is bound.
        final int adapterPosition = holder.getAdapterPosition();
        Node_bean data = this.data.get(adapterPosition);
        Log.e("TAG", "onBindViewHolder: " + data.toString() + "position: " + adapterPosition);
        holder.tv_node.setText(data.getNodeName());
        holder.tv_latency.setText(data.getPingResult() + "ms");
        ImageView iv_auto_select = holder.itemView.findViewById(R.id.iv_auto_select);
        // Only row 0 shows the icon, so the order of the data list decides which node is marked.
        iv_auto_select.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);
        int result = data.getPingResult();
        TextView tv_latency = holder.itemView.findViewById(R.id.tv_latency);
        // The latency in ms is mapped to a text color by DetectLatencyColor.
        int latencyColor = DetectLatencyColor.execute(context, result);
        tv_latency.setTextColor(latencyColor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("ZQ", "onItemClicks:" + (onItemClicks == null));

                if (onItemClicks != null) {
                    onItemClicks.onItemClick(adapterPosition);
                    // A full refresh rebinds every row, so icons and colors follow any data
                    // changes the listener made.
                    notifyDataSetChanged();//通知更新数据，需要的情况下才加，否则不用加
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data is shown as an empty list.
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private final TextView tv_node;
        private final TextView tv_latency;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_node = itemView.findViewById(R.id.tv_node);
            tv_latency = itemView.findViewById(R.id.tv_latency);

        }


    }

    public void setOnItemClickListener(OnClickListener listener) {
        onItemClicks = listener;//赋值
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
