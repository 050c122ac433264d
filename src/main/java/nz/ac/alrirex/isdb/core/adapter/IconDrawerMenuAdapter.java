package nz.ac.alrirex.isdb.core.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;

/**
 * Drawer menu adapter that pairs each label with a drawable icon resource.
 */
public class IconDrawerMenuAdapter extends BaseAdapter {
    private List<DrawerItem> drawerItems;

    /**
     * Use the labels in the array to fill in the drawer menu items.
     * labels is one-to-one matched to the icon resource IDs in iconArray.
     * If a label does not have a corresponding resource ID,
     * the item will be created with an icon resource ID of 0, meaning no icon.
     */
    public IconDrawerMenuAdapter(Context context, int labelArray, Integer iconArray) {
        TypedArray labels = context.getResources().obtainTypedArray(labelArray);
        TypedArray icons = context.getResources().obtainTypedArray(iconArray);

        drawerItems = new ArrayList<DrawerItem>(labels.length());
        for (int i = 0; i < labels.length(); ++i) {
            // getResourceId falls back to 0 for entries that are not resources. For example, 4
            // labels and 2 icons give items 2 and 3 the ID 0.
            int iconResourceId = (i < icons.length()) ? icons.getResourceId(i, 0) : 0;
            drawerItems.add(new DrawerItem(iconResourceId, labels.getString(i)));
        }

        // The array resources need to be recycled on completion
        labels.recycle();
        // A TypedArray must not be used after recycle, so both arrays are released only after the
        // loop has finished.
        icons.recycle();
    }

    @Override
    public int getCount() {
        return drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= drawerItems.size()) {
            // Rejects out-of-range positions explicitly, in both directions.
            throw new ArrayIndexOutOfBoundsException("position");
        }

        return drawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DrawerItem drawerItem = drawerItems.get(position);
        ViewHolder viewHolder;

        // Do not create a new view if not needed
        if (view == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The layout must contain item_drawer_icon and item_drawer_label.
            view = inflater.inflate(R.layout.item_drawer_icon, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.item_drawer_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.item_drawer_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // An ID of 0 means no icon, so a recycled view's image is cleared.
        if (drawerItem.iconResourceId != 0) {
            viewHolder.icon.setImageResource(drawerItem.iconResourceId);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }
        viewHolder.label.setText(drawerItem.label);

        return view;
    }

    private class ViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * An inner class, so creating one needs an adapter instance.
     */
    public class DrawerItem {
        public int iconResourceId;
        public String label;

        public DrawerItem(int iconResourceId, String label) {
            this.iconResourceId = iconResourceId;
            this.label = label;
        }
    }
}
