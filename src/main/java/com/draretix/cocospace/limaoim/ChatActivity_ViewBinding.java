/*
 * Attaches the chat screen's layout to the target activity. The constructor finds twenty views by
 * id, stores each in a target field, and gives four of them debounced click listeners that all
 * call the single target.onClick(v). The four private view fields keep those clickable views so
 * unbind can remove their listeners. Unbind also nulls all twenty target fields and then target
 * itself, so it must follow the constructor and may run only once.
 */
package com.draretix.cocospace.limaoim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.AtEdittext;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value makes any later unbind throw.
   */
  protected T target;

  private View view2131297160;

  private View view2131296921;

  private View view2131296427;

  private View view2131297680;

  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once, and that same object feeds the
    // field, the listener and the private reference; newMsgLayout is typed as a plain View, so it
    // needs no cast step.
    view = Utils.findRequiredView(source, R.id.newMsgLayout, "field 'newMsgLayout' and method 'onClick'");
    target.newMsgLayout = view;
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageIv, "field 'imageIv' and method 'onClick'");
    // castView checks that the view already found is an ImageView before it is assigned, failing
    // rather than storing the wrong type.
    target.imageIv = Utils.castView(view, R.id.imageIv, "field 'imageIv'", ImageView.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // sendIv is bound only as a field; this binding gives it no click listener.
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.atIv, "field 'atIv' and method 'onClick'");
    target.atIv = Utils.castView(view, R.id.atIv, "field 'atIv'", ImageView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Field names and ids differ here: emojiIv comes from action_show_emoji_panel, chat_face_new
    // from bottomView and recodeAudioLogView from recode_view, so renaming either side means
    // editing these lines.
    target.emojiIv = Utils.findRequiredViewAsType(source, R.id.action_show_emoji_panel, "field 'emojiIv'", ImageView.class);
    target.audioIv = Utils.findRequiredViewAsType(source, R.id.audioIv, "field 'audioIv'", ImageView.class);
    target.addMoreBtn = Utils.findRequiredViewAsType(source, R.id.addMoreBtn, "field 'addMoreBtn'", ImageView.class);
    target.chat_face_new = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'chat_face_new'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AtEdittext.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", LinearLayout.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.moreLayout, "field 'moreLayout'", LinearLayout.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
    target.sendAudioBtn = Utils.findRequiredViewAsType(source, R.id.sendAudioBtn, "field 'sendAudioBtn'", Button.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
    target.recodeAudioLogView = Utils.findRequiredViewAsType(source, R.id.recode_view, "field 'recodeAudioLogView'", RelativeLayout.class);
    // Like newMsgLayout, this clickable layout is kept as a plain View, both on target and in a
    // private field for unbind.
    view = Utils.findRequiredView(source, R.id.unreadMsgTopLayout, "field 'unreadMsgTopLayout' and method 'onClick'");
    target.unreadMsgTopLayout = view;
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.unreadMsgTopCountTv = Utils.findRequiredViewAsType(source, R.id.unreadMsgTopCountTv, "field 'unreadMsgTopCountTv'", TextView.class);
    target.gifRecyclerView = Utils.findRequiredViewAsType(source, R.id.gifRecyclerView, "field 'gifRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here with target null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newMsgLayout = null;
    target.imageIv = null;
    target.sendIv = null;
    target.atIv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emojiIv = null;
    target.audioIv = null;
    target.addMoreBtn = null;
    target.chat_face_new = null;
    target.editText = null;
    target.emojiLayout = null;
    target.moreLayout = null;
    target.audioLayout = null;
    target.sendAudioBtn = null;
    target.sendBtn = null;
    target.recodeAudioLogView = null;
    target.unreadMsgTopLayout = null;
    target.unreadMsgTopCountTv = null;
    target.gifRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into
    // target once it has been cleared.
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;

    this.target = null;
  }
}
