package app.cashout.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import d.b0;
import d.v;

import e.c_2;

import g.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class JsonRequestBodyConverter<T> implements e_2<T, b0> {
    public static final v MEDIA_TYPE = v.a("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public b0 a(T value) throws IOException {
        c_2 buffer = new c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.f(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return b0.a(MEDIA_TYPE, buffer.i());
    }
}
