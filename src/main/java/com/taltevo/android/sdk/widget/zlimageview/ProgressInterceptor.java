package com.taltevo.android.sdk.widget.zlimageview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor that reports the download progress of images to the listener registered
 * for their URL. {@link #addListener(Context, String, ProgressListener)} also makes Glide load
 * URLs through an OkHttp client with this interceptor.
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static volatile boolean sInstalled;

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    /**
     * Registers the listener and, the first time, routes Glide's URL loading through OkHttp with
     * this interceptor.
     */
    public static void addListener(Context context, String url, ProgressListener listener) {
        install(context);
        addListener(url, listener);
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    private static void install(Context context) {
        if (sInstalled || context == null) {
            return;
        }
        synchronized (ProgressInterceptor.class) {
            if (sInstalled) {
                return;
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();
            Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpLoaderFactory(client));
            sInstalled = true;
        }
    }

    private static ProgressListener findListener(String url) {
        ProgressListener listener = LISTENERS.get(url);
        if (listener == null) {
            listener = LISTENERS.get(GlideIgnoreParametersUrl.removeParameters(url, UserSystemInfoMMKV.getIgnoreParameters()));
        }
        return listener;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ProgressListener listener = findListener(request.url().toString());
        ResponseBody body = response.body();
        if (listener == null || body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(body, listener)).build();
    }

    /**
     * Response body that counts the bytes read.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(counting(mBody.source()));
            }
            return mSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                private long mRead;
                private int mLastProgress = -1;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long total = contentLength();
                    if (read == -1) {
                        mRead = total;
                    } else {
                        mRead += read;
                    }
                    int progress = total > 0 ? (int) (100 * mRead / total) : (read == -1 ? 100 : 0);
                    if (progress != mLastProgress) {
                        mLastProgress = progress;
                        mListener.onProgress(Math.min(100, progress));
                    }
                    return read;
                }
            };
        }
    }

    /**
     * Glide loader for URLs through an OkHttp client.
     */
    private static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient mClient;

        OkHttpLoaderFactory(OkHttpClient client) {
            mClient = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                                           @NonNull Options options) {
                    return new LoadData<>(model, new OkHttpFetcher(mClient, model));
                }

                @Override
                public boolean handles(@NonNull GlideUrl model) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static class OkHttpFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient mClient;
        private final GlideUrl mUrl;
        private volatile Call mCall;
        private ResponseBody mBody;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            mClient = client;
            mUrl = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            try {
                mCall = mClient.newCall(builder.build());
                Response response = mCall.execute();
                mBody = response.body();
                if (!response.isSuccessful() || mBody == null) {
                    callback.onLoadFailed(new IOException("Request failed with code " + response.code()));
                    return;
                }
                callback.onDataReady(mBody.byteStream());
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public void cancel() {
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
