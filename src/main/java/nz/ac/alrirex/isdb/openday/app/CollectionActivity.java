package nz.ac.alrirex.isdb.openday.app;

import java.util.Date;

import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;

public class CollectionActivity extends nz.ac.alrirex.isdb.core.app.CollectionActivity {

    @Override
    protected void updateContentItems(String limitName, SortKey sortKey, Date startingFromDate) {
        // Sort key and starting date are ignored. Only the current group and the name limit filter
        // the POIs.
        getContentItemHolder().clear();
        // The cast on null picks the overload whose third parameter is a SortKey.
        getContentItemHolder().addAll(getContentApiClient().getPois(getPoiGroup(), limitName, (SortKey)null) );
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        NamedImageAdapter imageAdapter = super.createImageAdapter();

        // do not show image decorator for all collections
        imageAdapter.setDecorator(null);

        return imageAdapter;
    }

}
