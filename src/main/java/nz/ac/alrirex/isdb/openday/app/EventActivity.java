/*
 * Shows the event timetable with two sort buttons and rows that show and toggle favourites. The
 * current SortKey is held in one field, which getSortKey exposes. Each button tap replaces the key
 * and calls updateContentItems, and the button backgrounds mark which field is active. Rows come
 * from FavouriteEventAdapter, which uses the user client to schedule reminders for favourited
 * events.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.SortOrder;
import nz.ac.alrirex.isdb.core.app.CollectionContentItemClickListener;
import nz.ac.alrirex.isdb.core.app.OverlayCollectionContentItemClickListener;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.openday.R;
import nz.ac.alrirex.isdb.openday.adapter.FavouriteEventAdapter;

public class EventActivity extends nz.ac.alrirex.isdb.core.app.EventActivity {

    protected View orderByTimeView;
    protected View orderByGroupView;

    /**
     * Starts as date ascending. The field strings must match the ones the buttons pass, "DATE" and
     * "CATEGORY", for the toggle to work.
     */
    private SortKey sortKey = new SortKey("DATE", SortOrder.ASC);

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the rows on return, so each populate reads the favourite state again and picks
        // up changes made on other screens.
        getImageAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderByTimeView = findViewById(R.id.action_orderBy_date);
        orderByTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSortFieldOrToggleOrder("DATE");
            }
        });

        orderByGroupView = findViewById(R.id.action_orderBy_group);
        orderByGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSortFieldOrToggleOrder("CATEGORY");
            }
        });
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.lb_timetable;
    }

    @Override
    protected CollectionContentItemClickListener createContentItemClickListener() {
        return new OverlayCollectionContentItemClickListener(this, getContentItemHolder());
    }

    /**
     * Reverses the order when the field is already active. Switching fields always resets the
     * order to ascending.
     */
    protected void changeSortFieldOrToggleOrder(String sortField) {
        // Example: from DATE ascending, tapping the group button gives CATEGORY ascending and
        // swaps the backgrounds; tapping it again gives CATEGORY descending.
        if (!sortKey.getField().equals(sortField)) {
            sortKey = new SortKey(sortField, SortOrder.ASC);

            updateContentItems();

            // Assumes both action views are Buttons; the casts fail otherwise.
            Button dateButton = (Button) findViewById(R.id.action_orderBy_date);
            Button groupButton = (Button) findViewById(R.id.action_orderBy_group);

            if ("DATE".equals(sortField)) {
                dateButton.setBackgroundResource(R.drawable.btn_background_y);
                groupButton.setBackgroundResource(R.drawable.btn_background_y_off);

            } else {
                groupButton.setBackgroundResource(R.drawable.btn_background_y);
                dateButton.setBackgroundResource(R.drawable.btn_background_y_off);
            }
        } else {
            // The field is the same, so only the order flips and the button backgrounds stay as
            // they are.
            sortKey = new SortKey(sortField, sortKey.getOrder() == SortOrder.ASC ? SortOrder.DESC : SortOrder.ASC);
            updateContentItems();
        }
    }

    @Override
    public SortKey getSortKey() {
        return sortKey;
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        // The user client lets rows show and toggle favourites, and it drives the reminder
        // scheduling inside the adapter.
        NamedImageAdapter namedImageAdapter = new FavouriteEventAdapter(this, R.layout.item_event, ApiClientFactory.getInstance().getUserApiClient(this), getContentItemHolder(), ImageUtils.ImageSize.ICON);
        namedImageAdapter.setContentItemImageUrlProvider( getImageUrlProvider() );
        return namedImageAdapter;
    }

    @Override
    protected String getTrackScreenName() {
        return "Events";
    }

}
