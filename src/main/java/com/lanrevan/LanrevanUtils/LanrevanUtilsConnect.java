/*
 * Sends JSON requests to a backend whose base URL comes from the lanrevan.baseUrl system property,
 * or a default, and exposes them as RxJava Singles. get and post both go through the private
 * request, which opens the connection, writes an optional body, reads the whole response and emits
 * its data object wrapped in a ComponentInput. Both then subscribe on the request scheduler, add a
 * timeout and observe on the delivery scheduler. fetchSession opens a resource download instead,
 * parsing two comma-separated header lists and handing the open connection to a
 * FetchResourcesSession. createConnection puts device, build and environment headers on every
 * connection.
 */
package com.lanrevan.LanrevanUtils;

import analytics.AnalyticsHelper;

import android.os.Build;

import com.lanrevan.LanrevanUtils.Resources.model.FetchResourcesSession;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import schedulers.Schedulers;

import sessions.FetchSessionSource;

import utils.ComponentInput;

public class LanrevanUtilsConnect {

    /**
     * Builds the pipeline: the request runs on requestScheduler, the body is unwrapped by
     * unwrapJson, a timeout in seconds from nz._int is applied, and the result is delivered on
     * deliveryScheduler.
     */
    public static Single<JSONObject> get(String path) {
        Single<ComponentInput<JSONObject>> response = request(path, "GET");
        Single<JSONObject> mapped = response.map(
                LanrevanUtilsConnect::unwrapJson
        );

        Scheduler requestScheduler = Schedulers.requestScheduler;
        // Checked when get is called, so a null scheduler throws here before any Single is
        // returned rather than on subscription.
        if (requestScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        Single<JSONObject> timed = mapped.subscribeOn(
                requestScheduler
        ).timeout(
                nz._int("LanrevanUtils.Connect.Timeout", 5),
                TimeUnit.SECONDS
        );

        Scheduler deliveryScheduler = Schedulers.deliveryScheduler;
        if (deliveryScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        return timed.observeOn(deliveryScheduler);
    }

    private static Single<ComponentInput<JSONObject>>
    request(String path, String method) {
        return request(path, method, null);
    }

    /**
     * A ComponentInput holding null, produced when the response's data is null or absent, becomes
     * a NoSuchElementException; inside get's map this turns into an error of the returned Single.
     */
    public static JSONObject unwrapJson(ComponentInput<JSONObject> jsonBox) {
        Object value = jsonBox.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return (JSONObject) value;
    }

    /**
     * Callers get the raw ComponentInput, whose value is null when the response carried no data.
     */
    public static Single<ComponentInput<JSONObject>>
    post(String path, JSONObject data) {
        // Unlike get, the POST response is not mapped through unwrapJson.
        Single<ComponentInput<JSONObject>> response = request(path, "POST", data);

        Scheduler requestScheduler = Schedulers.requestScheduler;
        if (requestScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        Single<ComponentInput<JSONObject>> timed = response.subscribeOn(
                requestScheduler
        ).timeout(
                nz._int("LanrevanUtils.Connect.Timeout", 5),
                TimeUnit.SECONDS
        );

        Scheduler deliveryScheduler = Schedulers.deliveryScheduler;
        if (deliveryScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        return timed.observeOn(deliveryScheduler);
    }

    private static Single<ComponentInput<JSONObject>>
    request(String path, String method, JSONObject data) {
        // Runs on each subscription, doing one blocking HTTP exchange per subscriber.
        SingleOnSubscribe<ComponentInput<JSONObject>> onSubscribe = source -> {
            HttpURLConnection connection = null;

            try {
                connection =
                        createConnection(
                                path,
                                method
                        );

                // Output is enabled only when there is a body; get passes null and so sends none.
                if (data != null) {
                    connection.setDoOutput(true);
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(data.toString().getBytes());
                    outputStream.close();
                }

                // For error statuses, getInputStream throws an IOException, which reaches the
                // catch and becomes the Single's error.
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String inputLine;
                StringBuffer content = new StringBuffer();

                // readLine strips line breaks, so a multi-line body is joined into one string
                // before parsing.
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                }

                in.close();

                JSONObject responseJson =
                        new JSONObject(content.toString());

                // Example: {"data":{"a":1}} emits a ComponentInput holding {"a":1}, while
                // {"data":null} or a body without data emits one holding null. A data value that
                // is not an object makes getJSONObject throw, and the Single fails.
                if (!responseJson.isNull("data")) {
                    JSONObject responseData = responseJson.getJSONObject("data");
                    AnalyticsHelper.nextQuietlyForSubscriber(
                          source,
                          new ComponentInput<JSONObject>(responseData)
                    );
                } else {
                    AnalyticsHelper.nextQuietlyForSubscriber(
                          source,
                          new ComponentInput<JSONObject>(null)
                    );
                }

            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsHelper.errorQuietlyForSubscriber(source, e);

            } finally {
                // Disconnects on success and failure alike, after the result or error has already
                // been emitted.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };

        Single<ComponentInput<JSONObject>> created = Single.create(onSubscribe);

        Scheduler requestScheduler = Schedulers.requestScheduler;
        if (requestScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        return created.subscribeOn(requestScheduler);
    }

    // Resources

    public static PipedOutputStream out;

    private final static ExecutorService executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    /**
     * Single.create is lazy, so no connection is made until the Single is subscribed.
     */
    public static Single<FetchResourcesSession>
    initiateFetchResourcesSession(String path, Resource.Priority priority) {
        return Single.create(
                new FetchSessionSource(path, priority)
        );
    }

    /**
     * Forwards to fetchSession and blocks the calling thread for the whole request.
     */
    public static void startFetchSession(String path, Resource.Priority priority, SingleEmitter<FetchResourcesSession> source) {
        fetchSession(
                path,
                priority,
                source
        );
    }

    private static void fetchSession(
            String path,
            Resource.Priority priority,
            SingleEmitter<FetchResourcesSession> source) {

        HttpURLConnection connection = null;
        try {
            connection = createConnection(
                    path,
                    "GET"
            );

            // getResponseCode sends the request; only exactly 200 opens a session, and any other
            // code takes the error branch.
            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {

                // The connection and stream are not closed here; both are handed to the
                // FetchResourcesSession.
                InputStream in = connection.getInputStream();
                Map<String, List<String>> headers = connection.getHeaderFields();

                // Both headers must be present: a missing one makes headers.get return null and
                // the call throws, which the catch reports as an error. Only the first value of
                // each header is parsed.
                List<Long> items = parseItems(headers.get("X-Resource-Items").get(0));
                List<Long> sizes = parseItems(headers.get("X-Resource-Sizes").get(0));

                AnalyticsHelper.nextQuietlyForSubscriber(
                        source,
                        new FetchResourcesSession(connection, in, items, sizes, priority)
                );

            } else {
                // The error body's text becomes the message of a plain Throwable.
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

                String responseLine;
                StringBuilder content = new StringBuilder();
                while ((responseLine = br.readLine()) != null) {
                    content.append(responseLine);
                }
                br.close();
                connection.disconnect();

                AnalyticsHelper.errorQuietlyForSubscriber(
                        source,
                        new Throwable(
                                content.toString()
                        )
                );

            }

        } catch (Exception e) {
            // If createConnection returned null, the first call on connection throws a
            // NullPointerException, which lands here with nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
            AnalyticsHelper.errorQuietlyForSubscriber(
                    source,
                    e
            );
        }

    }

    /**
     * Example: "12,7,30" gives [12, 7, 30]. Spaces, as in "12, 7", or an empty input make
     * Long.parseLong throw NumberFormatException, which fails the session.
     */
    private static List<Long> parseItems(String itemsAsString) {
        String[] array = itemsAsString.split(",");
        List<Long> items = new ArrayList<>();

        for (String item : array) {
            items.add(Long.parseLong(item));
        }

        return items;
    }

    /**
     * The version and build headers are sent only once LanrevanUtils is configured; otherwise
     * getConfig throws and the empty catch skips both.
     */
    private static void setHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("lanrevan-os", "android");
        connection.setRequestProperty("lanrevan-manufacturer", Build.MANUFACTURER);
        connection.setRequestProperty("lanrevan-model", Build.MODEL);

        connection.setRequestProperty("Content-Type", "application/json");

        try {
            connection.setRequestProperty("lanrevan-version", LanrevanUtils.getInstance().getConfig().buildVersion);
            connection.setRequestProperty("lanrevan-build", String.format(Locale.US, "%d", LanrevanUtils.getInstance().getConfig().buildCode));

        } catch (Exception ignored) { }

        if (nz.getNZConfig().isOnReleaseMode()) {
            connection.setRequestProperty("lanrevan-env", "release");

        } else {
            connection.setRequestProperty("lanrevan-env", "debug");

        }

    }

    /**
     * Resolves path against the base as a relative reference: with a base ending in '/',
     * "v1/items" is appended to the base path, while a path starting with '/' replaces the base's
     * whole path. Any exception is printed and null is returned, so callers fail on first use of
     * the connection.
     */
    private static HttpURLConnection createConnection(String path, String method) {
        try {
            HttpURLConnection connection =
                    (HttpURLConnection)
                            new URL(
                                    new URL(System.getProperty("lanrevan.baseUrl", "https://api.backend.example/")),
                                    path
                            ).
                            openConnection();

            connection.setRequestMethod(method);
            setHeaders(connection);

            return connection;

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
