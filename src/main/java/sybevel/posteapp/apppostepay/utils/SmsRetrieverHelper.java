/*
 * Starts the Play services SMS retriever at most once per whole minute and hands the same pending
 * task to callers in between. Its state is static and shared by every caller.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import java.util.Date;

public class SmsRetrieverHelper {

    static Task<Void> pendingTask;
    static boolean smsRetrieverRunning = false;
    static Date lastRequestTime;

    public static boolean getSmsRetrieverRunning() {
        return smsRetrieverRunning;
    }

    public static Task<Void> requestSmsRetrieval(Context context){


        if(lastRequestTime == null)
            lastRequestTime = new Date();


        Date currentTime = new Date();

        // Whole minutes since the last start, rounded down. After 59 seconds this gives 0 and the
        // pending task is reused; after 61 seconds it gives 1 and a new retriever starts.
        long diff = (currentTime.getTime() - lastRequestTime.getTime()) / 60000;

        // reuse the pending task if the last request is recent
        if(diff < 1 && pendingTask != null){
            return pendingTask;
        } else{
            Task<Void> task =  SmsRetriever.getClient(context).startSmsRetriever();
            lastRequestTime = new Date();
            pendingTask = task;
            smsRetrieverRunning = true;
            return task;
        }
    }

    /**
     * Makes the next request start a new retriever, even within the same minute.
     */
    public static void clearPendingTask(){
        pendingTask = null;
    }
}
