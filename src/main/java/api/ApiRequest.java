/*
 * Volley hands the response bytes to parseNetworkResponse. It decodes them with the charset from
 * the response headers, using UTF-8 when none is given, then passes the text to the caller's
 * Parser. A parsed value goes to deliverResponse and on to the listener. Any exception from the
 * parser becomes a ParseError, which Volley sends to the error listener instead.
 */
package api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A request to the studio's server: sends an optional JSON body and turns the answer into T
 * with the given parser, off the main thread.
 */
public class ApiRequest<T> extends Request<T> {

    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private final String body;
    private final Parser<T> parser;
    private final Response.Listener<T> listener;

    public ApiRequest(int method, String url, String body, Parser<T> parser,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers parsed from the response let Volley's cache keep and expire this
            // entry.
            return Response.success(parser.parse(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener drops a successful result without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body writes no bytes. Otherwise the body is encoded as UTF-8, which matches the
        // declared content type.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
