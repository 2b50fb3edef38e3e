/*
 * Hands out view ids for layout rules. On API 17 and newer it uses View.generateViewId; below that
 * it draws from a shared atomic counter.
 */
package com.ralnevio.cocoad;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    @SuppressLint("NewApi")
    public static int generateViewId() {
        boolean hasGenerateView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        int id=0;
        if( !hasGenerateView ){
          for (;;) {  
              // id 最大值 0x00FFFFFF
              id = sNextGeneratedId.get();  
              int newValue = id + 1;  
              if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0. 溢出就从1开始
              // The compare-and-set retries when another thread moved the counter between get and
              // set. The old value is returned, so the first call yields 1, and a counter at
              // 0x00FFFFFF returns that value and resets to 1.
              if (sNextGeneratedId.compareAndSet(id, newValue)) {  
                break;  
              }  
            }  
        }else{
          id = View.generateViewId();
        }
        return id;

    }
}
