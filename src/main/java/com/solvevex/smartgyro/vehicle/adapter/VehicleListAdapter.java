/*
 * Binds HomepageInfoData.ResultList entries to item_vehicle_list cards, each showing the entry's
 * model and one of two scooter icons. The host connects through two optional callbacks set by
 * setters. Emptiness is pushed from an AdapterDataObserver on every notifyDataSetChanged and once
 * when its callback is set. Taps hand the bound entry to the detail callback. The list is the
 * caller's own, read on every count and bind.
 */
package com.solvevex.smartgyro.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bean.HomepageInfoData;

import java.util.List;

/**
 * The user's vehicles as a horizontal row of cards. A tapped card asks for that vehicle's detail
 * view; whenever the list changes, whether it is empty is reported.
 */
public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleHolder> {
    private final List<HomepageInfoData.ResultList> mList;
    private final Context mContext;
    private OnShowNoneVehicleView mNoneVehicleView;
    private OnShowVehicleDetailView mVehicleDetailView;

    public VehicleListAdapter(List<HomepageInfoData.ResultList> list, Context context, FragmentManager fragmentManager) {
        mList = list;
        mContext = context;
        // Only onChanged is overridden, so emptiness is reported after notifyDataSetChanged;
        // item-level calls such as notifyItemInserted do not report it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reportEmpty();
            }
        });
    }

    /**
     * Does nothing until a listener is set, which is why the setter also reports.
     */
    private void reportEmpty() {
        if (mNoneVehicleView != null) {
            mNoneVehicleView.showNoneVehicleView(mList.isEmpty());
        }
    }

    /**
     * Reports at once, so the host learns the current state without waiting for a data change. For
     * example, when it is set while the list is empty, the host is told true straight away.
     */
    public void setOnShowNoneVehicleView(OnShowNoneVehicleView listener) {
        mNoneVehicleView = listener;
        reportEmpty();
    }

    public void setOnShowVehicleDetailView(OnShowVehicleDetailView listener) {
        mVehicleDetailView = listener;
    }

    @NonNull
    @Override
    public VehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VehicleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vehicle_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleHolder holder, int position) {
        final HomepageInfoData.ResultList item = mList.get(position);
        holder.name.setText(item.getModel());
        // Version "smg11" selects the smg11 icon. Any other value, null included, selects smg13,
        // since equals is called on the literal.
        holder.img.setImageResource("smg11".equals(item.getVersion()) ? R.mipmap.icon_scootersmg11 : R.mipmap.icon_scootersmg13);
        // Each bind sets a new listener that captures this position's entry. The detail callback
        // is looked up at click time, so a callback set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVehicleDetailView != null) {
                    mVehicleDetailView.showVehicle(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the card's two child views, so binding does not search the card each time.
     */
    static class VehicleHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        VehicleHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_vehicle_img);
            name = itemView.findViewById(R.id.item_vehicle_name);
        }
    }

    public interface OnShowNoneVehicleView {
        void showNoneVehicleView(boolean isVehicleEmpty);
    }

    public interface OnShowVehicleDetailView {
        void showVehicle(HomepageInfoData.ResultList resultList);
    }
}
