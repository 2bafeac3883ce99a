/*
 * Runs a live text chat between the user and remote operators inside an Android fragment, backed
 * by ChatClient for the network calls and ChatAdapter for the message list. After the views are
 * bound, initUI builds the client, adapter, listeners and refresh timer. If the service is open,
 * chatStart runs after one second and asks ChatStatistic whether chat capacity is free, then posts
 * a bot message with an action button. Tapping that button validates the phone number stored on
 * the message and calls either chatRichiamata or chatClick, which leads to ClickToChat and Chat.
 * Every later chat response goes through ChatClientCallback into processChatResponse, which stores
 * the session keys, appends transcripts and schedules the next 5 s poll; canChat (active flag plus
 * non-empty mChatId) gates all session calls.
 */
package sybevel.posteapp.apppostepay.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatClickDTO;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatDTO;
import sybevel.posteapp.apppostepay.model.ws.chat.ChatStatistic;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.adapters.ChatAdapter;
import sybevel.posteapp.apppostepay.utils.ItalianHolidays;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.KeyboardObserver;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.postelibrary.utils.view.touch.IndependentViewClickListener;

public class NativeChatFragment extends BaseFragment {

	private static final String TAG = "NativeChatFragment";
	/**
	 * Tag set on send requests; onFailure and onResponse compare it with call.request().tag() to
	 * tell a send apart from other chat calls.
	 */
	private static final String TAG_SEND = "SEND";
	/**
	 * Passed as the service argument to both ChatRecall and ClickToChat; ClickToChat receives it
	 * twice.
	 */
	private static final String CHAT_SERVICE = "postepay";
	/**
	 * Delay in milliseconds between the end of one refresh response and the next refresh request.
	 */
	private static final int CHAT_REFRESH_TIME_MS = 5000;
	/**
	 * Highest allowed count of refresh cycles in a row without transcripts; at 5000 ms each that
	 * is about 300 s of silence before disconnectChat.
	 */
	private static final int CHAT_MAX_EMPTY_REFRESH = 60;
    /**
     * Media type that operatoriPresenti looks for in each media capacity entry.
     */
    private static final String CHATMEDIATYPESTRING = "chat";
	@BindView(R.id.iv_arrow) protected ImageView mSendButton;           // Bottone Invia
	@BindView(R.id.tv_chat_text) protected TextView mTvChatText;            // Testo da inviare
	@BindView(R.id.recycler_chat) protected RecyclerView mRecyclerView;      // RV
	@BindView(R.id.fab_newmessages) protected FloatingActionButton mFab;       // FAB
	/**
	 * Touching this container sends the typed text, through the touch listener set in initUI.
	 */
	@BindView(R.id.container_arrow) protected FrameLayout mContainerArrow;
	/**
	 * Whole send area, hidden until an operator joins or debug mode opens the chat.
	 */
	@BindView(R.id.chat_send_container) protected ViewGroup mMessageLayout;

	//region [ == Chat object == ]

	private ChatClientCallback mChatCallback;
	/**
	 * The same handler and runnable pair is used for every poll, so stopRefresh can cancel a
	 * pending one with removeCallbacks.
	 */
	private Handler mRefreshHandler;
	private Runnable mRefreshRunnable;
	private ChatClient mClient;
	private ChatAdapter mAdapter;

	//endregion

	//region [ == Chat var == ]

	private String mUserId;
	/**
	 * Session values copied from chat responses when present and sent back with every send and
	 * refresh.
	 */
	private String mSecureKey;
	/**
	 * Transcript position from the last response, -1 before the first one; ChatRefresh receives it
	 * as a string.
	 */
	private int mPosition;
	/**
	 * Empty until ClickToChat answers StartChat with an id, or set to "Debug" in debug mode;
	 * canChat needs it non-empty.
	 */
	private String mChatId;
	/**
	 * Raised by each rescheduleRefresh and reset to 0 whenever a response carries transcripts.
	 */
	private int mRefreshCounter;
	private String mNumTel;
	/**
	 * Id source for debug messages; each debug send uses two ids.
	 */
	private int debugId = 0;
	/**
	 * Cleared by disconnectChat and never set back, so canChat stays false for the rest of this
	 * fragment.
	 */
	private boolean isChatActive = true;
	/**
	 * Chooses what the action button does: true calls chatRichiamata, false calls chatClick.
	 */
	private boolean isRichiamata = false;

