/*
 * Lists the content items of a ContentItemHolder as rows, each with a name and a play button.
 * Tapping a row's button hands its item to the shared ContentItemMediaPlayer, starts playback,
 * removes the item from the holder and posts a refresh, so the played item drops out of the list.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package nz.ac.alrirex.isdb.core.media;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;

public class ContentItemMediaAdapter extends BaseAdapter {

  private final ContentItemHolder contentItemHolder;

  private final ContentItemMediaPlayer mediaPlayer;

  public ContentItemMediaAdapter(ContentItemHolder contentItemHolder,
      ContentItemMediaPlayer mediaPlayer) {
    this.contentItemHolder = contentItemHolder;
    this.mediaPlayer = mediaPlayer;
  }

  @Override
  public int getCount() {
    return contentItemHolder.size();
  }

  @Override
  public Object getItem(int position) {
    // An empty holder yields null instead of calling get.
    return contentItemHolder.size() == 0 ? null : contentItemHolder.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ContentItem contentItem = contentItemHolder.get(position);

    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();

      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(R.layout.item_media, null);

      holder.name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);

      holder.playButton = (ImageButton) convertView.findViewById(R.id.action_play);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Bind the play button to the item currently shown by this (possibly recycled) view
    final MediaPlayerClickListener listener = new MediaPlayerClickListener(contentItem);
    holder.playButton.setOnClickListener(listener);

    if (holder.name != null) {
      holder.name.setText(contentItem.getName());
    }

    return convertView;
  }

  class MediaPlayerClickListener implements View.OnClickListener {

    private final ContentItem contentItem;

    public MediaPlayerClickListener(ContentItem contentItem) {
      this.contentItem = contentItem;
    }

    @Override
    public void onClick(View view) {
      mediaPlayer.setContentItem(contentItem);
      mediaPlayer.start();

      // The item is removed before the posted refresh runs, so getCount already reflects the
      // removal when the list redraws.
      contentItemHolder.remove(contentItem);

      // Posting puts off the refresh until the click handling has returned.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          notifyDataSetChanged();
        }
      });
    }
  }

  private class ViewHolder {

    TextView name;

    ImageButton playButton;
  }
}
