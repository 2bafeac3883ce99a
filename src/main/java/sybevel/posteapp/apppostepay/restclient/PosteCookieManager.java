/*
 * Acts as the OkHttp cookie jar and keeps only three cookies: SMSESSION and SMAUTHTYPE, held once
 * for all hosts, and JSESSIONID, held per URL authority. saveFromResponse captures them and
 * loadForRequest sends them back, while every other cookie is dropped. The state lives in static
 * fields guarded by the class lock, so all instances and the static clear, get and set helpers
 * share it. A value of LOGGEDOFF in any of the three relaunches the app.
 */
package sybevel.posteapp.apppostepay.restclient;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.utils.LogKt;

public class PosteCookieManager implements CookieJar {

    /**
     * Keyed by the URL authority, e.g. "host" or "host:8443", so each server keeps its own
     * JSESSIONID. The map is created on the first saved response, which is why other methods check
     * it for null.
     */
    private static Map<String,HttpCookie> storedJSESSIONS;
    private static HttpCookie smauthtype;
    private static HttpCookie smsession;

    /**
     * Re-parses OkHttp's Set-Cookie style text with HttpCookie.parse and keeps the first result;
     * one OkHttp cookie yields one element.
     */
    private static HttpCookie convertFromCookie(Cookie cookie){

        List<HttpCookie> cookies = HttpCookie.parse(cookie.toString());


        return cookies.get(0);
    }

    public synchronized static HttpCookie getSmsession() {
        return smsession;
    }



    /**
     * Drops all three kinds; clear() keeps the JSESSIONIDs and clearJSESSIONS keeps the two
     * session cookies.
     */
    public synchronized static void totalClear(){
        if(storedJSESSIONS != null)
            storedJSESSIONS.clear();
        smauthtype = null;
        smsession = null;
    }

    public synchronized static void clear(){

        smauthtype = null;
        smsession = null;
    }

    public synchronized static void clearJSESSIONS(){
        if(storedJSESSIONS != null)
            storedJSESSIONS.clear();

    }



    /**
     * Returns a new list in SMAUTHTYPE, SMSESSION order, empty when neither is set; changing it
     * does not touch the stored state.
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
     * Only cookies named SMSESSION or SMAUTHTYPE are taken; a later duplicate overwrites an
     * earlier one, and a null list changes nothing. JSESSIONIDs are never restored here.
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


    public PosteCookieManager() {    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
      synchronized (PosteCookieManager.class) {

        if(storedJSESSIONS == null)
            storedJSESSIONS = new HashMap<>();

        if(cookies != null){

            for(Cookie okcookie: cookies){

                if(okcookie.name().equals("SMSESSION")){

                    // On LOGGEDOFF the cookie is not stored and the method returns at once, so
                    // later cookies in the same response are skipped.
                    if(okcookie.value().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    smsession = convertFromCookie(okcookie);
                }


                if(okcookie.name().equals("SMAUTHTYPE")){

                    if(okcookie.value().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    smauthtype = convertFromCookie(okcookie);
                }


                if(okcookie.name().equals("JSESSIONID")) {


                    if(okcookie.value().equals("LOGGEDOFF")){
                        PostePayApplication.getInstance().relaunch();
                        return;
                    }
                    // A new JSESSIONID from the same authority replaces the old one.
                    storedJSESSIONS.put(url.uri().getAuthority(),convertFromCookie(okcookie));
                }
            }

        }

      }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
      synchronized (PosteCookieManager.class) {


        List<Cookie> cookies = new ArrayList<>();

        // SMAUTHTYPE and SMSESSION are offered to every host; only JSESSIONID is filtered by
        // authority.
        if(smauthtype != null)
            cookies.add(Cookie.parse(url,smauthtype.toString()));

        if(smsession != null)
            cookies.add(Cookie.parse(url, smsession.toString()));

        if(storedJSESSIONS != null && storedJSESSIONS.containsKey(url.uri().getAuthority()))
            cookies.add(Cookie.parse(url, storedJSESSIONS.get(url.uri().getAuthority()).toString()));



        LogKt.debug("sybevel.posteapp.apppostepay","Cookies : " + cookies.size());
        return cookies;
      }
    }

}
