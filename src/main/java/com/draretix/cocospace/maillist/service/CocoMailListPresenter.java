/*
 * Presenter for the mail list screen that forwards each request to the shared CocoMaillistModel
 * and routes the result back. Callbacks hand data to the view on success and show a toast with the
 * server message on failure. The view and context are held only through weak references, so a
 * result that arrives after the view has been collected is dropped without error. The presenter
 * also builds contact rows directly into a LinearLayout; each row starts a personal chat when
 * tapped.
 */
package com.draretix.cocospace.maillist.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CocoMailListPresenter implements CocoMaillistContract.CocoMaillistPresenter {

    /**
     * Both references are weak, so every callback re-reads the view and skips delivery when it has
     * been cleared, while failure toasts are still shown.
     */
    private final WeakReference<CocoMaillistContract.CocoMaillistView> maillistViewWeakReference;
    private final WeakReference<Context> weakReferenceContext;

    public CocoMailListPresenter(Context context, CocoMaillistContract.CocoMaillistView maillistView) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.maillistViewWeakReference = new WeakReference<>(maillistView);
    }

    /**
     * Nothing is prepared here; each request method can be called on its own, in any order.
     */
    @Override
    public void init() {

    }


    @Override
    public void getContacts() {
        // Success passes the model's list straight to setContacts; any other code only shows the
        // message, and the view is not told.
        CocoMaillistModel.getInstance().getContacts((code, message, obj) -> {
            if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            } else {
                CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                if (view != null) view.setContacts(obj);
            }
        });
    }

    @Override
    public void getCompanyInfo() {
        CocoMaillistModel.getInstance().getCompanyInfo((code, message, obj) -> {
            if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            } else {
                CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                if (view != null) view.setCompanyInfo(obj);
            }
        });
    }

    @Override
    public void getAllContacts(String searchKey, String rootId) {
        // One endpoint serves both listing and searching, and the callback picks the setter. A
        // null or empty searchKey (for example "") goes to setAllContacts, while a non-empty one
        // (for example "li") goes to setSearchContacts.
        CocoMaillistModel.getInstance().getAllContacts(searchKey, rootId, (code, message, obj) -> {
            if (code == HttpResponseCode.success) {
                if (TextUtils.isEmpty(searchKey)) {
                    CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                    if (view != null) view.setAllContacts(obj);
                } else {
                    CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                    if (view != null) view.setSearchContacts(obj);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void getMyFriends() {
        CocoMaillistModel.getInstance().getMyFriends((code, message, friendsInfos) -> {
            if (code == HttpResponseCode.success) {
                CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                if (view != null) view.setMyFriends(friendsInfos);
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void addContact(String tel) {
        // No callback is passed, so the caller learns nothing about whether the save succeeded.
        CocoMaillistModel.getInstance().addContact(tel);
    }

    @Override
    public void inviteContact(String tel, String content) {
        // The lambda captures tel, so on success the view is refreshed with the same number that
        // was invited.
        CocoMaillistModel.getInstance().inviteContact(tel, content, (code, message) -> {
            if (code == HttpResponseCode.success) {
                CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                if (view != null) view.refreshContact(tel);
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void searchGroupAndUser(String key) {
        CocoMaillistModel.getInstance().searchGroupAndUser(key, (code, message, result) -> {
            if (code == HttpResponseCode.success) {
                CocoMaillistContract.CocoMaillistView view = maillistViewWeakReference.get();
                if (view != null) view.setSearchGroupAndUser(result);
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * Existing children are removed first, so repeated calls replace the rows instead of
     * appending. An empty list leaves the layout empty, and rows keep the list's order.
     */
    public void resetContacts(LinearLayout linearLayout, List<CocoContactEntity> list) {
        linearLayout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            linearLayout.addView(getItemView(list.get(i)));
        }
    }

    private View getItemView(CocoContactEntity contactEntity) {
        Context context = weakReferenceContext.get();
        // With a null parent, the layout params declared on the item's root are not applied;
        // addView later gives the row the LinearLayout's defaults.
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_contact_layout, null);
        CircleTextImageView tvHead = contactView.findViewById(R.id.circleTvImg);
        ImageView circleImageView = contactView.findViewById(R.id.avatarIv);
        TextView nameTv = contactView.findViewById(R.id.nameTv);
        nameTv.setText(contactEntity.contactName);
        GlideUtil.getInstance().setHeader(context, circleImageView, tvHead, contactEntity.contactName, contactEntity.portrait);
        // The contact fields are read when the row is tapped, not when it is built.
        contactView.setOnClickListener(v -> {
            String id = contactEntity.contactId;
            String name = contactEntity.contactName;
            // The tap is ignored only when both id and name are empty; a row with a name but no id
            // still reaches startChat.
            if(TextUtils.isEmpty(id) && TextUtils.isEmpty(name)){
                return;
            }
            // The chat opens as a personal channel keyed by contactId, using the context captured
            // when the row was built.
            DranoNorImUtils.getInstance().startChat(context, id, LiMChannelType.PERSONAL);
        });
        return contactView;
    }
}
