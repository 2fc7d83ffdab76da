/*
 * Binds rows of an album cursor to list items. newView inflates the item layout, and bindView
 * builds an Album from the cursor's current row to fill the name and media-count text and to
 * request a cover thumbnail. The placeholder drawable is resolved once from the theme when the
 * adapter is built and is reused for every row.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Album;

public class AlbumAdapter extends CursorAdapter {

  public final Drawable placeholderDrawable;

  public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
    super(context, c, autoRequery);
    // The theme attribute is read once here instead of on every bind. The TypedArray is recycled
    // right after because it is a pooled resource.
    TypedArray ta = context.getTheme().obtainStyledAttributes(
        new int[]{R.attr.album_thumbnail_placeholder});
    placeholderDrawable = ta.getDrawable(0);
    ta.recycle();
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    Album album = Album.valueOf(cursor);
    TextView name = view.findViewById(R.id.album_name);
    name.setText(album.getDisplayName(context));
    TextView mediaCount = view.findViewById(R.id.album_media_count);
    mediaCount.setText(String.valueOf(album.b()));

    // The thumbnail's target size is the media grid dimension in pixels, and the cached
    // placeholder is passed to the engine along with it.
    MatisseContext.getInstance().imageEngine.loadThumbnail(context, context.getResources()
        .getDimensionPixelSize(R.dimen.media_grid_size), placeholderDrawable,
        view.findViewById(R.id.album_cover), album.c());
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // attachToRoot is false because the list adds the returned view to the parent itself.
    return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
  }
}
