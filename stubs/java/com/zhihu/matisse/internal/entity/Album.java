// Stand-in for the album picker library's album: one picture folder read from a cursor row with the
// columns bucket_display_name, count and uri (the cover picture).
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Album {
  public final String displayName;
  public final long count;
  public final Uri cover;

  public Album(String displayName, long count, Uri cover) {
    this.displayName = displayName;
    this.count = count;
    this.cover = cover;
  }

  public static Album valueOf(Cursor cursor) {
    return new Album(cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
        cursor.getLong(cursor.getColumnIndexOrThrow("count")), Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("uri"))));
  }

  public String getDisplayName(Context context) {
    return displayName;
  }

  /** The number of pictures. */
  public long b() {
    return count;
  }

  /** The cover picture. */
  public Uri c() {
    return cover;
  }
}
