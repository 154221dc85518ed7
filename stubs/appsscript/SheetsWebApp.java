/*
 * Stand-in for the Google Apps Script web app that publishes the app's feeds from spreadsheets, a
 * server that can't be had here. Own code: install() makes https URLs of its two hosts answer from
 * tab-separated files, <sheets>/<spreadsheet>/<sheet>.tsv (first line the column names, each
 * further line a row), with {"<sheet>": [one object per row, column name -> cell text]}. The
 * spreadsheet is the query's id (user_content_key on the echo host), the sheet its sheet (default
 * products), and <sheets> the system property "sheets" (default stubs/sheets). A spreadsheet or
 * sheet with no file answers 404; other hosts are refused, as there is no network.
 */
package appsscript;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SheetsWebApp {

    private static boolean installed;

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!url.getHost().equals("script.google.com") && !url.getHost().equals("script.googleusercontent.com")) {
                    throw new IOException("No network: " + url.getHost());
                }
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        return answer(getURL());
                    }
                };
            }
        });
    }

    static InputStream answer(URL url) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : url.getQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        String spreadsheet = query.containsKey("id") ? query.get("id") : query.get("user_content_key");
        String sheet = query.containsKey("sheet") ? query.get("sheet") : "products";
        File file = new File(new File(System.getProperty("sheets", "stubs/sheets"), String.valueOf(spreadsheet)), sheet + ".tsv");
        if (!file.isFile()) {
            throw new FileNotFoundException("404 " + url);
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t", -1);
        JSONArray rows = new JSONArray();
        try {
            for (String line : lines.subList(1, lines.size())) {
                String[] cells = line.split("\t", -1);
                JSONObject row = new JSONObject();
                for (int i = 0; i < cells.length && i < columns.length; i++) {
                    row.put(columns[i], cells[i]);
                }
                rows.put(row);
            }
            return new ByteArrayInputStream(new JSONObject().put(sheet, rows).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
