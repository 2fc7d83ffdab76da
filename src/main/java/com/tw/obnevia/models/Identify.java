/*
 * Data holders. IdentifyItem is one saved result that the history list shows and can mark
 * selected. IdentifyBean and TranslateBean mirror the JSON of the OCR and translate answers; their
 * field names match the JSON keys so that Gson fills them.
 */
package com.tw.obnevia.models;

import java.util.List;

/**
 * The identify models: a saved result in the history list, and the JSON answers of the OCR and
 * translate services (field names as the services send them).
 */
public class Identify {
  public static class IdentifyItem {
    public String name;
    public String title;
    public String time;
    public String content;
    public String filePath;
    public String picPath;
    /**
     * Selection mark for the history list; false until set.
     */
    public boolean selected;

    public void setName(String name) {
      this.name = name;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setTime(String time) {
      this.time = time;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getFilePath() {
      return filePath;
    }

    public void setFilePath(String filePath) {
      this.filePath = filePath;
    }

    public void setPicPath(String picPath) {
      this.picPath = picPath;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }

  public static class IdentifyBean {
    /**
     * One entry per recognized line; null when the answer has no words_result key.
     */
    public List<WordBean> words_result;

    public List<WordBean> getWords_result() {
      return words_result;
    }

    public static class WordBean {
      public String words;

      public String getWords() {
        return words;
      }
    }
  }

  public static class TranslateBean {
    /**
     * Stays 0 when the answer has no error_code, because Gson leaves absent fields at their
     * defaults; trans_result stays null in the same case.
     */
    public int error_code;
    public List<DataBean> trans_result;

    public int getError_code() {
      return error_code;
    }

    public List<DataBean> getTrans_result() {
      return trans_result;
    }

    public static class DataBean {
      public String src;
      public String dst;

      public String getDst() {
        return dst;
      }
    }
  }
}
