/*
 * Plays the cookie-jar role through java.net's CookieManager. put reads Set-Cookie values from
 * response headers and keeps SMSESSION, SMAUTHTYPE and a per-authority JSESSIONID in static
 * fields. get then builds the Cookie request header from those fields alone. Because the state is
 * static, every instance shares it with the static clear, get and set helpers. A LOGGEDOFF value
 * relaunches the app and stops processing.
 */
package sybevel.posteapp.apppostepay.restclient;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.utils.LogKt;

public class PosteCookieManager21 extends CookieManager {

    private static Map<String,HttpCookie> storedJSESSIONS;
    private static HttpCookie smauthtype;
    private static HttpCookie smsession;

    public synchronized static HttpCookie getSmsession() {
        return smsession;
    }

    public PosteCookieManager21() {
        super();
    }

    /**
     * Sends name=value pairs only, without attributes, as separate entries under "Cookie", e.g.
     * "SMAUTHTYPE=x" and "SMSESSION=y". When nothing applies, no Cookie key is added.
     */
    @Override
    public synchronized Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {

        List<String> cookies = new ArrayList<>();


        if(smauthtype != null){
            cookies.add(smauthtype.getName() + "=" + smauthtype.getValue());
        }

        if(smsession !=null){
            cookies.add(smsession.getName() + "=" + smsession.getValue());
        }


        if(storedJSESSIONS != null && storedJSESSIONS.containsKey(uri.getAuthority())){
            HttpCookie cook = storedJSESSIONS.get(uri.getAuthority());
            cookies.add(cook.getName() + "=" + cook.getValue());
        }


        // Works on a copy, so the caller's requestHeaders map is never changed.
        Map<String, List<String>> returnMap = new HashMap<>(requestHeaders);
        if (cookies.size() > 0) {
            returnMap.put("Cookie", cookies);
        }

        LogKt.debug("sybevel.posteapp.apppostepay","Cookies : " + cookies.size());

        return returnMap;

    }

    /**
     * Unlike clear() in the OkHttp jar, this also empties the JSESSIONID map.
     */
    public synchronized static void clear(){

        if(storedJSESSIONS != null)
            storedJSESSIONS.clear();
        smauthtype = null;
        smsession = null;

    }

    public synchronized static void clearJSESSIONS(){

        if(storedJSESSIONS != null)
            storedJSESSIONS.clear();

    }

    /**
     * super.put runs first, so the base CookieManager records every cookie too, but get never
     * reads that store.
     */
    @Override
    public synchronized void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        super.put(uri, responseHeaders);

        if(storedJSESSIONS == null)
            storedJSESSIONS = new HashMap<>();

        // Only a header keyed "SET-COOKIE" is read; a missing key or a null value leaves state
        // unchanged.
        if(!responseHeaders.containsKey("SET-COOKIE"))
            return;

        List<String> cookies = responseHeaders.get("SET-COOKIE");
        if(cookies == null)
            return;

        for (String cookie : cookies) {
            // One header value can carry several cookies, and HttpCookie.parse splits them.
            List<HttpCookie> httpcookies = HttpCookie.parse(cookie);

            for (HttpCookie httpcook : httpcookies) {

                if(httpcook.getName().equals("SMSESSION")){

                    // The return leaves both loops, so no later cookie from this response is
                    // stored.
                    if(httpcook.getValue().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    smsession = httpcook;
                }


                if(httpcook.getName().equals("SMAUTHTYPE")){

                    if(httpcook.getValue().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    smauthtype = httpcook;
                }


                if(httpcook.getName().equals("JSESSIONID")) {


                    if(httpcook.getValue().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    // Keyed by uri.getAuthority(), so each host keeps its own JSESSIONID and a
                    // newer one replaces the old.
                    storedJSESSIONS.put(uri.getAuthority(),httpcook);

                }
            }
        }
    }

    /**
     * New list in SMAUTHTYPE, SMSESSION order; empty when neither is set.
     */
    public synchronized static List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        if(smauthtype != null)
            cookies.add(smauthtype);
        if(smsession !=null)
            cookies.add(smsession);

        return cookies;
    }

    /**
     * Takes only SMSESSION and SMAUTHTYPE; later duplicates win, and a null list changes nothing.
     */
    public synchronized static void setCookies(List<HttpCookie> cookies) {

        if(cookies == null)
            return;

        for(HttpCookie cookie : cookies){

            if(cookie.getName().equals("SMSESSION"))
                smsession = cookie;

            if(cookie.getName().equals("SMAUTHTYPE"))
                smauthtype = cookie;
        }


    }

}
