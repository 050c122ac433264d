/*
 * Builds navigation drawer rows from two parallel array resources, one of labels and one of font
 * icon strings, pairing them by index once in the constructor. Each row is inflated from the font
 * icon drawer layout on first use, and its view holder is kept in the view's tag so recycled rows
 * skip the lookups.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;

public class FontIconDrawerMenuAdapter extends BaseAdapter {
    private List<DrawerItem> drawerItems;

    /**
     * One item is made per label. Labels beyond the end of the icon array get a null icon, and
     * icons past the label count are ignored. fontIconArray is unboxed to an int for
     * obtainTypedArray, so it must not be null.
     */
    public FontIconDrawerMenuAdapter(Context context, int labelArray, Integer fontIconArray) {
        TypedArray labels = context.getResources().obtainTypedArray(labelArray);
        TypedArray fontIcons = context.getResources().obtainTypedArray(fontIconArray);

        drawerItems = new ArrayList<DrawerItem>(labels.length());
        for (int i = 0; i < labels.length(); ++i) {
            String fontIcon = (i < fontIcons.length()) ? fontIcons.getString(i) : null;
            drawerItems.add(new DrawerItem(fontIcon, labels.getString(i)));
        }

        // The array resources need to be recycled on completion
        labels.recycle();
        fontIcons.recycle();
    }

    @Override
    public int getCount() {
        return drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw instead of returning null; for example, position 5 with
        // five items fails.
        if (position < 0 || position >= drawerItems.size()) {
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
            view = inflater.inflate(R.layout.item_drawer_font_icon, null);
            viewHolder.fontIcon = (IconTextView) view.findViewById(R.id.item_drawer_font_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.item_drawer_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (drawerItem.fontIcon != null) {
            viewHolder.fontIcon.setText(drawerItem.fontIcon);
        } else {
            // Clearing the text keeps a recycled row from showing the icon of the item it last
            // displayed.
            viewHolder.fontIcon.setText("");
        }
        viewHolder.label.setText(drawerItem.label);

        return view;
    }

    private class ViewHolder {
        IconTextView fontIcon;
        TextView label;
    }

    public class DrawerItem {
        public String fontIcon;
        public String label;

        public DrawerItem(String fontIcon, String label) {
            this.fontIcon = fontIcon;
            this.label = label;
        }
    }
}