	//endregion

	//region [ == Chat flag == ]
	private boolean isChatDebug = false;
	//endregion

	//region [ == Activity lifecycle == ]

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Resize mode shrinks the window when the keyboard opens, so the send panel stays above
		// it.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Binding must come before initUI, which uses every bound view.
		ButterKnife.bind(this, view);
		initUI();
		// Runs after initUI, so initUI's release-build reset does not undo a true value set here.
		if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB)
			isChatDebug = true;

		// When isOpenNow is false, only a bot notice is shown and no chat is started.
		if(!new ItalianHolidays().isOpenNow()){
			addMessage(ChatMessage.newBot(getString(R.string.native_chat_out_of_service_time_messaage)));
		}else {
			// In debug mode the dialog is dismissed at once because no statistic request follows;
			// otherwise the chatStart callbacks dismiss it.
			PosteDialogs.showLoadingDialog(getActivity());
			if (isChatDebug)
				PosteDialogs.dismissLoadingDialog();
			// mChatId is null on first creation and TextUtils.isEmpty(null) is true, so a new
			// fragment always schedules chatStart.
			if (TextUtils.isEmpty(mChatId)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						chatStart();
					}
				}, 1000);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes polling; rescheduleRefresh returns early when there is no active chat or when in
		// debug mode, and it also raises mRefreshCounter.
		rescheduleRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels any pending poll so no refresh request is sent while the fragment is paused.
		stopRefresh();
	}

	@Override
	public boolean onSupportBackPressed(Bundle savedInstanceState) {
		// Back is always consumed; the activity only finishes from the confirm button of the exit
		// dialog.
		mostraDialogEsci();
		return true;
	}
	//endregion

	//region [ == UI == ]

	@OnClick(R.id.fab_newmessages) void fabTab(){
		if(mRecyclerView != null){
			mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
		}
	}

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_native_chat;
    }

    private void initUI() {
		// The send area stays hidden until processChatResponse sees a joined notice.
		showSendPanel(false);

		if (PostePayUtils.isReleaseBuild()) {
			isChatDebug = false;
		}

        ((ChatActivity) getActivity()).setCustomTitle(getString(R.string.chat_toolbar_titolo));

        // The second argument is true in every non-release build.
        mClient = new ChatClient(getActivity(), !PostePayUtils.isReleaseBuild());
		mChatCallback = new ChatClientCallback();


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

		// The FAB starts hidden, and its tag records the state that updateFab and the listeners
		// switch between.
		mFab.setVisibility(View.INVISIBLE);

		mFab.setTag("SCALED_OUT");

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // lastIsVisible still holds the value from the previous scroll event; it is
                // updated below, so this choice lags one event behind.
                if (lastIsVisible) {
                    mFab.setTag("SCALED_OUT");
                    mFab.setVisibility(View.INVISIBLE);
                } else {
                    updateFab(mRecyclerView, mFab);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemsSize = recyclerView.getAdapter().getItemCount();

                // Example: with 10 items and last visible position 9, the value becomes true.
                lastIsVisible = (lastCompletelyVisibleItemPosition == itemsSize - 1);


            }
        });

		KeyboardObserver observer = new KeyboardObserver(getActivity());
		observer.setKeyboardListener(new KeyboardObserver.KeyboardListener() {
			@Override
			public void onKeyboardShown(int height) {
				// An open keyboard always hides the FAB and resets its tag.
				mFab.setTag("SCALED_OUT");
				mFab.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onKeyboardClosed() {
				LogKt.info(TAG, "onKeyboardClosed");
			}
		});


        // Routes taps on the bt_chat_action button inside a row to onIndependentViewClicked, with
        // the row position.
        IndependentViewClickListener viewClickListener = new IndependentViewClickListener(getActivity(), mRecyclerView)
                .setClickable(true)
                .setLongClickable(false)
                .setSwipeable(false)
                .setIndependentViews(new Integer[]{R.id.bt_chat_action})
                .setClickCallback(new IndependentViewClickListener.ClickCallback() {
                    @Override
                    public void onIndependentViewClicked(int viewType, int position) {

                        if (viewType == R.id.bt_chat_action) {

                            if (mAdapter.getMessages() != null && mAdapter.getMessages().get(position) != null) {
                                String numTel = mAdapter.getMessages().get(position).getNumTel();

                                if (!TextUtils.isEmpty(numTel)) {

                                    // Only the first character and the length are checked: a value
                                    // must start with 3 and have 9 or 10 characters; "3" followed
                                    // by nine digits passes, and a 12-character value fails the
                                    // length check.
                                    if (!numTel.matches("^[3].*")) {
                                        //popup di errore - non è un numero cellulare
                                        PosteDialogs.showErrorDialog(getContext(), getString(R.string.avviso), getString(R.string.validation_phone_number), "");
                                    } else if (numTel.length() > 10 || numTel.length() < 9) {
                                        //popup di errore - numero inserito è troppo corto o troppo lungo
                                        PosteDialogs.showErrorDialog(getContext(), getString(R.string.avviso), getString(R.string.validation_numero), "");
                                    } else {
                                        // isRichiamata was set by chatStart or chatClickGo when
                                        // the button's message was posted.
                                        if (isRichiamata)
                                            chatRichiamata(numTel);
                                        else {
											// The keyboard is hidden before the availability check
											// starts.
											PostePayUtils.hideKeyboard(getContext(), mRecyclerView);
                                            chatClick(numTel);
                                        }
                                    }
                                } else {
                                    PosteDialogs.showErrorDialog(getContext(), getString(R.string.avviso), getString(R.string.validation_empty_phone_number), "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onRowClicked(int position) {
                    }
                });

        mRecyclerView.addOnItemTouchListener(viewClickListener);

        mRefreshHandler = new Handler();
		// Each run sends one refresh; the next one is posted only from rescheduleRefresh after a
		// response.
		mRefreshRunnable = new Runnable() {
			@Override
			public void run() {
				refreshChat();
			}
		};

		mAdapter = new ChatAdapter();
        mRecyclerView.setAdapter(mAdapter);

		mContainerArrow.setClickable(true);
		mContainerArrow.setFocusable(true);
        // A send fires on ACTION_DOWN and that event is consumed; every other action returns
        // false.
        mContainerArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatSend();
                    return true;
                }
                return false;
            }
        });
	}

	/**
	 * Converts density-independent pixels using the display metrics; for example 16 dp at density
	 * 2.0 gives 32 px.
	 */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	//endregion

    private void initChat() {
		// Resets all session state before a new start; mPosition -1 means no transcript position
		// has been received yet.
		mUserId = "";
		mChatId = "";
		mSecureKey = "";
		mPosition = -1;
        mNumTel = "";
		mRefreshCounter = 0;
		showSendPanel(false);
		enableSendPanel(false);
		// Logs a screen view for the chat to the reporting service.
		ReportController.sendReport("Postechat.app", "Postechat.app", ReportController.ReportAction.SCREEN_VIEW,
				new KeyValuePair("DCSext.appversion", "1.0"),
				new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel));
    }

	private Animation getViewScaleAnimationTo(View view, float fromX, float toX, float fromY, float toY, int durationMillis) {
		// Scales around the view's centre (0.5 of its own width and height), keeps the end scale
		// and decelerates with factor 2; the view is only read for the log line.
		ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scale.setFillEnabled(true);
		scale.setFillAfter(true);
		scale.setInterpolator(new DecelerateInterpolator(2.0f));
		scale.setDuration(durationMillis);
        log("Scale: X: %s;%s  Y: %s;%s  Duration: %s", view.getScaleX(), toX, view.getScaleY(), toY, durationMillis);
        return scale;
    }

    /**
     * True when the last adapter item was visible at the latest scroll event.
     */
    private boolean lastIsVisible = false;

    /**
     * Shows the FAB when the last visible position is before the last index and the tag says
     * SCALED_OUT, and hides it at the end when the tag says SCALED_IN. For example, with 20 items
     * count is 19, so last visible 12 shows it and 19 hides it.
     */
    public void updateFab(RecyclerView rv, FloatingActionButton fab) {
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();

        int firstCompletelyVisibleItem = llm.findLastVisibleItemPosition();
        int count = rv.getAdapter().getItemCount() - 1;
        String fabMessage = "";
        if (firstCompletelyVisibleItem < count && fab.getTag() == "SCALED_OUT") {
            fab.setTag("SCALED_IN");
			fab.setVisibility(View.VISIBLE);
			fabMessage = "Fab Animation Scale IN";

        } else if (firstCompletelyVisibleItem >= count && fab.getTag() == "SCALED_IN") {
            fab.setTag("SCALED_OUT");
			fabMessage = "Fab Animation Scale Out";
			fab.setVisibility(View.INVISIBLE);
        }
        log(fabMessage + " - Last [%s] Count [%s]", firstCompletelyVisibleItem, count);
    }

    /**
     * Exit confirmation: the exit button reports the screen and finishes the activity; the other
     * button does nothing.
     */
    private void mostraDialogEsci() {
        PosteDialogs.showConfirmDialog(getActivity(),
                getString(R.string.chat_content),
                null,
                getString(R.string.dialog_action_esci),
                getString(R.string.dialog_action_no),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						ReportController.sendReport("Postechat/vuoi_uscire.app", "Postechat/vuoi_uscire.app", ReportController.ReportAction.SCREEN_VIEW,
								new KeyValuePair("DCSext.appversion", "1.0"),
								new KeyValuePair("WT.cg_n", AnalyticsPageNames.assistanceLabel));
						getActivity().finish();
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }

    private void chatStart() {

        initChat();

        // Debug mode posts the same start messages with no statistic request.
        if (isChatDebug) {
			log("\nStarting Chat...");
			isRichiamata = false;
			addMessage(ChatMessage.newBot(getString(R.string.chat_bot_cgs_text)));
			addMessage(ChatMessage.newBotWithAction(getString(R.string.chat_bot_startchat_text), getString(R.string.chat_bot_startchat_button)));
        } else {

			mClient.ChatStatistic(getActivity(), new ClientCallback<ChatStatistic>() {
				@Override
				public void onFailure(Call call, IOException e) {

					PosteDialogs.dismissLoadingDialog();
					showNetworkErrorDialog();
				}

				@Override
				public void onResponse(Call call, Response response, ChatStatistic output) {

					PosteDialogs.dismissLoadingDialog();

					// A missing body or value list is treated as a network error, and that dialog
					// finishes the activity.
					if(output != null && output.getValue() != null) {

						if (operatoriPresenti(output)) {
							log("\nStarting Chat...");
							isRichiamata = false;
							addMessage(ChatMessage.newBot(getString(R.string.chat_bot_cgs_text)));
							addMessage(ChatMessage.newBotWithAction(getString(R.string.chat_bot_startchat_text), getString(R.string.chat_bot_startchat_button)));
						} else {
							/**richiamata se operatore non trovato**/
							log("\nRichiamata...");
							// With no free capacity, the action button will call chatRichiamata
							// instead of chatClick.
							isRichiamata = true;
                            addMessage(ChatMessage.newBot((getString(R.string.chat_bot_cgs_text))));
							addMessage(ChatMessage.newBotWithAction(getString(R.string.chat_bot_nooperator_text), getString(R.string.chat_bot_nooperator_button)));
                        }
					}else{
						showNetworkErrorDialog();
					}
				}
			});
        }
    }

	/**
	 * Returns true on the first media capacity entry whose type is "chat" and whose current margin
	 * is above 0; for example, chat margins 0 and 2 give true. Entries with a null capacity list
	 * are skipped, and an empty value list gives false.
	 */
	private boolean operatoriPresenti(ChatStatistic output) {
		for(int i=0; i<output.getValue().size(); i++) {
			if(output.getValue().get(i).getMediaCapacityList() != null) {
				for (int k = 0; k < output.getValue().get(i).getMediaCapacityList().size(); k++) {
					if (output.getValue().get(i).getMediaCapacityList().get(k).getMediaType().contentEquals(CHATMEDIATYPESTRING) && output.getValue()
							.get(i).getMediaCapacityList().get(k).getCurrentMargin() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void showNetworkErrorDialog() {

		// Its only button finishes the activity, so every error path that uses it ends the chat
		// screen.
		PosteDialogs.showConfirmDialog(getContext(), getString(R.string.avviso), getString(R.string.chat_problema_tecnico),
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						getActivity().finish();
					}
				});
	}

	private void chatRichiamata(String inputValue) {
		// The alias stays empty when no wallet is loaded.
		String aliasWallet ="";
		if (WalletManager.getWallet() != null) {
			aliasWallet = WalletManager.getWallet().getAliasWallet();
		}
		String username = AppPrefs.getInstance(getContext()).getLoggedUsername();
		String usernameAli ="";
		String usernameLamp ="";
		// Splits the logged username at dots: "a.b.c" gives "a" and "b" and drops "c"; without a
		// dot both parts stay empty.
		if(username!=null && username.split("\\.").length>1) {
			usernameAli = username.split("\\.") [0];
			usernameLamp= username.split("\\.") [1];
		}

		mClient.ChatRecall(getContext(), usernameAli, usernameLamp, aliasWallet, inputValue, CHAT_SERVICE, new ClientCallback<ChatDTO>() {
			@Override
			public void onFailure(Call call, IOException e) {
				log("...failed: %s", e.getMessage());

				showNetworkErrorDialog();
			}

			@Override
			public void onResponse(Call call, Response response, ChatDTO output){
				/**200**/
				if(response.code() == 200 ) {
					mAdapter.clearMessages();
					mAdapter.addMessage(ChatMessage.newBot(getString(R.string.native_chat_recall, inputValue)));
				} else {
					showNetworkErrorDialog();
				}
			}
		});
	}

    /**
     * Checks capacity again at tap time, because it may have changed since chatStart.
     */
    void chatClick(String inputValue){

		mClient.ChatStatistic(getActivity(), new ClientCallback<ChatStatistic>() {
			@Override
			public void onFailure(Call call, IOException e) {

				PosteDialogs.dismissLoadingDialog();
				showNetworkErrorDialog();
			}

			@Override
			public void onResponse(Call call, Response response, ChatStatistic output) {

				PosteDialogs.dismissLoadingDialog();

				if(output != null && output.getValue() != null) {

					chatClickGo(inputValue, operatoriPresenti(output));
				}else{
					showNetworkErrorDialog();
				}
			}
		});
	}

    private void chatClickGo(String tel, boolean havePresence) {
		// Clears the list, so on the no-operator path the welcome message is at index 0 and the
		// action message at index 1.
		mAdapter.clearMessages();
		log("\nInitialize...");
		if (!havePresence) {
			log("\nRichiamata...");
			isRichiamata = true;
			addMessage(ChatMessage.newBot(getString(R.string.chat_bot_cgs_text)));
			addMessage(ChatMessage.newBotWithAction(getString(R.string.chat_bot_nooperator_text), getString(R.string.chat_bot_nooperator_button)));
			// Index 1 is the action message just added; storing the number there lets the next tap
			// reuse it, and isRichiamata now sends that tap to chatRichiamata.
			ChatMessage newMsg = mAdapter.getMessages().get(1);
			newMsg.setNumTel(tel);
			PosteDialogs.showErrorDialog(getActivity(), getString(R.string.avviso), getString(R.string.chat_bot_nooperator_text));
        } else {
			if (isChatDebug) {
				addMessage(ChatMessage.newBot("Sei in modalità Debug, digita un testo"));
				debugId = 0;
				// A fake id makes canChat true, so sending works with no server session.
				mChatId = "Debug";
				showSendPanel(true);
				enableSendPanel(true);
            } else {
				addMessage(ChatMessage.newBot(getString(R.string.chat_bot_join_text)));
				String aliasWallet ="";
				if (WalletManager.getWallet() != null) {
					aliasWallet = WalletManager.getWallet().getAliasWallet();
				}
				String username = AppPrefs.getInstance(getContext()).getLoggedUsername();
				String usernameAli ="";
				String usernameLamp ="";
				if(username!=null && username.split("\\.").length>1) {
					usernameAli = username.split("\\.") [0];
					usernameLamp= username.split("\\.") [1];
				}
				// Sends the full username as well as its two dot-separated parts.
				mClient.ClickToChat(getContext(), CHAT_SERVICE, username, usernameAli, usernameLamp, aliasWallet, tel, CHAT_SERVICE, new ClientCallback<ChatClickDTO>() {
					@Override
					public void onFailure(Call call, IOException e) {
						log("...failed: %s", e.getMessage());

						showNetworkErrorDialog();
					}

					@Override
					public void onResponse(Call call, Response response, ChatClickDTO output){

						try {
							// A chat opens only when the action is "StartChat" and an id is
							// returned; Chat then uses mChatCallback, so its response starts the
							// polling cycle.
							if (output != null && output.action != null && output.action.equals("StartChat") && !TextUtils.isEmpty(output.id)) {
								mChatId = output.id;
								log("\nChat Initialized: id=%s", output.id);
								mClient.Chat(mChatId, "Test", mChatCallback);
							} else {
								showNetworkErrorDialog();
							}
						}catch (Exception e){
							Log.e(TAG, "", e);
							showNetworkErrorDialog();
						}

					}
				});
			}
        }
    }
	/**
	 * Sends only when canChat is true. In debug mode the text is echoed as a client message and a
	 * fake agent reply; with debugId 0 they get ids 1 and 2.
	 */
	private void chatSend() {
		if (!canChat()) return;

		if (isChatDebug) {
			debugId++;
			String text = mTvChatText.getText().toString();
			mAdapter.addMessage(ChatMessage.newClient(text, debugId));
			debugId++;
			mAdapter.addMessage(ChatMessage.newAgent("Risposta " +text, debugId));
			clearChatText();
		} else {
			log("\nSend...");
			String text = mTvChatText.getText().toString();

			// Empty text is ignored; the field is cleared right away and again when the send
			// response arrives.
			if (!TextUtils.isEmpty(text)) {
				mClient.ChatSend(mChatId, mSecureKey, mUserId, text, TAG_SEND, mChatCallback);
				clearChatText();
			}
		}
	}

	private void refreshChat() {
        if (!canChat()) return;

		log("\nReferesh...");
		// Sends the last known position, for example "7", along with the current session keys.
		mClient.ChatRefresh(mChatId, mSecureKey, mUserId, Integer.toString(mPosition), mChatCallback);
	}

	private void startTypingChat() {
        if (!canChat()) return;

        log("\nStartTyping...");
		// Sends a typing notice with empty text for the current chat, only when canChat is true.
		mClient.ChatStartTyping(mChatId, "", mChatCallback);
	}

	private void disconnectChat() {
		log("\nDisconnect");
		stopRefresh();
		addMessage(ChatMessage.newBot(getString(R.string.chat_bot_disconnected)));
		// This check must run before isChatActive is cleared below, or canChat would be false and
		// the disconnect would never be sent.
		if (canChat())
			mClient.ChatDisconnect(mChatId, mChatCallback);
		isChatActive = false;
		showSendPanel(false);
	}

	private void rescheduleRefresh() {
        if (!canChat() || isChatDebug)
            return;

		// The counter rises before the limit check: values 1 to 60 post a refresh and 61
		// disconnects. A response with transcripts resets it.
		mRefreshCounter++;
		// Removes any pending poll first, so at most one refresh is ever queued.
		stopRefresh();
		if (mRefreshCounter <=CHAT_MAX_EMPTY_REFRESH) 
			mRefreshHandler.postDelayed(mRefreshRunnable, CHAT_REFRESH_TIME_MS);
		else 
            disconnectChat();
	}

	//endregion


	//region [ == Destroy == ]

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disconnects whenever a chat id exists, including the "Debug" id.
		if (mClient != null && !TextUtils.isEmpty(mChatId)) {
			mClient.ChatDisconnect(mChatId, mChatCallback);
		}
	}

	//endregion


	//region [ == UI == ]

	private void stopRefresh() {
		// Works only because mRefreshRunnable is the same instance that was posted.
		mRefreshHandler.removeCallbacks(mRefreshRunnable);
	}

	//endregion

	//region [ == Chat Response == ]

	private void processChatResponse(ChatDTO output) {
		// A missing body or chat state shows the connection error and returns without scheduling
		// another refresh.
		if (output == null || TextUtils.isEmpty(output.chatIxnState)) {
			log("...completed with ERRORS!!!");
			PosteDialogs.showConnectionErrorDialog(getActivity(), null);
			return;
        }

		// Each key is replaced only when the response carries a non-empty value; otherwise the
		// previous one is kept.
		if (!TextUtils.isEmpty(output.position)) {
			mPosition = output.getPositionInt();
		}
		if (!TextUtils.isEmpty(output.userId)) mUserId = output.userId;
		if (!TextUtils.isEmpty(output.secureKey)) mSecureKey = output.secureKey;

		log("...completed - UserId=%s - Position=%s", mUserId, mPosition);
        // Only TRANSCRIPT and CONNECTED keep polling; any other state disconnects.
        if (output.chatIxnState.equals("TRANSCRIPT") ||
                output.chatIxnState.equals("CONNECTED")) {
			if (output.transcripts != null && output.transcripts.length > 0) {
				mRefreshCounter = 0;
				for (ChatTranscript trasc : output.transcripts) {

					// A joined notice opens the send panel; typing notices are dropped, and only
					// plain messages are added besides joins.
					if (trasc.isActionNoticeJoined()) {
						showSendPanel(true);
						enableSendPanel(true);
						addMessage(trasc);
					} else if (!trasc.isActionNoticeTypingStarted()
							&& !trasc.isActionNoticeTypingStopped()
							&& trasc.isActionMessage()) {
						addMessage(trasc);
					}
					log("\n\tTranscript %s - Message: %s", trasc.getPosition(), trasc.getMessage());
				}
			}

			rescheduleRefresh();
		} else {
			disconnectChat();
		}
	}

	private void showSendPanel(boolean visible) {
		// The null check lets this run even when the views have not been bound.
		if (mMessageLayout != null) {
			mMessageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void enableSendPanel(boolean enabled) {
		mSendButton.setEnabled(enabled);
		mTvChatText.setEnabled(enabled);
	}

	private void clearChatText() {
		mTvChatText.setText("");
	}

	//endregion


	//region [ == Utilities == ]

	private boolean canChat() {
        // Both conditions are needed: a chat id exists and disconnectChat has not run.
        return isChatActive && !TextUtils.isEmpty(mChatId);
	}

	private void log(String format, Object... args) {
		// Formats with String.format, so callers pass %s placeholders and matching arguments.
		Log.d(TAG, String.format(format, args));
	}

	private void addMessages(ChatTranscript[] transcripts) {
		for (int i = 0; i < transcripts.length; i++) {
			addMessage(transcripts[i]);
		}
	}

	private void addMessage(ChatTranscript trans) {
		final ChatMessage msg = mAdapter.getLastMessage();
		// Skips transcripts whose id is not above the last shown message id, so repeated refreshes
		// add no duplicates; with last id 5, id 5 is ignored and id 6 is added.
		if (trans.getId() > msg.getId()) {
			if (trans.isActionMessage() || trans.isActionNoticeJoined()) {
				addMessage(transcriptToMessage(trans));
			}
		}
	}

	private void addMessage(final ChatMessage msg) {
		if (msg != null) {
			mAdapter.addMessage(msg);
			// Scrolls 100 ms after adding, which gives the adapter time to lay out the new row
			// before scrolling to it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() -1);
					mRecyclerView.scrollTo(0, 0);
				}
			}, 100);
		}
	}

	private ChatMessage transcriptToMessage(ChatTranscript trans) {
		String message = null;
		// A joined notice has no message text, so the source name is shown instead.
		if (trans.isActionNoticeJoined()) {
			message = trans.getSourceName();
		} else {
			message = trans.getMessage();
		}

		// The transcript id is kept on the message, which the duplicate check in
		// addMessage(ChatTranscript) relies on.
		if (trans.isSourceAgent()) {
			return ChatMessage.newAgent(message, trans.getId());
		} else {
			return ChatMessage.newClient(message, trans.getId());
		}
	}

	private void onFailure(Call call, Exception e) {
		// Re-enables the send controls only for failed sends; other failures are logged, and no
		// new refresh is posted.
		if (TAG_SEND.equals(call.request().tag())) {
			enableSendPanel(true);
		}
		log("...failed: %s", e.getMessage());
	}

	private void onResponse(Call call, Response response, ChatDTO output) {
		try {
			// Clears the field for send responses, then handles the response like any other; an
			// exception is logged and not passed on.
			if (TAG_SEND.equals(call.request().tag())) {
				clearChatText();
			}
			processChatResponse(output);
		}catch (Exception e){
			Log.d(TAG, "Exception", e);
		}
	}

	//endregion

	//region [ == Chat Callback == ]

	private class ChatClientCallback implements ClientCallback<ChatDTO> {

		/**
		 * One instance serves Chat, ChatSend, ChatRefresh, ChatStartTyping and ChatDisconnect,
		 * forwarding every result to the fragment's handlers.
		 */
		@Override
		public void onFailure(Call call, IOException e) {
			NativeChatFragment.this.onFailure(call, e);
		}

		@Override
		public void onResponse(Call call, Response response, ChatDTO output) {
			NativeChatFragment.this.onResponse(call, response, output);
		}
	}

	//endregion
}
