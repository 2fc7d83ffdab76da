// Stand-in for the OCR UI library's frame layout: a plain FrameLayout holding the crop view and its frame.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OCRFrameLayout extends FrameLayout {
  public OCRFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
