/*
 * Connects ChatFragment's webView field to the chat WebView in the given view tree when
 * constructed, and sets that field back to null on unbind.
 */
package sybevel.posteapp.apppostepay.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

/**
 * Binds the web chat view of ChatFragment and clears it again on unbind.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a WebView, so the fragment never
    // receives a view of the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.chat_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
