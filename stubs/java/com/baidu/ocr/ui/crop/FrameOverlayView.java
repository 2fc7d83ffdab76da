// Stand-in for the OCR UI library's frame overlay: a fixed frame a twentieth inside each edge, drawn as an outline.
package com.baidu.ocr.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FrameOverlayView extends View {
  public final Paint paint = new Paint();

  public FrameOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4);
    paint.setColor(Color.WHITE);
  }

  public Rect getFrameRect() {
    int dx = getWidth() / 20;
    int dy = getHeight() / 20;
    return new Rect(dx, dy, getWidth() - dx, getHeight() - dy);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(getFrameRect(), paint);
  }
}
