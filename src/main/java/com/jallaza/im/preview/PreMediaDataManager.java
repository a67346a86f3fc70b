/*
 * Process-wide holder that passes one list of media messages between screens. put replaces the
 * list's contents, and a null argument just empties it. get returns that same live list, and clear
 * empties it.
 */
package com.jallaza.im.preview;

import com.jallaza.im.data.persistence.Message;

import java.util.ArrayList;
import java.util.List;

public class PreMediaDataManager {
  private List<Message> mMediaInfos;

    public static PreMediaDataManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private PreMediaDataManager(){
        mMediaInfos = new ArrayList<>();
    }

    public void put(List<Message> messages) {
        mMediaInfos.clear();
        if (messages != null) {
            mMediaInfos.addAll(messages);
        }
    }

    public List<Message> get() {
        return mMediaInfos;
    }

    public void clear(){
        mMediaInfos.clear();
    }
    /**
     * Enum-based singleton: the JVM creates INSTANCE, and with it the single manager, once when
     * the enum is first used.
     */
    private enum Singleton {
      INSTANCE;

      private PreMediaDataManager sInstance = new PreMediaDataManager();

      PreMediaDataManager getInstance() {
          return sInstance;
      }
    }
}
