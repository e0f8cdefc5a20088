/*
 * Feeds a ListView from CountrySortModel rows, reusing row views through a ViewHolder. A row shows
 * its letter heading only when it is the first row with that letter, which getSectionForPosition
 * and getPositionForSection work out together. The list must be sorted so each letter's rows sit
 * together, and every sortLetters must be non-empty.
 */
package com.solvevex.smartgyro.user.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.smartgyro.R;

import java.util.List;

/**
 * Rows of the sorted country list: the letter heading the first country of each letter, then
 * flag, name, code and a check mark on the selected one.
 */
public class CountrySortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CountrySortModel> mList;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list reference and redraws every visible row.
     */
    public void updateListView(List<CountrySortModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_sort, parent, false);
            holder = new ViewHolder();
            holder.catalog = convertView.findViewById(R.id.country_catalog);
            holder.row = convertView.findViewById(R.id.country_row);
            holder.flag = convertView.findViewById(R.id.country_flag);
            holder.name = convertView.findViewById(R.id.country_name);
            holder.code = convertView.findViewById(R.id.country_code);
            holder.selected = convertView.findViewById(R.id.country_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountrySortModel model = mList.get(position);
        // For rows "A","A","B": row 1 maps to section 'A', whose first row is 0, so its heading
        // hides; row 2 is the first 'B' and shows "B".
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.sortLetters);
        } else {
            // Recycled views may still show an earlier heading, so both branches set the
            // visibility.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.flag.setImageResource(model.getImage_dress());
        holder.name.setText(model.getCountryName());
        holder.code.setText(model.getCountryNumber());
        holder.selected.setVisibility(model.isIs_select() ? View.VISIBLE : View.INVISIBLE);
        // Selected rows are tinted and all others set to transparent, so a recycled row loses any
        // earlier tint.
        holder.row.setBackgroundColor(model.isIs_select() ? 0xFFE0F2F1 : 0x00000000);
        return convertView;
    }

    /**
     * The first letter (as a char value) of the row's sort letter.
     */
    public int getSectionForPosition(int position) {
        // Not upper-cased here, while getPositionForSection upper-cases. A lower-case sort letter
        // therefore finds no matching first row and gets no heading.
        return mList.get(position).sortLetters.charAt(0);
    }

    /**
     * The first row whose sort letter starts with the given char, or -1.
     */
    public int getPositionForSection(int section) {
        // A linear scan on every call, and getView calls it once for each displayed row.
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds a row's views so findViewById runs only when a view is first inflated.
     */
    static class ViewHolder {
        TextView catalog;
        View row;
        ImageView flag;
        TextView name;
        TextView code;
        ImageView selected;
    }
}
