/*
 * Binds the chat fragment's views by finding each one by id in the source view and assigning it to
 * the fragment's fields, and makes the new-messages button call the fragment's fabTab. A required
 * view that is missing or of the wrong type makes the lookup throw. unbind undoes this by nulling
 * every bound field and removing the click listener, and it may run only once per binding.
 */
package sybevel.posteapp.apppostepay.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class NativeChatFragment_ViewBinding implements Unbinder {
    private NativeChatFragment target;

    /**
     * Held apart from target.mFab so that unbind can still remove the click listener after the
     * fragment's field is nulled.
     */
    private View fabNewMessagesView;

    @UiThread
    public NativeChatFragment_ViewBinding(final NativeChatFragment target, View source) {
        this.target = target;

        target.mTvChatText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'mTvChatText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chat, "field 'mRecyclerView'", RecyclerView.class);
        target.mSendButton = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mSendButton'", ImageView.class);
        // Found as a plain View first, so the same reference feeds both the typed field cast and
        // the click listener.
        fabNewMessagesView = Utils.findRequiredView(source, R.id.fab_newmessages, "field 'mFab' and method 'fabTab'");
        target.mFab = Utils.castView(fabNewMessagesView, R.id.fab_newmessages, "field 'mFab'", FloatingActionButton.class);
        // The debouncing listener ignores repeat taps that arrive in quick succession, so fabTab
        // is not fired once per rapid tap.
        fabNewMessagesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
            target.fabTab();
            }
        });
        target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.chat_send_container, "field 'mMessageLayout'", ViewGroup.class);
        target.mContainerArrow = Utils.findRequiredViewAsType(source, R.id.container_arrow, "field 'mContainerArrow'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NativeChatFragment target = this.target;
        // target is cleared first, so a second unbind fails here and does not touch the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvChatText = null;
        target.mRecyclerView = null;
        target.mSendButton = null;
        target.mFab = null;
        target.mMessageLayout = null;
        target.mContainerArrow = null;

        fabNewMessagesView.setOnClickListener(null);
        fabNewMessagesView = null;
    }
}
