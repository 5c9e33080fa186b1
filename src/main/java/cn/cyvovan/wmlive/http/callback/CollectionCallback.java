/*
 * Parses a paged JSON response into an entity of the subclass's type argument. It checks the
 * "result" flag, deserializes the whole body through the injected IGenericsSerializator, and posts
 * the request id with the page count on EventBus. The before, after and error hooks are forwarded
 * to that same serializator.
 */
package cn.cyvovan.wmlive.http.callback;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.utils.L;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class CollectionCallback<T extends Entity> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public CollectionCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        mGenericsSerializator.onAfter(id);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        mGenericsSerializator.onBefore(request, id);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String dataString = response.body().string();
        L.e("ROWS-Response", dataString);
        JSONObject subject = new JSONObject(dataString);
        String result = subject.getString("result");
        // A result other than "1" throws with the server's "msg" text, so no entity is built and
        // no event is posted.
        if (!"1".equals(result)) {
            throw new Exception(subject.getString("msg"));
        }
        int totalPage = subject.getInt("totalpager");
        // This works only when the concrete class directly extends CollectionCallback with a class
        // argument, as in an anonymous new CollectionCallback<Foo>(s){}; otherwise the casts fail.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> modelClazz = (Class<T>) genericSuperclass.getActualTypeArguments()[0];
        T entity = mGenericsSerializator.transform(dataString, modelClazz);
        EventBus.getDefault().post(new AnyEventType(id, totalPage));
        return entity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        mGenericsSerializator.onError(call, e, id);
    }
}
