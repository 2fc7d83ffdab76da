// Stand-in for the album picker library's shared settings: only its image engine, which loads
// thumbnails through Glide.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class MatisseContext {
  public static final MatisseContext INSTANCE = new MatisseContext();

  public final ImageEngine imageEngine = new ImageEngine();

  public static MatisseContext getInstance() {
    return INSTANCE;
  }

  public static final class ImageEngine {
    public void loadThumbnail(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri) {
      Glide.with(context).load(uri).override(size, size).placeholder(placeholder).centerCrop().into(imageView);
    }
  }
}
