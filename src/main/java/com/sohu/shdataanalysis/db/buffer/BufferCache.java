/*
 * Holds event strings in one shared in-memory list until a caller drains them. insert appends
 * non-empty strings, and getBuffer returns a copy of everything collected and then empties the
 * list. Both methods lock the class, so an insert made through them cannot land between the copy
 * and the clear.
 */
package com.sohu.shdataanalysis.db.buffer;

import android.text.TextUtils;

import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferCache {

    public static final List<String> buffer = Collections.synchronizedList(new ArrayList<>(100));

    public static synchronized List<String> getBuffer() {
        if(buffer == null){
            LogPrintUtils.e("BufferCache   getBuffer()   buffer==null");
            return null;
        }
        // An empty buffer yields null rather than an empty list, so callers must check for null.
        if(buffer.size() == 0){
            LogPrintUtils.e("BufferCache   getBuffer()   buffer.size() == 0");
            return null;
        }
        List<String> cmEvents = new ArrayList<>();
        cmEvents.addAll(buffer);
        buffer.clear();
        return cmEvents;
    }

    public static synchronized void insert(String evString) {
        if(buffer == null){
            LogPrintUtils.e("BufferCache   insert()   buffer==null");
            return;
        }
        if(TextUtils.isEmpty(evString)){
            LogPrintUtils.e("BufferCache   insert()   evString==null");
            return;
        }
        buffer.add(evString);
    }
}
