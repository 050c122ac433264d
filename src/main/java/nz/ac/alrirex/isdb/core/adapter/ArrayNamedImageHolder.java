package nz.ac.alrirex.isdb.core.adapter;

/**
 * The default minimal implementation of an image holder, whose items
 * that have two attributes - a name and an image resource ID.
 */
public class ArrayNamedImageHolder {
    /**
     * The labels set the size. The image ID array needs at least as many entries, or getImageId
     * throws for the extra positions.
     */
    final String[] labels;
    final int[] imageIds;

    public ArrayNamedImageHolder(String[] labels, int[] imageIds) {
        this.labels = labels;
        this.imageIds = imageIds;
    }

    public int size() {
        return labels.length;
    }

    public String getLabel(int num) {
        return labels[num];
    }

    public int getImageId(int num) {
        return imageIds[num];
    }
}
