package nz.ac.alrirex.isdb.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;

/**
 * An array adapter class which has a name and image in each item of it.
 */
public class ArrayNamedImageAdapter extends BaseAdapter {
    /**
     * Supplies the label and image ID for each position. The row count always follows the holder's
     * size.
     */
    private ArrayNamedImageHolder holder;
    int itemLayoutId;

    public ArrayNamedImageAdapter(int itemLayoutId, ArrayNamedImageHolder holder) {
        this.itemLayoutId = itemLayoutId;
        this.holder = holder;
    }

    @Override
    public int getCount() {
        return holder.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty holder returns null. Otherwise the position goes straight to the holder, so an
        // out-of-range position throws there.
        return holder.size() == 0 ? null : holder.getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get label and image
        String label = holder.getLabel(position);
        // Uses the same position as the label, so the image ID array must be at least as long as
        // the label array.
        int imageId = holder.getImageId(position);

        // If we already have a convert view, reuse it.
        // Otherwise, inflate a new one here and configure it as a ViewHolder.
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // With a null root, the inflater does not apply the item layout root's own layout
            // params.
            convertView = inflater.inflate(itemLayoutId, null);
            viewHolder = createViewHolder(convertView);

            // Attach the ViewHolder to the convert view
            // as a key->value pair, so it can be reused.
            convertView.setTag(viewHolder);
        } else {
            // A reused row must carry the holder type that createViewHolder made when the row was
            // first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Populate the ViewHolder according to its class
        viewHolder.populate(label, imageId);

        return convertView;
    }

    /**
     * Subclasses override this to return a holder that binds extra views from the same inflated
     * row.
     */
    protected ViewHolder createViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView);
    }

    /**
     * A list item view holder, to be populated, and attached to the convertView's tag.
     * This holder is generated based on the layout of the convertView.
     */
    protected class ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(View inflatedView) {
            // The item layout must contain views with the ids image and name, or populate will
            // fail on a null field.
            image = (ImageView) inflatedView.findViewById(R.id.image);
            name = (TextView) inflatedView.findViewById(R.id.name);
        }

        public void populate(String label, int imageId) {
            name.setText(label);
            image.setImageResource(imageId);
        }
    }
}
