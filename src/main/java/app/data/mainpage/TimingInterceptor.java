package app.data.mainpage;

import android.os.SystemClock;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.SPMUtils;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports each request's duration as event "9168". Status is 1 when response.isSuccessful() is true, and 0
 * for other responses and for IOExceptions.
 */
public class TimingInterceptor implements Interceptor {
    /**
     * Start times are keyed by the full request URL and removed once that request ends, unless a
     * later request to the same URL has replaced it.
     */
    public static ConcurrentHashMap<String, Long> requestStartTimes = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain chain2 = chain;
        Request request = chain2.request();
        // uptimeMillis does not jump with wall-clock changes, so durations stay consistent.
        long start = SystemClock.uptimeMillis();
        requestStartTimes.put(request.url().toString(), start);
        Response response;
        try {
            response = chain2.proceed(request);
        } catch (IOException e3) {
            JSONObject json2 = new JSONObject();
            try {
                // The event is still sent before the IOException is rethrown. JSON errors are only
                // printed.
                // This request's own start: a second request to the same URL may have replaced the map's.
                Long startLong = start;
                requestStartTimes.remove(request.url().toString(), startLong);
                json2.put("status", 0);
                json2.put("duration", SystemClock.uptimeMillis() - startLong.longValue());
                json2.put("url", hostAndPath(request));
                // Double quotes become single quotes. A null message throws here, so reason is
                // left out.
                json2.put("reason", e3.getMessage().replace("\"", "'"));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            BuryPointBean bean3 = new BuryPointBean();
            bean3.spmB = "0";
            bean3.spmC = "0";
            bean3.spmD = "0";
            bean3.spm = SPMUtils.getSPM("0", "0", "0");
            SHEvent.event("9168", bean3, json2.toString());
            throw e3;
        }
        long end = SystemClock.uptimeMillis();
        Long startLong = start;
        requestStartTimes.remove(request.url().toString(), startLong);
        if (response.isSuccessful()) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 1);
                json.put("duration", end - startLong.longValue());
                json.put("url", hostAndPath(request));
            } catch (Exception e) {
                e.printStackTrace();
            }
            BuryPointBean bean = new BuryPointBean();
            bean.spmB = "0";
            bean.spmC = "0";
            bean.spmD = "0";
            bean.spm = SPMUtils.getSPM("0", "0", "0");
            SHEvent.event("9168", bean, json.toString());
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 0);
                json.put("duration", end - startLong.longValue());
                json.put("url", hostAndPath(request));
                // For example, reason is "response.code()=500" when response.code() is 500.
                json.put("reason", "response.code()=" + response.code());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            BuryPointBean bean2 = new BuryPointBean();
            bean2.spmB = "0";
            bean2.spmC = "0";
            bean2.spmD = "0";
            bean2.spm = SPMUtils.getSPM("0", "0", "0");
            SHEvent.event("9168", bean2, json.toString());
        }
        return response;
    }

    public final String hostAndPath(Request request) {
        String url = request.url().toString();
        String host = "";
        String path = "";
        try {
            URI uri = new URI(url);
            host = uri.getHost();
            path = uri.getPath();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return host + path;
    }
}
