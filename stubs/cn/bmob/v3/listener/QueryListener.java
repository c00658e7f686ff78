// Replacement for the Bmob SDK: receives a fetched row, or the error, on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public interface QueryListener<T> {
    void done(T object, BmobException e);
}
