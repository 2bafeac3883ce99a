/*
 * Tests the showcase activity and message lists inside a bare FragmentActivity host, handing them
 * data directly instead of through the network. The activity tests pass entries to
 * ActivitiesFragment.showActivities and check the rows, the search and the detail launch. The
 * message test checks the first page request and how a row behaves. The last two tests drive
 * ShowcasePresenter against MessagesScreen, while ShadowMessagePages keeps every page request's
 * handler so answerPage can reply to any request, in any order, by its position. A before and
 * after pair empties WalletManager's static wallet and then restores it.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.model.ws.showcase.MessageItem;
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchRequest;
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailActivitiesActivity;
import sybevel.posteapp.apppostepay.ui.activity.showcase.DetailMessageActivity;
import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseListsTest {

    /**
     * The reflected static field and the value it held before the test, which restoreWallet puts
     * back.
     */
    private Field wallet;
    private Object savedWallet;

    @Before
    public void noWallet() throws Exception {
        // other tests leave a wallet in WalletManager's static field: with none, the list starts no load
        wallet = WalletManager.class.getDeclaredField("wallet");
        wallet.setAccessible(true);
        savedWallet = wallet.get(null);
        // The field is static, so get and set take null as the instance.
        wallet.set(null, null);
    }

    @After
    public void restoreWallet() throws Exception {
        wallet.set(null, savedWallet);
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void add(FragmentActivity host, Fragment fragment) {
        // commitNow adds the fragment at once, so its views are in the host when the next line
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    // a list entry from the server, read as the app's JSON converter reads it
    private static Attivita received() {
        // importo 1250 is shown in the row as 12,50 €, and ordinanteInvioP2P false is the case the
        // title check below expects to show as a received transfer.
        return new Gson().fromJson("{\"tipo\":\"INVIO_P2P\",\"ordinanteInvioP2P\":false,\"stato\":\"ESEGUITO\","
                + "\"importo\":1250,\"causale\":\"Cena\",\"sottotitolo\":\"Da Mario Rossi\",\"dataCreazione\":\"05/01/2024 20:30:00\"}", Attivita.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void activitiesListShowsItsItemsAndARowOpensItsDetail() {
        Attivita received = received();
        FragmentActivity host = host();
        ActivitiesFragment fragment = new ActivitiesFragment();
        add(host, fragment);

        // what the presenter hands to the view once the list arrives (its request stops at the hidden backend address)
        fragment.showActivities(Collections.singletonList(received));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recycler_view);
        View row = list.getChildAt(0);
        // Although tipo is INVIO_P2P, the title must be the received one, because the entry's
        // ordinanteInvioP2P is false.
        assertEquals(host.getString(R.string.ricezione_p2p), text(row, R.id.tv_title_movement));
        assertEquals("Da Mario Rossi", text(row, R.id.tv_text_movement));
        assertEquals("12,50 €", text(row, R.id.tv_importo));
        // Only the year is checked, taken from dataCreazione 05/01/2024 20:30:00.
        assertTrue(text(row, R.id.tv_date).endsWith("2024"));

        row.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DetailActivitiesActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The detail is started for a result, with request code 1608, and carries the entry as a
        // Serializable extra.
        assertEquals(1608, detail.requestCode);
        assertEquals("Cena", ((Attivita) detail.intent.getSerializableExtra("activities")).getCausale());
        // With true as the default, a missing flag fails this check.
        assertEquals(false, detail.intent.getBooleanExtra("PULSANTEMASTERPASS", true));
    }

    @Test
    public void searchingTheActivitiesShowsEachFoundRowWithItsOwnData() {
        Attivita received = received();
        Attivita authorisation = new Gson().fromJson("{\"tipo\":\"INVIO_P2P\",\"causale\":\"Acquisto\",\"dataCreazione\":\"06/01/2024 09:00:00\"}", Attivita.class);
        // This entry has a PushSCA and its own amount of 99,00, so its row would differ from the
        // received entry's.
        authorisation.setPushSCA(new PushSCA("AUTH", "SCA", "t-1", "c-1"));
        authorisation.setImportoSCA("99,00");
        FragmentActivity host = host();
        ActivitiesFragment fragment = new ActivitiesFragment();
        add(host, fragment);
        fragment.showActivities(Arrays.asList(authorisation, received));

        EditText search = host.findViewById(R.id.search_filter_text);
        // Lower-case cena must match the causale Cena, so the search has to ignore case.
        search.setText("cena");
        // The search is triggered through the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The one row left must show 12,50 €, the amount of the entry found, not the 99,00 of the
        // entry filtered out.
        assertEquals("12,50 €", text(list.getChildAt(0), R.id.tv_importo));
    }

    @Test
    public void messagesListAsksForItsFirstPageShowsTheMessagesAndARowOpensItsDetail() {
        FragmentActivity host = host();
        MessagesFragment fragment = new MessagesFragment();
        // The backend address is a hidden string that decodes to "": the first page request stops right there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, () -> add(host, fragment));
        String trace = Arrays.toString(stop.getStackTrace());
        // Both names must be in the trace, showing that the exception came from the first page
        // request made through the loader while the fragment was being added.
        assertTrue(trace, trace.contains("DataProvider.loadMessages") && trace.contains("ShowcaseMessageLoader.fetchMessages"));

        // what the loader hands to the view once a page arrives
        MessageItem message = new MessageItem();
        message.setIdMessage("m-42");
        message.setServiceName("Postepay");
        message.setSubject("Nuova funzione");
        message.setReceivedDateLocaleString("05-01-2024 10:00:00");
        fragment.showMessages(Collections.singletonList(message));
        shadowOf(Looper.getMainLooper()).idle();

        View row = ((RecyclerView) host.findViewById(R.id.swipe_target)).getChildAt(0);
        assertEquals("Postepay", text(row, R.id.tv_title_movement));
        assertEquals("Nuova funzione", text(row, R.id.tv_text_movement));
        // Before the tap, the unread marker must be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_readed).getVisibility());

        row.findViewById(R.id.container_row).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailMessageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m-42", detail.getStringExtra("idMessage"));
        // The tap must open the detail with the message id and mark this same MessageItem object
        // as read.
        assertTrue(message.isReaded());
    }

    /**
     * Keeps every message page request's response handler instead of calling the hidden backend,
     * so a test can answer them in any order.
     */
    @Implements(DataProvider.class)
    public static class ShadowMessagePages {
        /**
         * Handlers are kept in the order the requests are made, so index 0 is the first request;
         * the list is static, so each test that uses the shadow clears it first.
         */
        static final List<Callback> pending = new ArrayList<>();

        @Implementation
        protected static void loadMessages(Context context, SearchRequest request, Callback callback) {
            // Nothing is answered here; the handler waits until answerPage replies to it.
            pending.add(callback);
        }
    }

    // the message list screen as the presenter drives it: counts open loading indicators, keeps the shown ids
    private static class MessagesScreen implements ShowcaseView2 {
        /**
         * Raised by each showLoading call and reset by hideLoading, so 0 means a hide came after
         * the last show.
         */
        int loadingShown;
        List<String> shown = new ArrayList<>();

        @Override public void showLoading() { loadingShown++; }
        @Override public void hideLoading() { loadingShown = 0; }
        @Override public void showError(String message) { }
        @Override public void showMessages(List<MessageItem> messages) {
            // Replaced rather than appended to, so shown is exactly the last list the presenter
            // handed over.
            shown = new ArrayList<>();
            for (MessageItem message : messages) shown.add(message.getIdMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void answerPage(int request, boolean lastPage, String... ids) {
        StringBuilder list = new StringBuilder();
        // A comma goes before every element except the first: ids m-1 and m-2 give two idMessage
        // objects joined by one comma.
        for (String id : ids) list.append(list.length() == 0 ? "" : ",").append("{\"idMessage\":\"").append(id).append("\"}");
        SearchResponse page = new Gson().fromJson("{\"valid\":true,\"returnedObject\":{\"lastPage\":" + lastPage
                + ",\"list\":[" + list + "]}}", SearchResponse.class);
        // A Call proxy whose every method returns null; calling one that returns a primitive, such
        // as isCanceled, would throw on unboxing.
        Call<?> call = (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, method, args) -> null);
        ShadowMessagePages.pending.get(request).onResponse(call, Response.success(page));
    }

    @Test
    @Config(shadows = ShadowMessagePages.class)
    public void scrollingPastTheLastPageLeavesNoLoadingIndicatorOpen() {
        ShadowMessagePages.pending.clear();
        MessagesScreen screen = new MessagesScreen();
        ShowcasePresenter presenter = new ShowcasePresenter(RuntimeEnvironment.getApplication(), screen);
        // reload(false) sends request 0, which is answered as the last page with two messages.
        presenter.reload(false);
        answerPage(0, true, "m-1", "m-2");

        // Past the last page, loadMore must send nothing: pending stays at 1, no indicator is left
        // open and the list keeps m-1 and m-2.
        presenter.loadMore();

        assertEquals(1, ShadowMessagePages.pending.size());
        assertEquals(0, screen.loadingShown);
        assertEquals(Arrays.asList("m-1", "m-2"), screen.shown);
    }

    @Test
    @Config(shadows = ShadowMessagePages.class)
    public void aNextPageAnsweredAfterAPullToRefreshIsNotAddedToTheRefreshedList() {
        ShadowMessagePages.pending.clear();
        MessagesScreen screen = new MessagesScreen();
        ShowcasePresenter presenter = new ShowcasePresenter(RuntimeEnvironment.getApplication(), screen);
        // Requests go out as 0 from the first reload, 1 from loadMore and 2 from the pull to
        // refresh.
        presenter.reload(false);
        answerPage(0, false, "m-1", "m-2");
        presenter.loadMore();
        presenter.reload(true);

        // The refresh is answered first and the older next page arrives late; m-3 must be dropped,
        // leaving m-0 and m-1, with every indicator closed.
        answerPage(2, false, "m-0", "m-1");
        answerPage(1, false, "m-3");

        assertEquals(Arrays.asList("m-0", "m-1"), screen.shown);
        assertEquals(0, screen.loadingShown);
    }
}
