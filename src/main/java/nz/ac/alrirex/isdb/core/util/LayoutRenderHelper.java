/*
 * Replaces link spans in a TextView's text with in-app click handlers. Links whose scheme is
 * activity get an ActivitySpan for the class mapped to the URL's last path segment; named, poi,
 * event and group links get a MapLocationSpan holding content items fetched by id from the
 * activity's content API client. IDs come from the last path segment, separated by pipes. Links
 * with other schemes keep their original URLSpan.
 */
package nz.ac.alrirex.isdb.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.view.ActivitySpan;
import nz.ac.alrirex.isdb.core.view.MapLocationSpan;

public class LayoutRenderHelper {

    /**
     * Only URLs with these schemes are rewritten; activity is handled apart from the data-item
     * schemes.
     */
    final List<String> SUPPORTED_LINK_TARGETS = Arrays.asList("activity", "event", "named", "poi", "group");

    private final ApiClientActivity activity;
    private final Map<String, Class> activityMapping;


    public LayoutRenderHelper(@NonNull ApiClientActivity activity, @NonNull Map<String, Class> activityMapping) {
        this.activity = activity;
        this.activityMapping = activityMapping;
    }

    public LayoutRenderHelper(@NonNull ApiClientActivity activity) {
        this(activity, Collections.<String, Class>emptyMap());
    }

    public void renderClickableLinks(@NonNull TextView textView) {
        CharSequence plainText = textView.getText();
        SpannableStringBuilder spannedText = new SpannableStringBuilder(plainText);
        URLSpan[] urlSpans = spannedText.getSpans(0, plainText.length(), URLSpan.class);

        for (URLSpan span: urlSpans) {

            // Links such as http keep their URLSpan and default behaviour.
            if (!isSupportedProtocol(span.getURL())) {
                continue;
            }

            // remember position and remove the URLSpan
            int start = spannedText.getSpanStart(span);
            int end = spannedText.getSpanEnd(span);
            int flags = spannedText.getSpanFlags(span);
            // The old span is removed first, so a URL that yields no ClickableSpan leaves plain,
            // unlinked text.
            spannedText.removeSpan(span);

            ClickableSpan clickableSpan = getClickableSpan(span.getURL());
            if (clickableSpan == null) {
                // no clickable span available, the text stays without a link
                continue;
            }
            spannedText.setSpan(clickableSpan, start, end, flags);
        }
        textView.setText(spannedText);
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected boolean isSupportedProtocol(@Nullable String url) {
        return url != null && SUPPORTED_LINK_TARGETS.contains(getProtocol(url));
    }



    protected ClickableSpan getClickableSpan(@Nullable String url) {
        ClickableSpan clickableSpan = null;

        if (url != null) {
            if (url.startsWith("activity://")) {
                String activityName = url.substring(url.lastIndexOf('/') +1);
                if (activityMapping.containsKey(activityName)) {
                    clickableSpan = new ActivitySpan(activityMapping.get(activityName));
                }
            } else {
                // all other protocols are supposed to refer to a set of data items
                clickableSpan = new MapLocationSpan(getNamedLocations(url));
            }
        }

        return clickableSpan;
    }

    @Nullable
    protected List<ContentItem> getNamedLocations(@Nullable String url) {
        List<ContentItem> items = null;

        if (url != null) {
            List<Integer> elementIds = getNamedLocationIds(url);
            if (!elementIds.isEmpty()) {
                String protocol = getProtocol(url);
                items = new ArrayList<>();
                for (int itemId : elementIds) {
                    switch (protocol){
                        case "named" : {
                            items.add(activity.getContentApiClient().getNamedLocation(itemId));
                            break;
                        }
                        case "poi" : {
                            items.add(activity.getContentApiClient().getPoi(itemId));
                            break;
                        }
                        case "event" : {
                            items.add(activity.getContentApiClient().getEvent(itemId));
                            break;
                        }
                        case "group" : {
                            items.add(activity.getContentApiClient().getPoiGroup(itemId));
                            break;
                        }
                    }
                }
            }
        }

        return items;
    }

    @NonNull
    private String getProtocol(@NonNull String url) {
        // A URL without ':', such as a relative link, has no protocol.
        return url.indexOf(':') < 0 ? "" : url.substring(0, url.indexOf(':'));
    }

    /**
     * Returns the IDs of all referenced locations from an URL string.
     *
     * A pipe operator is used to supply multiple referenced elements of a single protocol.
     * The method does not respect the actual protocol.
     *
     * @param url amongst 'named://', 'poi://', 'group://', and 'event://' refering to either locations, pois, groups, or events, respectively
     * @return A list of identifiers of the referenced content items.
     */
    @NonNull
    protected List<Integer> getNamedLocationIds(@NonNull String url) {

        if (!url.contains("/")) {
            return Collections.emptyList();
        }

        String pipeSeparated = url.substring(url.lastIndexOf('/') + 1);
        String[] itemIds = pipeSeparated.split("\\|");
        List<Integer> ids = new ArrayList<>(itemIds.length);
        for (String itemId: itemIds) {
            if (itemId.matches("\\d+")) {
                ids.add(Integer.parseInt(itemId));
            }
        }
        return ids;
    }
}
