/*
 * A ListView adapter over a list of MapSearchResultItem. Each row is an item_pos_searched layout,
 * inflated only when no recycled row is offered, and filled with the item's getAddress_title text.
 */
package com.solvevex.smartgyro.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.bean.MapSearchResultItem;

import java.util.List;

/**
 * Rows of the map's place search results, one place name a row.
 */
public class PosSearchedAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    private final List<MapSearchResultItem> mItems;
    private final Context mContext;

    public PosSearchedAdapter(List<MapSearchResultItem> items, Context context) {
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new one is inflated with attachToRoot false, because
        // the ListView adds the returned row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pos_searched, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_pos_title)).setText(mItems.get(position).getAddress_title());
        return convertView;
    }
}
