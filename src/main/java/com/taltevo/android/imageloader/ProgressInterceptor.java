/*
 * Reports download progress for requests whose exact URL has a listener in a static map. intercept
 * lets the request run, then wraps the response body. The wrapper's source counts bytes as the
 * image loader reads them and tells the listener each new whole percent.
 */
package com.taltevo.android.imageloader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * An OkHttp interceptor that reports the download progress of image URLs to the listener added
 * for that exact URL. The image loader's HTTP client uses it.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * One listener per URL: a second addListener for the same URL replaces the first. The map is
     * concurrent, so listeners may be added and removed on other threads while intercept reads it.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ProgressListener listener = LISTENERS.get(url);
        if (listener == null || response.body() == null) {
            return response;
        }
        // Only the body is replaced; the status and headers stay as received.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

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

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so every caller reads through the same counting source and
            // the byte count is not reset.
            if (mSource == null) {
                mSource = Okio.buffer(new ProgressSource(mBody.source()));
            }
            return mSource;
        }

        private class ProgressSource extends ForwardingSource {
            private long mRead;
            /**
             * Starts at -1 so the first read always reports, even at 0 percent.
             */
            private int mLastProgress = -1;

            ProgressSource(Source delegate) {
                super(delegate);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                long total = contentLength();
                if (read == -1) {
                    // At end of stream the count is set to the declared length, when known, so the
                    // final value is exact.
                    mRead = total > 0 ? total : mRead;
                } else {
                    mRead += read;
                }
                // Percent is truncated: with 2000 declared bytes, 1999 read gives 99, and end of
                // stream always gives 100. An unknown length (contentLength -1) reports 0 until
                // the end.
                int progress = read == -1 ? 100 : total > 0 ? (int) (100 * mRead / total) : 0;
                // Reports only on change, so many small reads within one percent call the listener
                // once.
                if (progress != mLastProgress) {
                    mLastProgress = progress;
                    mListener.onProgress(progress);
                }
                return read;
            }
        }
    }
}
