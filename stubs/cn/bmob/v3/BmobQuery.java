// Replacement for the Bmob SDK and its backend: rows come from the JSON file that the system
// property bmob.rows names; the table is the listener's model class, its fields the columns.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BmobQuery<T> {

    /**
     * Reads the rows file on the calling thread and only posts the callback, unlike the real SDK,
     * which fetches from its server in the background.
     */
    public void getObject(String objectId, final QueryListener<T> listener) {
        T object = null;
        BmobException error = null;
        try {
            object = fetch(objectId, listener);
        } catch (BmobException e) {
            error = e;
        }
        final T result = object;
        final BmobException failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, failure);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T fetch(String objectId, QueryListener<T> listener) throws BmobException {
        if (Bmob.applicationId == null) {
            throw new BmobException("Bmob.initialize has not been called");
        }
        ParameterizedType type = (ParameterizedType) listener.getClass().getGenericInterfaces()[0];
        Class<T> table = (Class<T>) type.getActualTypeArguments()[0];
        try {
            String rows = new String(Files.readAllBytes(Paths.get(System.getProperty("bmob.rows"))), StandardCharsets.UTF_8);
            JSONObject row = new JSONObject(rows).getJSONObject(table.getSimpleName()).getJSONObject(objectId);
            T object = table.getDeclaredConstructor().newInstance();
            for (Field field : table.getDeclaredFields()) {
                if (row.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, row.get(field.getName()));
                }
            }
            return object;
        } catch (Exception e) {
            throw new BmobException("cannot fetch " + objectId + ": " + e);
        }
    }
}
