/*
 * Retrofit converter factory that writes request bodies as JSON with Gson and parses response
 * bodies, decrypting them first when asked. For each response type it looks up a Gson TypeAdapter
 * and reads the service method's DecryptKey. It hands both to JsonResponseBodyConverter, which
 * decrypts only when that key is non-empty. Request bodies go through JsonRequestBodyConverter
 * with no encryption.
 */
package app.cashout.converter;

import app.cashout.annotation.DecryptKey;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JsonConverterFactory extends Converter.Factory {
    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        // Rejecting null here stops the converters from failing later inside getAdapter.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A DecryptKey on the method supplies the key for decrypting the response body
        String value = "";
        // Without a DecryptKey the key stays empty, which the response converter treats as a plain
        // JSON body.
        for (Annotation annotation : annotations) {
            if (annotation instanceof DecryptKey) {
                value = ((DecryptKey) annotation).value();
            }
        }
        return new JsonResponseBodyConverter<>(gson, adapter, value);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
