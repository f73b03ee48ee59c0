/*
 * Reads the whole response body as a string, decrypts it with DesUtils when a key was given, and
 * parses the result with the TypeAdapter that JsonConverterFactory chose.
 */
package app.cashout.converter;

import android.text.TextUtils;

import com.android.chengyu.rewards.base.util.DesUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;
    public final String key;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String jsonStr = value.string();
        // With a key the body is encrypted; on failure the raw body is parsed
        if (!TextUtils.isEmpty(key)) {
            try {
                jsonStr = DesUtils.decrypt(jsonStr, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The finally block closes the body whether parsing succeeds or throws, and a parse
            // failure passes up to the caller as the call's error.
            return adapter.fromJson(jsonStr);
        } finally {
            value.close();
        }
    }
}
