package app.cashout.converter;

import app.cashout.annotation.DecryptKey;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import d.b0;
import d.d0;

import g.e_2;
import g.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JsonConverterFactory extends e_2.a_2 {
    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public e_2<d0, ?> a(Type type, Annotation[] annotations, m retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // A DecryptKey on the method supplies the key for decrypting the response body
        String value = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof DecryptKey) {
                value = ((DecryptKey) annotation).value();
            }
        }
        return new JsonResponseBodyConverter<>(gson, adapter, value);
    }

    @Override
    public e_2<?, b0> a(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
