// Stand-in for the OCR UI library's crop view: shows a picture scaled to fit and centred, turns it, and
// cuts out the part under a frame given in view coordinates.
package com.baidu.ocr.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CropView extends View {
  public Bitmap bitmap;

  public CropView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setFilePath(String path) {
    bitmap = BitmapFactory.decodeFile(path);
    invalidate();
  }

  /** Turns the picture by the given degrees. */
  public void a(int degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    invalidate();
  }

  /** Returns a new bitmap of the picture's part under frame, at the picture's own resolution. */
  public Bitmap a(Rect frame) {
    Matrix toPicture = new Matrix();
    pictureMatrix().invert(toPicture);
    float[] corners = {frame.left, frame.top, frame.right, frame.bottom};
    toPicture.mapPoints(corners);
    Rect area = new Rect(Math.round(corners[0]), Math.round(corners[1]), Math.round(corners[2]), Math.round(corners[3]));
    if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()))
      area.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    Bitmap cropped = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
    new Canvas(cropped).drawBitmap(bitmap, -area.left, -area.top, null);
    return cropped;
  }

  public Matrix pictureMatrix() {
    float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    return matrix;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap != null && getWidth() > 0)
      canvas.drawBitmap(bitmap, pictureMatrix(), null);
  }
}
